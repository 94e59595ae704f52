/*
 * Converts PDF publication metadata to and from JSON. It adds no fields of its own, so serialize
 * only runs the base implementation. parse reads just the four keys the base constructor needs,
 * and the result is tagged PDF_PUBLICATION_METADATA.
 */
package com.telnetro.core.publication.pdf

import com.telnetro.core.publication.base.PublicationMetadataData
import com.telnetro.core.publication.base.PublicationMetadataItem
import com.telnetro.core.publication.base.PublicationMetadataType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class PdfPublicationMetadataData(all: List<PublicationMetadataItem>, identifierIndexes: List<Int>, languageIndexes: List<Int>, titleIndexes: List<Int>) : PublicationMetadataData(all, identifierIndexes, languageIndexes, titleIndexes, PublicationMetadataType.PDF_PUBLICATION_METADATA) {
	@Throws(IOException::class)
	override public fun serialize(generator: JsonGenerator) {
		// Adds nothing after the base fields. The surrounding braces are written by
		// PdfPublicationData.serialize.
		super.serialize(generator)
	}

	public companion object {
		@Throws(IOException::class)
		public fun parse(node: ObjectNode): PdfPublicationMetadataData {
			val allNode = node.get("all")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'all'")

			// Items are type-checked: a non-object item throws IOException. An empty array gives
			// an empty list.
			val all = allNode.map({ itemNode ->
				if (itemNode !is ObjectNode) {
					throw IOException("JsonParser: Expected an object when parsing PublicationMetadataItem. Actual: ${itemNode}")
				}

				return@map PublicationMetadataItem.parse(itemNode)
			})

			val identifierIndexesNode = node.get("identifierIndexes")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'identifierIndexes'")

			// Entries are coerced with asInt, so 2.9 becomes 2 and non-numeric text becomes 0. No
			// bounds check against all is made here.
			val identifierIndexes = identifierIndexesNode.map({ numberNode -> numberNode.asInt() })
			val languageIndexesNode = node.get("languageIndexes")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'languageIndexes'")

			val languageIndexes = languageIndexesNode.map({ numberNode -> numberNode.asInt() })
			val titleIndexesNode = node.get("titleIndexes")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationMetadataData: 'titleIndexes'")

			val titleIndexes = titleIndexesNode.map({ numberNode -> numberNode.asInt() })
			// All four lists are required keys. Unlike the EPUB variant, there is no
			// uniqueIdentifier to read.
			return PdfPublicationMetadataData(all, identifierIndexes, languageIndexes, titleIndexes)
		}
	}
}
