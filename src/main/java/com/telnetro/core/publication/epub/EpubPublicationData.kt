/*
 * Converts an EPUB publication to and from Jackson JSON trees. serialize lets the base class write
 * the shared publication fields into an object the caller has already opened. It then appends
 * coverImageUrl and a nested metadata object. parse reads the same keys back from an ObjectNode
 * and hands each nested value to that type's own parse. Any key that parse reads must be present,
 * even when its value is null, or an IOException names the missing key.
 */
package com.telnetro.core.publication.epub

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
 * The base class always receives PublicationType.EPUB from this constructor, so callers never pass
 * a type. coverImageUrl may be null, but metadata may not.
 */
public class EpubPublicationData(defaultLayout: ContentDocumentLayout, hashSignature: String, pageProgressionDirection: PageProgressionDirection, preferredFlowMode: ContentDocumentFlowMode, preferredOrientation: PublicationOrientation, preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior, spine: List<ContentDocumentData>, public val coverImageUrl: String?, public val metadata: EpubPublicationMetadataData) : PublicationData(defaultLayout, hashSignature, pageProgressionDirection, preferredFlowMode, preferredOrientation, preferredSyntheticSpreadBehavior, spine, PublicationType.EPUB) {
	/**
	 * Writes fields into an object the caller has already started. It writes no braces of its own
	 * for the publication, only for the nested metadata.
	 */
	@Throws(IOException::class)
	override public fun serialize(generator: JsonGenerator) {
		super.serialize(generator)
		// A null cover is still written, as an explicit JSON null, because parse rejects input
		// where the coverImageUrl key is absent.
		if (this.coverImageUrl != null) {
			generator.writeFieldName("coverImageUrl")
			generator.writeString(this.coverImageUrl)
		}
		else {
			generator.writeNullField("coverImageUrl")
		}

		// The metadata serialize writes only its fields, so this method opens and closes the
		// object around them. Dropping either call would leave the JSON unbalanced.
		generator.writeFieldName("metadata")
		generator.writeStartObject()
		this.metadata.serialize(generator)
		generator.writeEndObject()
	}

	public companion object {
		@Throws(IOException::class)
		public fun parse(node: ObjectNode): EpubPublicationData {
			val defaultLayoutNode = node.get("defaultLayout")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'defaultLayout'")

			val defaultLayout = ContentDocumentLayout.parse(defaultLayoutNode)

			val hashSignatureNode = node.get("hashSignature")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'hashSignature'")

			// asText does not check the node type, so a numeric hash such as 42 becomes the text
			// "42" rather than an error.
			val hashSignature = hashSignatureNode.asText()

			val pageProgressionDirectionNode = node.get("pageProgressionDirection")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'pageProgressionDirection'")

			val pageProgressionDirection = PageProgressionDirection.parse(pageProgressionDirectionNode)

			val preferredFlowModeNode = node.get("preferredFlowMode")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'preferredFlowMode'")

			val preferredFlowMode = ContentDocumentFlowMode.parse(preferredFlowModeNode)

			val preferredOrientationNode = node.get("preferredOrientation")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'preferredOrientation'")

			val preferredOrientation = PublicationOrientation.parse(preferredOrientationNode)

			val preferredSyntheticSpreadBehaviorNode = node.get("preferredSyntheticSpreadBehavior")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'preferredSyntheticSpreadBehavior'")

			val preferredSyntheticSpreadBehavior = SyntheticSpreadBehavior.parse(preferredSyntheticSpreadBehaviorNode)

			val spineNode = node.get("spine")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'spine'")

			// Each spine entry must be an object. The first non-object entry aborts the whole
			// parse, and an empty array gives an empty spine.
			val spine = spineNode.map({ itemNode ->
				if (itemNode !is ObjectNode) {
					throw IOException("JsonParser: Expected an object when parsing ContentDocumentData. Actual: ${itemNode}")
				}

				return@map ContentDocumentData.parse(itemNode)
			})

			val coverImageUrlNode = node.get("coverImageUrl")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'coverImageUrl'")

			// JSON null maps back to a Kotlin null, matching writeNullField in serialize. Any
			// other node is coerced to text, so a number 5 becomes "5".
			val coverImageUrl = if (coverImageUrlNode.isNull) null else coverImageUrlNode.asText()

			val metadataNode = node.get("metadata")
				?: throw IOException("JsonParser: Property missing when parsing EpubPublicationData: 'metadata'")

			// EpubPublicationMetadataData.parse takes an ObjectNode, so a null, array or scalar
			// here is rejected, with the offending node shown in the message.
			if (metadataNode !is ObjectNode) {
				throw IOException("JsonParser: Expected an object when parsing EpubPublicationMetadataData. Actual: ${metadataNode}")
			}

			val metadata = EpubPublicationMetadataData.parse(metadataNode)

			return EpubPublicationData(defaultLayout, hashSignature, pageProgressionDirection, preferredFlowMode, preferredOrientation, preferredSyntheticSpreadBehavior, spine, coverImageUrl, metadata)
		}
	}
}
