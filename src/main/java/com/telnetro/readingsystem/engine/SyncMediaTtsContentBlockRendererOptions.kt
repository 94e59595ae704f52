/*
 * Holds highlighting settings for synced-media text-to-speech content blocks, including two
 * optional nested ReaderViewAnnotationOptions values, and maps them to and from JSON. parse reads
 * the scalar flags with their defaults and passes each nested object to
 * ReaderViewAnnotationOptions.parse. serialize writes every field into an object the caller has
 * opened, wraps each nested value in its own start and end object, and delegates to that value's
 * serialize. Unset nested options are written as explicit nulls, so they parse back as null.
 */
package com.telnetro.readingsystem.engine

import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class SyncMediaTtsContentBlockRendererOptions(
    val highlightFirstWordOnSegmentActive: Boolean = false,

    val segmentHighlightAnnotationOptions: ReaderViewAnnotationOptions? = null,

    val segmentHighlightEnabled: Boolean = true,

    val wordHighlightAnnotationOptions: ReaderViewAnnotationOptions? = null,

    val wordHighlightEnabled: Boolean = false
) {
    companion object {
        /**
         * Throws IOException when a nested options key holds something other than an object or
         * null, such as a string, number or array.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaTtsContentBlockRendererOptions {
            var highlightFirstWordOnSegmentActive = node["highlightFirstWordOnSegmentActive"]?.asBoolean() ?: false

            // A missing key and a JSON null both leave the options unset, and only a real object
            // reaches the nested parser.
            var segmentHighlightAnnotationOptions = if (node["segmentHighlightAnnotationOptions"] == null || node["segmentHighlightAnnotationOptions"].isNull) {
                null
            } else {
                if (node["segmentHighlightAnnotationOptions"] !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ReaderViewAnnotationOptions. Actual: ${node["segmentHighlightAnnotationOptions"]}")
                }
                // This cast cannot fail, because the check just above has already rejected any
                // node that is not an object.
                ReaderViewAnnotationOptions.parse(node["segmentHighlightAnnotationOptions"] as ObjectNode)
            }

            // Unlike the other flags, this one defaults to true, so segment highlighting stays on
            // unless the JSON sets it to false. An empty object therefore yields true here and
            // false for both other flags.
            var segmentHighlightEnabled = node["segmentHighlightEnabled"]?.asBoolean() ?: true

            var wordHighlightAnnotationOptions = if (node["wordHighlightAnnotationOptions"] == null || node["wordHighlightAnnotationOptions"].isNull) {
                null
            } else {
                if (node["wordHighlightAnnotationOptions"] !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ReaderViewAnnotationOptions. Actual: ${node["wordHighlightAnnotationOptions"]}")
                }
                ReaderViewAnnotationOptions.parse(node["wordHighlightAnnotationOptions"] as ObjectNode)
            }

            // As with the segment options, the word options are used only when
            // wordHighlightEnabled is read alongside them; each value is parsed independently of
            // the others.
            var wordHighlightEnabled = node["wordHighlightEnabled"]?.asBoolean() ?: false

            return SyncMediaTtsContentBlockRendererOptions(
                highlightFirstWordOnSegmentActive,
                segmentHighlightAnnotationOptions,
                segmentHighlightEnabled,
                wordHighlightAnnotationOptions,
                wordHighlightEnabled
            )
        }
    }

    /**
     * Like the other option classes, this writes fields only and relies on the caller to open and
     * close the enclosing object.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("highlightFirstWordOnSegmentActive")
        generator.writeBoolean(highlightFirstWordOnSegmentActive)

        if (segmentHighlightAnnotationOptions != null) {
            generator.writeFieldName("segmentHighlightAnnotationOptions")
            // The braces around the nested value are written here rather than by the nested
            // serialize call, so that call is made between them.
            generator.writeStartObject()
            segmentHighlightAnnotationOptions.serialize(generator)
            generator.writeEndObject()
        } else {
            // The null is written explicitly so the key is always present, and parse then reads it
            // back as unset options.
            generator.writeNullField("segmentHighlightAnnotationOptions")
        }

        generator.writeFieldName("segmentHighlightEnabled")
        generator.writeBoolean(segmentHighlightEnabled)

        if (wordHighlightAnnotationOptions != null) {
            generator.writeFieldName("wordHighlightAnnotationOptions")
            generator.writeStartObject()
            wordHighlightAnnotationOptions.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("wordHighlightAnnotationOptions")
        }

        generator.writeFieldName("wordHighlightEnabled")
        generator.writeBoolean(wordHighlightEnabled)
    }
}
