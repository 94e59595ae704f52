/*
 * Reads and writes the response envelope through Moshi, handing the `_embedded` object to the
 * adapter that Moshi resolves for Embedded. The envelope has a single required property, so it
 * needs no default mask and no reflective constructor.
 */
package com.jalvolin.api.user.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserBookmarksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserBookmarksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

    private val embeddedAdapter: JsonAdapter<ApiUserBookmarksResponse.Embedded> = moshi.adapter(ApiUserBookmarksResponse.Embedded::class.java, emptySet(), "embedded")

    /**
     * Unknown keys are skipped. An absent `_embedded` raises a missing-property error once the
     * object is closed, while an explicit null raises an unexpected-null error as soon as it is
     * read.
     */
    override fun fromJson(reader: JsonReader): ApiUserBookmarksResponse {
        var embedded: ApiUserBookmarksResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiUserBookmarksResponse(
            embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        )
    }

    /**
     * A null envelope is rejected; wrap the adapter with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: ApiUserBookmarksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("_embedded")
            embeddedAdapter.toJson(writer, value.embedded)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUserBookmarksResponse)"
}
