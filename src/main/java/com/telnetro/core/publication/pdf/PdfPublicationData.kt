/*
 * Converts a PDF publication to and from Jackson JSON trees, using the same shared publication
 * fields as the EPUB variant but with no cover image. serialize writes the base fields and then a
 * nested PDF metadata object, inside an object the caller opened. parse requires every key it
 * reads and throws an IOException naming the first missing one. Each nested value goes to its own
 * type's parse method. The constructor always passes PublicationType.PDF to the base class.
 */
package com.telnetro.core.publication.pdf

import com.telnetro.core.publication.base.ContentDocumentData
import com.telnetro.core.publication.base.ContentDocumentFlowMode
import com.telnetro.core.publication.base.ContentDocumentLayout
import com.telnetro.core.publication.base.PageProgressionDirection
import com.telnetro.core.publication.base.PublicationData
import com.telnetro.core.publication.base.PublicationOrientation
import com.telnetro.core.publication.base.PublicationType
import com.telnetro.core.publication.base.SyntheticSpreadBehavior
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * metadata is non-null and typed to the PDF variant, so an EPUB metadata object cannot be attached
 * to a PDF publication.
 */
public class PdfPublicationData(defaultLayout: ContentDocumentLayout, hashSignature: String, pageProgressionDirection: PageProgressionDirection, preferredFlowMode: ContentDocumentFlowMode, preferredOrientation: PublicationOrientation, preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior, spine: List<ContentDocumentData>, public val metadata: PdfPublicationMetadataData) : PublicationData(defaultLayout, hashSignature, pageProgressionDirection, preferredFlowMode, preferredOrientation, preferredSyntheticSpreadBehavior, spine, PublicationType.PDF) {
	@Throws(IOException::class)
	override public fun serialize(generator: JsonGenerator) {
		super.serialize(generator)
		// The metadata serialize writes fields only, so the braces around them are written here.
		// parse below expects exactly this nested object under the metadata key.
		generator.writeFieldName("metadata")
		generator.writeStartObject()
		this.metadata.serialize(generator)
		generator.writeEndObject()
	}

	public companion object {
		@Throws(IOException::class)
		public fun parse(node: ObjectNode): PdfPublicationData {
			val defaultLayoutNode = node.get("defaultLayout")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'defaultLayout'")

			val defaultLayout = ContentDocumentLayout.parse(defaultLayoutNode)

			val hashSignatureNode = node.get("hashSignature")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'hashSignature'")

			// asText accepts any node type, so a numeric or boolean hash is turned into its text
			// form instead of failing.
			val hashSignature = hashSignatureNode.asText()

			val pageProgressionDirectionNode = node.get("pageProgressionDirection")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'pageProgressionDirection'")

			val pageProgressionDirection = PageProgressionDirection.parse(pageProgressionDirectionNode)

			val preferredFlowModeNode = node.get("preferredFlowMode")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'preferredFlowMode'")

			val preferredFlowMode = ContentDocumentFlowMode.parse(preferredFlowModeNode)

			val preferredOrientationNode = node.get("preferredOrientation")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'preferredOrientation'")

			val preferredOrientation = PublicationOrientation.parse(preferredOrientationNode)

			val preferredSyntheticSpreadBehaviorNode = node.get("preferredSyntheticSpreadBehavior")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'preferredSyntheticSpreadBehavior'")

			val preferredSyntheticSpreadBehavior = SyntheticSpreadBehavior.parse(preferredSyntheticSpreadBehaviorNode)

			val spineNode = node.get("spine")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'spine'")

			// Every spine entry must be an object. The first non-object entry aborts the parse,
			// and an empty array yields an empty spine.
			val spine = spineNode.map({ itemNode ->
				if (itemNode !is ObjectNode) {
					throw IOException("JsonParser: Expected an object when parsing ContentDocumentData. Actual: ${itemNode}")
				}

				return@map ContentDocumentData.parse(itemNode)
			})

			val metadataNode = node.get("metadata")
				?: throw IOException("JsonParser: Property missing when parsing PdfPublicationData: 'metadata'")

			// PdfPublicationMetadataData.parse needs an ObjectNode, so a null or scalar metadata
			// value is rejected here rather than inside that method.
			if (metadataNode !is ObjectNode) {
				throw IOException("JsonParser: Expected an object when parsing PdfPublicationMetadataData. Actual: ${metadataNode}")
			}

			val metadata = PdfPublicationMetadataData.parse(metadataNode)
			return PdfPublicationData(defaultLayout, hashSignature, pageProgressionDirection, preferredFlowMode, preferredOrientation, preferredSyntheticSpreadBehavior, spine, metadata)
		}
	}
}
