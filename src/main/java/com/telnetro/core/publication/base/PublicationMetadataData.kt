/*
 * Holds a publication's metadata entries in one list, plus three lists of integers, and converts
 * them to and from JSON. serialize writes the entries as an array of objects, each integer list as
 * an array of numbers, and then the type, all inside an object the caller opens. parse requires
 * every property and throws IOException on the first one missing or on any non-object entry.
 * Nothing here checks that the integers are valid positions in all.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class PublicationMetadataData(
	val all: List<PublicationMetadataItem>,
	val identifierIndexes: List<Int>,
	val languageIndexes: List<Int>,
	val titleIndexes: List<Int>,
	val type: PublicationMetadataType,
) {
	open fun serialize(generator: JsonGenerator) {
		generator.writeFieldName("all")
		generator.writeStartArray()
		// Each entry writes its fields into an object opened and closed here.
		for (item in all) {
			generator.writeStartObject()
			item.serialize(generator)
			generator.writeEndObject()
		}
		generator.writeEndArray()
		generator.writeFieldName("identifierIndexes")
		generator.writeStartArray()
		// Numbers are written in list order, with duplicates kept.
		for (item in identifierIndexes) {
			generator.writeNumber(item)
		}
		generator.writeEndArray()
		generator.writeFieldName("languageIndexes")
		generator.writeStartArray()
		for (item in languageIndexes) {
			generator.writeNumber(item)
		}
		generator.writeEndArray()
		generator.writeFieldName("titleIndexes")
		generator.writeStartArray()
		for (item in titleIndexes) {
			generator.writeNumber(item)
		}
		generator.writeEndArray()
		generator.writeFieldName("type")
		type.serialize(generator)
	}

	companion object {
		fun parse(node: ObjectNode): PublicationMetadataData {
			val all = (node.get("all") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataData: 'all'")).map { node ->
				if (node is ObjectNode) {
					PublicationMetadataItem.parse(node)
				} else {
					throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: ${node}")
				}
			}
			// asInt never fails on an element: numeric text is parsed, and any other non-number
			// becomes 0.
			val identifierIndexes = (node.get("identifierIndexes") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataData: 'identifierIndexes'")).map { node ->
				node.asInt()
			}
			val languageIndexes = (node.get("languageIndexes") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataData: 'languageIndexes'")).map { node ->
				node.asInt()
			}
			val titleIndexes = (node.get("titleIndexes") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataData: 'titleIndexes'")).map { node ->
				node.asInt()
			}
			val type = PublicationMetadataType.parse(node.get("type") ?: throw IOException("JsonParser: Property missing when parsing PublicationMetadataData: 'type'"))

			return PublicationMetadataData(all, identifierIndexes, languageIndexes, titleIndexes, type)
		}
	}
}
