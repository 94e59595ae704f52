/*
 * Reads and writes the page object holding offset and limit, with one Int adapter shared by both
 * fields. fromJson accepts the keys in any order, skips unknown ones and requires both: a JSON
 * null raises unexpectedNull during the loop, while an absent key raises missingProperty when the
 * Page is built. toJson always writes both fields.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookCollectionResponse_PageJsonAdapter(moshi: Moshi) : JsonAdapter<BookCollectionResponse.Page>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit")

    /**
     * One adapter serves both fields, though the lookup names only offset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun toString(): String = "GeneratedJsonAdapter(BookCollectionResponse.Page)"

    override fun fromJson(reader: JsonReader): BookCollectionResponse.Page {
        var offset: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"limit": 20, "offset": 40, "total": 3} sets offset to 40 and limit to
                // 20, and total is skipped through the -1 branch.
                0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookCollectionResponse.Page(
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                limit ?: throw Util.missingProperty("limit", "limit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookCollectionResponse.Page?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
