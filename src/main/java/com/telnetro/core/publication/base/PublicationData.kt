/*
 * Converts publication-level settings and the ordered spine of content documents to and from JSON.
 * serialize writes name/value pairs in a fixed order into an object the caller has already opened.
 * It wraps each spine entry in its own object and hands that entry to ContentDocumentData. parse
 * reads the same property names from an ObjectNode and hands each value to its type's parse. The
 * first missing property throws IOException naming that property.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class PublicationData(
	val defaultLayout: ContentDocumentLayout,
	val hashSignature: String,
	val pageProgressionDirection: PageProgressionDirection,
	val preferredFlowMode: ContentDocumentFlowMode,
	val preferredOrientation: PublicationOrientation,
	val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
	val spine: List<ContentDocumentData>,
	val type: PublicationType,
) {
	/**
	 * Writes fields only, with no start or end object, so the caller must open and close the
	 * surrounding object, as this method does itself for each spine item.
	 */
	open fun serialize(generator: JsonGenerator) {
		generator.writeFieldName("defaultLayout")
		defaultLayout.serialize(generator)
		generator.writeFieldName("hashSignature")
		generator.writeString(hashSignature)
		generator.writeFieldName("pageProgressionDirection")
		pageProgressionDirection.serialize(generator)
		generator.writeFieldName("preferredFlowMode")
		preferredFlowMode.serialize(generator)
		generator.writeFieldName("preferredOrientation")
		preferredOrientation.serialize(generator)
		generator.writeFieldName("preferredSyntheticSpreadBehavior")
		preferredSyntheticSpreadBehavior.serialize(generator)
		generator.writeFieldName("spine")
		// The spine keeps its list order, and an empty list writes an empty array.
		generator.writeStartArray()
		for (item in spine) {
			generator.writeStartObject()
			item.serialize(generator)
			generator.writeEndObject()
		}
		generator.writeEndArray()
		generator.writeFieldName("type")
		type.serialize(generator)
	}

	companion object {
		fun parse(node: ObjectNode): PublicationData {
			// Only an absent key counts as missing here. An explicit JSON null is passed on to the
			// nested parse.
			val defaultLayout = ContentDocumentLayout.parse(node.get("defaultLayout") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'defaultLayout'"))
			// asText accepts a number or boolean in its text form instead of rejecting it.
			val hashSignature = (node.get("hashSignature") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'hashSignature'")).asText()
			val pageProgressionDirection = PageProgressionDirection.parse(node.get("pageProgressionDirection") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'pageProgressionDirection'"))
			val preferredFlowMode = ContentDocumentFlowMode.parse(node.get("preferredFlowMode") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'preferredFlowMode'"))
			val preferredOrientation = PublicationOrientation.parse(node.get("preferredOrientation") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'preferredOrientation'"))
			val preferredSyntheticSpreadBehavior = SyntheticSpreadBehavior.parse(node.get("preferredSyntheticSpreadBehavior") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'preferredSyntheticSpreadBehavior'"))
			// map walks the node's children, so an array gives the spine in order. A non-array
			// value is not rejected: an object yields its field values and a scalar yields an
			// empty spine. Any non-object element aborts the whole parse.
			val spine = (node.get("spine") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'spine'")).map { node ->
				if (node is ObjectNode) {
					ContentDocumentData.parse(node)
				} else {
					throw IOException("JsonParser: Expected an object when parsing ContentDocumentData. Actual: ${node}")
				}
			}
			val type = PublicationType.parse(node.get("type") ?: throw IOException("JsonParser: Property missing when parsing PublicationData: 'type'"))

			// The arguments follow the constructor's parameter order.
			return PublicationData(defaultLayout, hashSignature, pageProgressionDirection, preferredFlowMode, preferredOrientation, preferredSyntheticSpreadBehavior, spine, type)
		}
	}
}
