/*
 * Reads and writes MyHistoryResponse, mapping the JSON key "_embedded" onto the embeddedBooks
 * property and "count" onto count. fromJson fills both slots in any key order and rejects an
 * explicit null or a missing key with a JsonDataException. Parsing of the nested object is left to
 * the EmbeddedBooks adapter from the Moshi instance. count is taken as given and never compared
 * with the number of books.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyHistoryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_embedded")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val embeddedBooksAdapter: JsonAdapter<MyHistoryResponse.EmbeddedBooks> =
        moshi.adapter(
            MyHistoryResponse.EmbeddedBooks::class.java,
            emptySet(),
            "embeddedBooks"
        )

    /**
     * The return type is nullable, but every path either returns a MyHistoryResponse or throws.
     */
    override fun fromJson(reader: JsonReader): MyHistoryResponse? {
        var count: Int? = null
        var embeddedBooks: MyHistoryResponse.EmbeddedBooks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'count' was null at ${reader.path}")
                }
                1 -> {
                    embeddedBooks = embeddedBooksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeddedBooks' was null at ${reader.path}")
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its entire
                    // value are skipped, however deeply the value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyHistoryResponse(
            count = count ?: throw JsonDataException("Required property 'count' missing at ${reader.path}"),
            embeddedBooks = embeddedBooks
                ?: throw JsonDataException("Required property 'embeddedBooks' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        // The property is written back under "_embedded", so the output uses the same key that
        // fromJson reads.
        writer.name("_embedded")
        embeddedBooksAdapter.toJson(writer, value_.embeddedBooks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyHistoryResponse)"
}
