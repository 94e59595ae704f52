/*
 * Converts EPUB publication metadata to and from JSON, adding an optional uniqueIdentifier on top
 * of the item list and index lists handled by the base metadata type. serialize appends that item
 * after the base fields, inside an object opened by the caller. parse requires the all,
 * identifierIndexes, languageIndexes, titleIndexes and uniqueIdentifier keys. It rebuilds the
 * object, and the constructor tags it with the EPUB metadata type.
 */
package com.telnetro.core.publication.epub

import com.telnetro.core.publication.base.PublicationMetadataData
import com.telnetro.core.publication.base.PublicationMetadataItem
import com.telnetro.core.publication.base.PublicationMetadataType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * The index lists are passed to the base class as read. Nothing in this file checks them against
 * the size of all.
 */
public class EpubPublicationMetadataData(all: List<PublicationMetadataItem>, identifierIndexes: List<Int>, languageIndexes: List<Int>, titleIndexes: List<Int>, public val uniqueIdentifier: PublicationMetadataItem?) : PublicationMetadataData(all, identifierIndexes, languageIndexes, titleIndexes, PublicationMetadataType.EPUB_PUBLICATION_METADATA) {
	@Throws(IOException::class)
	override public fun serialize(generator: JsonGenerator) {
		super.serialize(generator)
		// An absent identifier is written as an explicit null so the key always exists for parse.
		// A present one is wrapped in its own object because the item writes only its fields.
		if (this.uniqueIdentifier != null) {
			generator.writeFieldName("uniqueIdentifier")
			generator.writeStartObject()
			this.uniqueIdentifier.serialize(generator)
			generator.writeEndObject()
		}
		else {
			generator.writeNullField("uniqueIdentifier")
		}
	}

	public companion object {
		@Throws(IOException::class)
		public fun parse(node: ObjectNode): EpubPublicationMetadataData {
			val allNode = node.get("all")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationMetadataData: 'all'")

			// Every item must be an object. A single non-object entry throws IOException, and an
			// empty array yields an empty list.
			val all = allNode.map({ itemNode ->
				if (itemNode !is ObjectNode) {
					throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: ${itemNode}")
				}

				return@map PublicationMetadataItem.parse(itemNode)
			})

			val identifierIndexesNode = node.get("identifierIndexes")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationMetadataData: 'identifierIndexes'")

			// asInt coerces without failing. A non-numeric entry such as "x" becomes 0, and
			// numeric text such as "7" becomes 7.
			val identifierIndexes = identifierIndexesNode.map({ numberNode -> numberNode.asInt() })
			val languageIndexesNode = node.get("languageIndexes")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationMetadataData: 'languageIndexes'")

			val languageIndexes = languageIndexesNode.map({ numberNode -> numberNode.asInt() })
			val titleIndexesNode = node.get("titleIndexes")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationMetadataData: 'titleIndexes'")

			val titleIndexes = titleIndexesNode.map({ numberNode -> numberNode.asInt() })
			val uniqueIdentifierNode = node.get("uniqueIdentifier")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationMetadataData: 'uniqueIdentifier'")

			// JSON null becomes a Kotlin null. Any other non-object is an error, unlike
			// coverImageUrl in EpubPublicationData, which accepts any scalar as text.
			var uniqueIdentifier: PublicationMetadataItem?
			if (uniqueIdentifierNode.isNull) {
				uniqueIdentifier = null;
			}
			else {
				if (uniqueIdentifierNode !is ObjectNode) {
					throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: ${uniqueIdentifierNode}")
				}

				uniqueIdentifier = PublicationMetadataItem.parse(uniqueIdentifierNode)
			}

			return EpubPublicationMetadataData(all, identifierIndexes, languageIndexes, titleIndexes, uniqueIdentifier)
		}
	}
}
