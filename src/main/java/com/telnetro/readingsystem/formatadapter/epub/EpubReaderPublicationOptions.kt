/*
 * Holds the EPUB reader's per-publication settings and converts them to and from Jackson JSON.
 * serialize streams each setting as a named field into an object the caller has already opened on
 * a JsonGenerator, wrapping every nested option in its own start/end object pair and leaving the
 * field writing to that option's serialize. parse reads an ObjectNode back, uses the constructor's
 * default for each absent field and throws IOException when a nested option is present but is not
 * a JSON object. The fallbacks in parse equal the constructor defaults, so an omitted field and a
 * default value come back as the same options.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.ReaderPublicationClipboardOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Immutable value object in which every property has a default, so callers name only the settings
 * they change. Remote resource handling is split into two separate instances, one for scripted and
 * one for non-scripted documents, and parse reads and builds each one independently.
 */
data class EpubReaderPublicationOptions(
    val allowDocumentScripting: Boolean = true,
    val contentBlockOptions: EpubContentBlockOptions = EpubContentBlockOptions(),
    val customPublicationCss: EpubReaderPublicationCustomCssOptions = EpubReaderPublicationCustomCssOptions(),
    val elementWhitelistOptions: EpubElementWhitelistOptions = EpubElementWhitelistOptions(),
    val enableMediaStreaming: Boolean = false,
    val fixedLayoutStyleOptions: EpubFixedLayoutStyleOptions = EpubFixedLayoutStyleOptions(),
    val includeContentLocationInPointerMoveEvents: Boolean = false,
    val mediaOverlayOptions: EpubMediaOverlayOptions = EpubMediaOverlayOptions(),
    val pageCountEstimationAlgorithm: EpubPageCountEstimationAlgorithm = EpubPageCountEstimationAlgorithm.FileSize(),
    val preventDefaultContextMenuOnMediaElements: Boolean = false,
    val reflowOptions: EpubReflowOptions = EpubReflowOptions(),
    val remoteResourcesNonScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),
    val remoteResourcesScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),
    val textSplitOptions: EpubTextNodeSplitOptions = EpubTextNodeSplitOptions(),
    val additionalLocatorUrls: List<String> = listOf(),
    val clipboardOptions: ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions(),
    val defaultLocatorUrl: String? = null,
    val preventDefaultContextMenu: Boolean = false,
    val preventDragAndDropActions: Boolean = true,
) {
    // Writes field names and values only, never the enclosing braces, so the caller must call
    // writeStartObject before this and writeEndObject after it. Without the opening brace, Jackson
    // rejects the first writeFieldName because no object context is open. Each nested serialize
    // follows the same fields-only convention, which is why every nested value here is wrapped in
    // writeStartObject and writeEndObject.
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("allowDocumentScripting")
        generator.writeBoolean(allowDocumentScripting)
        generator.writeFieldName("contentBlockOptions")
        generator.writeStartObject()
        contentBlockOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("customPublicationCss")
        generator.writeStartObject()
        customPublicationCss.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("elementWhitelistOptions")
        generator.writeStartObject()
        elementWhitelistOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("enableMediaStreaming")
        generator.writeBoolean(enableMediaStreaming)
        generator.writeFieldName("fixedLayoutStyleOptions")
        generator.writeStartObject()
        fixedLayoutStyleOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("includeContentLocationInPointerMoveEvents")
        generator.writeBoolean(includeContentLocationInPointerMoveEvents)
        generator.writeFieldName("mediaOverlayOptions")
        generator.writeStartObject()
        mediaOverlayOptions.serialize(generator)
        generator.writeEndObject()
        // parse picks the subtype from a "type" text field inside this object, accepting only
        // "CHARACTERS" or "FILE_SIZE". The subtype's serialize output must therefore include that
        // field, or the written JSON cannot be read back.
        generator.writeFieldName("pageCountEstimationAlgorithm")
        generator.writeStartObject()
        pageCountEstimationAlgorithm.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("preventDefaultContextMenuOnMediaElements")
        generator.writeBoolean(preventDefaultContextMenuOnMediaElements)
        generator.writeFieldName("reflowOptions")
        generator.writeStartObject()
        reflowOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("remoteResourcesNonScriptedDocumentsOptions")
        generator.writeStartObject()
        remoteResourcesNonScriptedDocumentsOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("remoteResourcesScriptedDocumentsOptions")
        generator.writeStartObject()
        remoteResourcesScriptedDocumentsOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("textSplitOptions")
        generator.writeStartObject()
        textSplitOptions.serialize(generator)
        generator.writeEndObject()
        // An empty list is still written, as an empty array, rather than being left out. parse
        // accepts either form and returns an empty list in both cases.
        generator.writeFieldName("additionalLocatorUrls")
        generator.writeStartArray()
        for (additionalLocatorUrls in this.additionalLocatorUrls) {
            generator.writeString(additionalLocatorUrls)
        }
        generator.writeEndArray()
        generator.writeFieldName("clipboardOptions")
        generator.writeStartObject()
        clipboardOptions.serialize(generator)
        generator.writeEndObject()
        // A null URL drops the field entirely instead of writing a JSON null. parse maps the
        // missing field back to null, so the round trip still holds.
        if (this.defaultLocatorUrl != null) {
            generator.writeFieldName("defaultLocatorUrl")
            generator.writeString(defaultLocatorUrl)
        }
        generator.writeFieldName("preventDefaultContextMenu")
        generator.writeBoolean(preventDefaultContextMenu)
        generator.writeFieldName("preventDragAndDropActions")
        generator.writeBoolean(preventDragAndDropActions)
    }
    companion object {
        /**
         * Builds options from a parsed JSON object, checking fields one by one and stopping at the
         * first nested value that has the wrong shape. Unknown keys are ignored. The nested parse
         * calls may throw their own IOExceptions, which pass through unchanged.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EpubReaderPublicationOptions {
            // Only a missing key falls back to true. An explicit JSON null arrives as a NullNode,
            // not as Kotlin null, so asBoolean gives false for it. Jackson's asBoolean also
            // coerces values, so the string "true" or the number 1 both read as true.
            val allowDocumentScripting = node.get("allowDocumentScripting")?.asBoolean() ?: true
            // Each nested option follows the same three cases. A missing key gives the default
            // instance. An ObjectNode is handed to that type's parse. Anything else throws,
            // including an explicit null: for example, "contentBlockOptions": null fails because a
            // NullNode is not an ObjectNode.
            val contentBlockOptions = node.get("contentBlockOptions")?.let { contentBlockOptions ->
                if (contentBlockOptions is ObjectNode) {
                    EpubContentBlockOptions.parse(contentBlockOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubContentBlockOptions. Actual: ${contentBlockOptions}")
                }
            } ?: EpubContentBlockOptions()
            val customPublicationCss = node.get("customPublicationCss")?.let { customPublicationCss ->
                if (customPublicationCss is ObjectNode) {
                    EpubReaderPublicationCustomCssOptions.parse(customPublicationCss)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubReaderPublicationCustomCssOptions. Actual: ${customPublicationCss}")
                }
            } ?: EpubReaderPublicationCustomCssOptions()
            val elementWhitelistOptions = node.get("elementWhitelistOptions")?.let { elementWhitelistOptions ->
                if (elementWhitelistOptions is ObjectNode) {
                    EpubElementWhitelistOptions.parse(elementWhitelistOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubElementWhitelistOptions. Actual: ${elementWhitelistOptions}")
                }
            } ?: EpubElementWhitelistOptions()
            val enableMediaStreaming = node.get("enableMediaStreaming")?.asBoolean() ?: false
            val fixedLayoutStyleOptions = node.get("fixedLayoutStyleOptions")?.let { fixedLayoutStyleOptions ->
                if (fixedLayoutStyleOptions is ObjectNode) {
                    EpubFixedLayoutStyleOptions.parse(fixedLayoutStyleOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubFixedLayoutStyleOptions. Actual: ${fixedLayoutStyleOptions}")
                }
            } ?: EpubFixedLayoutStyleOptions()
            val includeContentLocationInPointerMoveEvents = node.get("includeContentLocationInPointerMoveEvents")?.asBoolean() ?: false
            val mediaOverlayOptions = node.get("mediaOverlayOptions")?.let { mediaOverlayOptions ->
                if (mediaOverlayOptions is ObjectNode) {
                    EpubMediaOverlayOptions.parse(mediaOverlayOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubMediaOverlayOptions. Actual: ${mediaOverlayOptions}")
                }
            } ?: EpubMediaOverlayOptions()
            val pageCountEstimationAlgorithm = node.get("pageCountEstimationAlgorithm")?.let { pageCountEstimationAlgorithm ->
                if (pageCountEstimationAlgorithm is ObjectNode) {
                    // A missing "type" leaves receivedType null and reaches the else branch, so
                    // the error reports 'null'. A lowercase "file_size" also fails, because the
                    // matching is exact. The FileSize default applies only when the whole field is
                    // absent, not when its type is unknown.
                    when (val receivedType = pageCountEstimationAlgorithm["type"]?.asText()) {
                        "CHARACTERS" -> EpubPageCountEstimationAlgorithm.Character.parse(pageCountEstimationAlgorithm)
                        "FILE_SIZE" -> EpubPageCountEstimationAlgorithm.FileSize.parse(pageCountEstimationAlgorithm)
                        else -> throw IOException("JsonParser: Unknown subtype value when parsing EpubPageCountEstimationAlgorithm: '${receivedType}'")
                    }
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubPageCountEstimationAlgorithm. Actual: ${pageCountEstimationAlgorithm}")
                }
            } ?: EpubPageCountEstimationAlgorithm.FileSize()
            val preventDefaultContextMenuOnMediaElements = node.get("preventDefaultContextMenuOnMediaElements")?.asBoolean() ?: false
            val reflowOptions = node.get("reflowOptions")?.let { reflowOptions ->
                if (reflowOptions is ObjectNode) {
                    EpubReflowOptions.parse(reflowOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubReflowOptions. Actual: ${reflowOptions}")
                }
            } ?: EpubReflowOptions()
            val remoteResourcesNonScriptedDocumentsOptions = node.get("remoteResourcesNonScriptedDocumentsOptions")?.let { remoteResourcesNonScriptedDocumentsOptions ->
                if (remoteResourcesNonScriptedDocumentsOptions is ObjectNode) {
                    EpubRemoteResourceOptions.parse(remoteResourcesNonScriptedDocumentsOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: ${remoteResourcesNonScriptedDocumentsOptions}")
                }
            } ?: EpubRemoteResourceOptions()
            // The two remote resource fields use the same type and produce identical error
            // messages, so an error from either parse does not say which of the two keys was
            // malformed.
            val remoteResourcesScriptedDocumentsOptions = node.get("remoteResourcesScriptedDocumentsOptions")?.let { remoteResourcesScriptedDocumentsOptions ->
                if (remoteResourcesScriptedDocumentsOptions is ObjectNode) {
                    EpubRemoteResourceOptions.parse(remoteResourcesScriptedDocumentsOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: ${remoteResourcesScriptedDocumentsOptions}")
                }
            } ?: EpubRemoteResourceOptions()
            val textSplitOptions = node.get("textSplitOptions")?.let { textSplitOptions ->
                if (textSplitOptions is ObjectNode) {
                    EpubTextNodeSplitOptions.parse(textSplitOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing EpubTextNodeSplitOptions. Actual: ${textSplitOptions}")
                }
            } ?: EpubTextNodeSplitOptions()
            // This relies on JsonNode being iterable. An array yields its elements, and each one
            // is converted with asText, so a number such as 5 becomes "5". A scalar or an explicit
            // null has no children and yields an empty list instead of an error.
            val additionalLocatorUrls = node.get("additionalLocatorUrls")?.map { nodeValue ->
                nodeValue.asText()
            } ?: listOf()
            val clipboardOptions = node.get("clipboardOptions")?.let { clipboardOptions ->
                if (clipboardOptions is ObjectNode) {
                    ReaderPublicationClipboardOptions.parse(clipboardOptions)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing ReaderPublicationClipboardOptions. Actual: ${clipboardOptions}")
                }
            } ?: ReaderPublicationClipboardOptions()
            // takeUnless turns an explicit JSON null into Kotlin null. Without it, NullNode.asText
            // would store the literal text "null" as the URL.
            val defaultLocatorUrl = node.get("defaultLocatorUrl")?.takeUnless { it.isNull }?.asText()
            val preventDefaultContextMenu = node.get("preventDefaultContextMenu")?.asBoolean() ?: false
            // This is one of only two booleans, with allowDocumentScripting, whose fallback is
            // true. Changing it here without also changing the constructor default would make an
            // omitted field parse differently from a freshly built instance.
            val preventDragAndDropActions = node.get("preventDragAndDropActions")?.asBoolean() ?: true
            // Named arguments tie each parsed local to its property. Reordering the constructor
            // parameters cannot silently swap values of the same type, such as the two remote
            // resource options or the several booleans.
            return EpubReaderPublicationOptions(
                allowDocumentScripting = allowDocumentScripting,
                contentBlockOptions = contentBlockOptions,
                customPublicationCss = customPublicationCss,
                elementWhitelistOptions = elementWhitelistOptions,
                enableMediaStreaming = enableMediaStreaming,
                fixedLayoutStyleOptions = fixedLayoutStyleOptions,
                includeContentLocationInPointerMoveEvents = includeContentLocationInPointerMoveEvents,
                mediaOverlayOptions = mediaOverlayOptions,
                pageCountEstimationAlgorithm = pageCountEstimationAlgorithm,
                preventDefaultContextMenuOnMediaElements = preventDefaultContextMenuOnMediaElements,
                reflowOptions = reflowOptions,
                remoteResourcesNonScriptedDocumentsOptions = remoteResourcesNonScriptedDocumentsOptions,
                remoteResourcesScriptedDocumentsOptions = remoteResourcesScriptedDocumentsOptions,
                textSplitOptions = textSplitOptions,
                additionalLocatorUrls = additionalLocatorUrls,
                clipboardOptions = clipboardOptions,
                defaultLocatorUrl = defaultLocatorUrl,
                preventDefaultContextMenu = preventDefaultContextMenu,
                preventDragAndDropActions = preventDragAndDropActions,
            )
        }
    }
}
