/*
 * Represents an XML text node and writes its node type code and its text as JSON fields.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

class TextNode(
    public val data: String
) : XmlNode(NodeType.TEXT) {
    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("nodeType");
        generator.writeNumber(nodeType.code);
        generator.writeFieldName("data");
        generator.writeString(data);
    }
}
