/*
 * Converts the _embedded object of a book list response to and from ApiBookListResponse.Embedded.
 * Its only property, books, is a required list of ApiBookLite that is read and written by a list
 * adapter taken from the Moshi instance.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiBookListResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse.Embedded>() {
    /**
     * The single name has index 0, which is the only branch in fromJson besides -1 for unknown
     * keys.
     */
    private val options = JsonReader.Options.of("books")

    private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiBookLite::class.java,
            ),
            emptySet(),
            "books",
        )

    override fun fromJson(reader: JsonReader): ApiBookListResponse.Embedded {
        reader.beginObject()
        var books: List<ApiBookLite>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // books must be non-null: a JSON null throws here, an absent key throws after the
                // loop, and any other key is skipped.
                0 ->
                    books =
                        listOfApiBookLiteAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "books",
                                "books",
                                reader,
                            )
            }
        }
        reader.endObject()
        // No mask or defaults constructor is involved, because the only property is required and
        // is passed to the constructor directly.
        return ApiBookListResponse.Embedded(
            books = books ?: throw Util.missingProperty("books", "books", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBookListResponse.Embedded?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes books under the same key fromJson reads, so the output reads back unchanged.
        writer.beginObject()
        writer.name("books")
        listOfApiBookLiteAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Embedded)"
}
