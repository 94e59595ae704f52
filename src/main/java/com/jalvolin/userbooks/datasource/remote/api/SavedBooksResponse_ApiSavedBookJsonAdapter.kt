/*
 * Reads and writes one saved-book entry, mapping the JSON key "bookid" to the bookId property and
 * "date" to a Joda DateTime. The date is converted by whatever DateTime adapter Moshi returns, so
 * its JSON form depends on how that adapter is registered. This class only enforces that both keys
 * are present and non-null.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class SavedBooksResponse_ApiSavedBookJsonAdapter(moshi: Moshi) : JsonAdapter<SavedBooksResponse.ApiSavedBook>() {
    /**
     * The key here is lowercase "bookid", unlike the property name. A payload that uses "bookId"
     * does not match, so it is skipped and a missing-property error follows.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookid", "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "bookId")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
            emptySet(), "date")
    
    override fun fromJson(reader: JsonReader): SavedBooksResponse.ApiSavedBook {
        var bookId: Int? = null
        var date: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "bookid", reader)
                    }
                }
                1 -> {
                    date = dateTimeAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both missing-property errors cite the JSON key, for example "bookid", so the message
        // matches the payload.
        return SavedBooksResponse.ApiSavedBook(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookid", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedBooksResponse.ApiSavedBook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the lowercase "bookid" key, so the output can be read back by fromJson.
        writer.name("bookid")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SavedBooksResponse.ApiSavedBook").append(')')
        }
}
