/*
 * Converts one saved-book entry between JSON and ApiSavedBook, mapping the lowercase wire key
 * bookid to bookId. The date is delegated to whatever DateTime adapter the Moshi instance
 * supplies. fromJson accepts the two keys in any order, ignores unknown keys and requires both,
 * while toJson always writes bookid before date.
 */
package com.jalvolin.userbooks.api

import com.jalvolin.userbooks.api.SavedBooksResponse.ApiSavedBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class SavedBooksResponse_ApiSavedBookJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSavedBook>() {

    /**
     * Positions 0 and 1 match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookid", "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): ApiSavedBook {
        var bookId: Int? = null
        var date: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookId", "bookid", reader)
                // How the date text is parsed depends on the registered DateTime adapter. A JSON
                // null here throws rather than leaving date unset.
                1 -> date = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An entry lacking either key fails the whole parse. For example, {"bookid": 7} throws
        // missingProperty for date.
        return ApiSavedBook(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookid", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSavedBook?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookid")
        intAdapter.toJson(writer, value.bookId)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(SavedBooksResponse.ApiSavedBook)")
    }
}
