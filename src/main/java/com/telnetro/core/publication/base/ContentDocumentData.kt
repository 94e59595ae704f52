/*
 * Describes one content document of a publication (its URL, spine position, layout, spread
 * placement, and script and remote-resource flags) and converts it to and from Jackson JSON.
 * serialize writes all nine properties as fields into an object the caller has already opened,
 * handing the three enum-typed fields to their own serialize methods. parse is its counterpart: it
 * requires every key, including mediaType, to be present, and passes each enum-typed node to that
 * enum's parse.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ContentDocumentData(
    /**
     * The URL of the content document
     */
    val contentUrl: String,

    /**
     * Does this document have any remote resources?
     */
    val hasRemoteResources: Boolean,

    /**
     * Is the content document referenced from the linear portion of the spine?
     */
    val inLinearContent: Boolean,

    /**
     * The index of this document in the spine
     */
    val indexInSpine: Int,

    /**
     * The layout of the content document
     */
    val layout: ContentDocumentLayout,

    /**
     * The media type of the document, or null
     */
    val mediaType: String?,

    /**
     * The preferred slot of this content document on a two-page spread
     */
    val pageSpreadSlot: PageSpreadSlot,

    /**
     * Does the content document contain scripts?
     */
    val scripted: Boolean,

    /**
     * Whether the reading system can enable synthetic spreads for this particular document.
     */
    val syntheticSpreadBehavior: SyntheticSpreadBehavior
) {
    /**
     * The field order here matches parse, but parse looks keys up by name, so reordering does not
     * break a round trip.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("contentUrl")
        generator.writeString(this.contentUrl)

        generator.writeFieldName("hasRemoteResources")
        generator.writeBoolean(this.hasRemoteResources)

        generator.writeFieldName("inLinearContent")
        generator.writeBoolean(this.inLinearContent)

        generator.writeFieldName("indexInSpine")
        generator.writeNumber(this.indexInSpine)

        generator.writeFieldName("layout")
        // The enum writes only its value string after the field name, so
        // ContentDocumentLayout.REFLOWABLE becomes "layout":"REFLOWABLE".
        this.layout.serialize(generator)

        // A null mediaType is written as an explicit JSON null rather than left out, because parse
        // throws when the key is absent; writeNullField writes both the name and the null.
        if (this.mediaType != null) {
            generator.writeFieldName("mediaType")
            generator.writeString(this.mediaType)
        } else {
            generator.writeNullField("mediaType")
        }

        generator.writeFieldName("pageSpreadSlot")
        this.pageSpreadSlot.serialize(generator)

        generator.writeFieldName("scripted")
        generator.writeBoolean(this.scripted)

        generator.writeFieldName("syntheticSpreadBehavior")
        this.syntheticSpreadBehavior.serialize(generator)
    }

    companion object {
        /**
         * Reads a single object node, and each missing key raises IOException naming that
         * property; when several keys are missing, the first one checked below is the one
         * reported.
         */
        fun parse(node: ObjectNode): ContentDocumentData {
            val contentUrlNode =
                node.get("contentUrl")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'contentUrl'"
                    )
            val contentUrl: String = contentUrlNode.asText()

            val hasRemoteResourcesNode =
                node.get("hasRemoteResources")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'hasRemoteResources'"
                    )
            // asBoolean does not validate: true or the text "true" yields true, while other text
            // or a JSON null yields false instead of an error.
            val hasRemoteResources: Boolean = hasRemoteResourcesNode.asBoolean()

            val inLinearContentNode =
                node.get("inLinearContent")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'inLinearContent'"
                    )
            val inLinearContent: Boolean = inLinearContentNode.asBoolean()

            val indexInSpineNode =
                node.get("indexInSpine")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'indexInSpine'"
                    )
            // asInt does not validate either: a text node "3" yields 3, and text that is not a
            // number yields 0.
            val indexInSpine: Int = indexInSpineNode.asInt()

            val layoutNode =
                node.get("layout")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'layout'"
                    )
            // ContentDocumentLayout.parse throws IOException unless the text is exactly REFLOWABLE
            // or PRE_PAGINATED.
            val layout: ContentDocumentLayout = ContentDocumentLayout.parse(layoutNode)

            val mediaTypeNode =
                node.get("mediaType")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'mediaType'"
                    )
            // The key is required but may hold JSON null, which maps to a Kotlin null; any other
            // node, a number included, is turned into its text.
            val mediaType: String?

            if (mediaTypeNode.isNull) {
                mediaType = null
            } else {
                mediaType = mediaTypeNode.asText()
            }

            val pageSpreadSlotNode =
                node.get("pageSpreadSlot")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'pageSpreadSlot'"
                    )
            val pageSpreadSlot: PageSpreadSlot = PageSpreadSlot.parse(pageSpreadSlotNode)

            val scriptedNode =
                node.get("scripted")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'scripted'"
                    )
            val scripted: Boolean = scriptedNode.asBoolean()

            val syntheticSpreadBehaviorNode =
                node.get("syntheticSpreadBehavior")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing ContentDocumentData: 'syntheticSpreadBehavior'"
                    )
            val syntheticSpreadBehavior: SyntheticSpreadBehavior =
                SyntheticSpreadBehavior.parse(syntheticSpreadBehaviorNode)

            // All values are passed by name, so adding a property means adding it to serialize, to
            // the key checks above and to this call.
            return ContentDocumentData(
                contentUrl = contentUrl,
                hasRemoteResources = hasRemoteResources,
                inLinearContent = inLinearContent,
                indexInSpine = indexInSpine,
                layout = layout,
                mediaType = mediaType,
                pageSpreadSlot = pageSpreadSlot,
                scripted = scripted,
                syntheticSpreadBehavior = syntheticSpreadBehavior
            )
        }
    }
}
