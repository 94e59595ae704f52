/*
 * Converts a page object holding integer offset and limit to and from ApiBookListResponse.Page.
 * Both keys are required and non-null and there are no defaults, so fromJson builds the object
 * with its constructor directly once the whole object is read.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBookListResponse_PageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse.Page>() {
    private val options = JsonReader.Options.of("offset", "limit")

    /**
     * One int adapter serves both offset and limit.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "offset",
        )

    override fun fromJson(reader: JsonReader): ApiBookListResponse.Page {
        reader.beginObject()
        var offset: Int? = null
        var limit: Int? = null
        // Unknown keys are skipped, and a repeated offset or limit keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for offset throws here rather than falling through to the
                    // missing-key check.
                    offset =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "offset",
                                "offset",
                                reader,
                            )
                }
                1 -> {
                    limit =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "limit",
                                "limit",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // An object missing either key, such as {"offset":0}, throws missingProperty for limit
        // instead of building a Page.
        return ApiBookListResponse.Page(
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBookListResponse.Page?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes offset then limit under the names fromJson reads, so the output reads back
        // unchanged.
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Page)"
}
