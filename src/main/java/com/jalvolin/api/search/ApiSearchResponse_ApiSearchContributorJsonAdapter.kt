/*
 * Maps a search contributor object with the keys id and name onto
 * ApiSearchResponse.ApiSearchContributor, where the JSON name key fills the displayName property.
 * Both fields are required: fromJson throws when either one is null or missing, and toJson writes
 * id and then name.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSearchResponse_ApiSearchContributorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.ApiSearchContributor>() {
    /**
     * Index 0 is id and index 1 is name; the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
        )

    /**
     * This is a primitive int adapter, so a JSON value that cannot be read as an int makes the
     * read throw instead of being coerced.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "displayName",
        )

    override fun fromJson(reader: JsonReader): ApiSearchResponse.ApiSearchContributor {
        var id: Int? = null
        var displayName: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null id fails here, and the error names the property and the JSON
                // key, which are the same word.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "displayName",
                    "name",
                    reader,
                )
            }
        }
        reader.endObject()
        // Example: the input {"id": 7} reaches this point with displayName still null, so
        // missingProperty reports displayName under the JSON key name.
        return ApiSearchResponse.ApiSearchContributor(
            id ?: throw Util.missingProperty("id", "id", reader),
            displayName ?: throw Util.missingProperty("displayName", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.ApiSearchContributor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

    /**
     * Capacity 60 equals 21 + 38 + 1, the exact length of the label.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.ApiSearchContributor")
        append(')')
    }
}
