/*
 * Reads and writes BookListResponse.Embedded, the object holding the books list. fromJson reads
 * only the books key, skips any other, and requires books to be both present and non-null; toJson
 * writes that single key back.
 */
package com.jalvolin.api.book.list

import com.jalvolin.api.book.lite.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookListResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookListResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("books")

    /**
     * Built from a parameterized List<ApiBookLite> type, so converting each element is left to
     * whichever adapter Moshi supplies for ApiBookLite.
     */
    private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiBookLite::class.java),
            emptySet(),
            "books"
        )


    override fun fromJson(reader: JsonReader): BookListResponse.Embedded {
        reader.beginObject()

        var books: List<ApiBookLite>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for books throws unexpectedNull, which is distinct from the
                // missingProperty error raised below when the key never appears.
                0 -> books = listOfApiBookLiteAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("books", "books", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return BookListResponse.Embedded(
            books = books ?: throw Util.missingProperty("books", "books", reader)
        )
    }


    override fun toJson(writer: JsonWriter, value: BookListResponse.Embedded?) {
        // Null values are rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("books")
        listOfApiBookLiteAdapter.toJson(writer, value.books)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(BookListResponse.Embedded)"
}
