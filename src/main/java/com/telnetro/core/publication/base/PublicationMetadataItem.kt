/*
 * Represents one metadata entry as its content, an optional scheme, a property and nested refining
 * entries, and converts it to and from JSON. serialize and parse both recurse through refinedBy,
 * so a tree of entries is written as nested arrays of objects and rebuilt depth-first. The writer
 * wraps each nested value in its own object, and the reader requires each one to be an ObjectNode.
 */
package com.telnetro.core.publication.base

import com.telnetro.core.base.LocalizableString
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class PublicationMetadataItem(
	val content: LocalizableString,
	val contentScheme: RdfaProperty?,
	val property: RdfaProperty,
	val refinedBy: List<PublicationMetadataItem>,
) {
	fun serialize(generator: JsonGenerator) {
		generator.writeFieldName("content")
		generator.writeStartObject()
		content.serialize(generator)
		generator.writeEndObject()
		// The local copy lets the nullable property smart-cast to non-null inside the branch.
		val contentScheme = contentScheme
		if (contentScheme != null) {
			generator.writeFieldName("contentScheme")
			generator.writeStartObject()
			contentScheme.serialize(generator)
			generator.writeEndObject()
		} else {
			// A null scheme is written as an explicit JSON null and never left out, because parse
			// treats an absent contentScheme key as an error.
			generator.writeNullField("contentScheme")
		}
		generator.writeFieldName("property")
		generator.writeStartObject()
		property.serialize(generator)
		generator.writeEndObject()
		generator.writeFieldName("refinedBy")
		generator.writeStartArray()
		// Each refinement recurses into serialize, which writes its own nested refinedBy array.
		for (item in refinedBy) {
			generator.writeStartObject()
			item.serialize(generator)
			generator.writeEndObject()
		}
		generator.writeEndArray()
	}

	companion object {
		fun parse(node: ObjectNode): PublicationMetadataItem {
			val content = (node.get("content") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'content'")).let { node ->
				if (node is ObjectNode) {
					LocalizableString.parse(node)
				} else {
					throw IOException("JsonParser: Expected an object when parsing LocalizableString. Actual: ${node}")
				}
			}
			// The key must be present. Only an explicit null gives a null scheme, and any other
			// non-object value throws.
			val contentScheme = (node.get("contentScheme") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'contentScheme'")).let { node ->
				if (node.isNull) {
					null
				} else {
					if (node is ObjectNode) {
						RdfaProperty.parse(node)
					} else {
						throw IOException("JsonParser: Expected an object when parsing RdfaProperty. Actual: ${node}")
					}
				}
			}
			val property = (node.get("property") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'property'")).let { node ->
				if (node is ObjectNode) {
					RdfaProperty.parse(node)
				} else {
					throw IOException("JsonParser: Expected an object when parsing RdfaProperty. Actual: ${node}")
				}
			}
			// Recursion has no depth limit: each nesting level of refinedBy uses one more stack
			// frame.
			val refinedBy = (node.get("refinedBy") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataItem: 'refinedBy'")).map { node ->
				if (node is ObjectNode) {
					PublicationMetadataItem.parse(node)
				} else {
					throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: ${node}")
				}
			}

			return PublicationMetadataItem(content, contentScheme, property, refinedBy)
		}
	}
}
