/*
 * Holds one XML attribute and writes it as JSON fields into an object the caller has already
 * opened.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

data class AttributeData(
    public val localName: String,
    public val namespaceURI: String?,
    public val prefix: String?,
    public val value: String
) {
    /**
     * Always emits all four keys, and a missing namespaceURI or prefix becomes an explicit JSON
     * null instead of being left out.
     */
    fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("localName")
        generator.writeString(localName)
        if (namespaceURI != null) {
            generator.writeFieldName("namespaceURI")
            generator.writeString(this.namespaceURI)
        } else {
            generator.writeNullField("namespaceURI")
        }
        if (prefix != null) {
            generator.writeFieldName("prefix")
            generator.writeString(this.prefix)
        } else {
            generator.writeNullField("prefix")
        }
        generator.writeFieldName("value")
        generator.writeString(value)
    }
}
