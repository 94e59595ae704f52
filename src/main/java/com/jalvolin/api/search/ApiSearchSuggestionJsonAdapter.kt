/*
 * Converts one search suggestion JSON object to ApiSearchSuggestion and back. fromJson reads the
 * members in any order and dispatches on the option index. A shared string adapter handles value,
 * type and highlight, a float adapter handles score, and the Moshi adapter for
 * ApiSearchSuggestionsLinks handles _links. After the closing brace it checks that all five fields
 * were seen. toJson writes the five fields in a fixed order under their JSON names, which differ
 * from the property names for type, highlight and _links.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSuggestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSuggestion>() {
    /**
     * Positions here are the when indices in fromJson: 0 value, 1 type, 2 score, 3 highlight, 4
     * _links.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "value",
            "type",
            "score",
            "highlight",
            "_links",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "value",
        )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.java,
            emptySet(),
            "score",
        )

    private val apiSearchSuggestionsLinksAdapter: JsonAdapter<ApiSearchSuggestionsLinks> =
        moshi.adapter(
            ApiSearchSuggestionsLinks::class.java,
            emptySet(),
            "links",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSuggestion"})"

    override fun fromJson(reader: JsonReader): ApiSearchSuggestion {
        var value: String? = null
        var suggestionType: String? = null
        // score is held as a nullable Float, so a missing score stays distinguishable from a read
        // value of 0.0 until the final check.
        var score: Float? = null
        var highlightValue: String? = null
        var links: ApiSearchSuggestionsLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    value =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("value__", "value", reader)
                1 ->
                    suggestionType =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("suggestionType", "type", reader)
                // A JSON null score is rejected here. A score of 0 is a valid value and passes.
                2 ->
                    score =
                        floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("score", "score", reader)
                3 ->
                    highlightValue =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("highlightValue", "highlight", reader)
                4 ->
                    links =
                        apiSearchSuggestionsLinksAdapter.fromJson(reader)
                            ?: throw unexpectedNull("links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any single absent member fails the whole read. For example, an object lacking highlight
        // throws missingProperty naming highlightValue and highlight.
        return ApiSearchSuggestion(
            value = value ?: throw missingProperty("value__", "value", reader),
            suggestionType = suggestionType ?: throw missingProperty("suggestionType", "type", reader),
            score = score ?: throw missingProperty("score", "score", reader),
            highlightValue = highlightValue ?: throw missingProperty("highlightValue", "highlight", reader),
            links = links ?: throw missingProperty("links", "_links", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSuggestion?,
    ) {
        // Null input is refused. Wrapping the adapter with nullSafe() is how a caller writes a
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("type")
        stringAdapter.toJson(writer, value.suggestionType)
        writer.name("score")
        floatAdapter.toJson(writer, value.score)
        writer.name("highlight")
        stringAdapter.toJson(writer, value.highlightValue)
        writer.name("_links")
        apiSearchSuggestionsLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
