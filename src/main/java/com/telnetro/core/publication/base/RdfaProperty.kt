package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * A type representing a generic RDFa property.
 *
 * @property name The name of the property.
 * @property namespace The namespace of the property, or null.
 *
 */
public data class RdfaProperty(
    val name: String,
    val namespace: String?,
) {

    /**
     * Serialize this object to JSON format into the specified generator.
     *
     * @param generator The generator to use for the serialization.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        // Writes only the fields; the caller opens and closes the enclosing object.
        generator.writeFieldName("name")
        generator.writeString(name)

        if (namespace != null) {
            generator.writeFieldName("namespace")
            generator.writeString(namespace)
        } else {
            // Namespace is written even when null, because parse rejects an object without the
            // key.
            generator.writeNullField("namespace")
        }
    }

    public companion object {

        @Throws(IOException::class)
        public fun parse(node: ObjectNode): RdfaProperty {
            val name = node
                .get("name")
                ?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'name'")

            // The key must be present; an explicit JSON null is accepted and becomes a null
            // namespace.
            val namespaceNode = node
                .get("namespace")
                ?: throw IOException("JsonParser: Property missing when parsing RdfaProperty: 'namespace'")
            val namespace = if (namespaceNode.isNull) null else namespaceNode.asText()

            return RdfaProperty(name, namespace)
        }
    }
}
