/*
 * Maps the _embedded object of a finished-books response, whose only recognised key, books, holds
 * an array of entries, to the Embedded type's finishedBooks property. Each element is read and
 * written by the list adapter, which Moshi builds for the parameterized List type using the
 * element adapter for ApiFinishedBook.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FinishedBooksResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FinishedBooksResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("books")

    /**
     * The JSON key is books while the property is finishedBooks. The error helpers below receive
     * both names so their messages can show each one.
     */
    private val listOfApiFinishedBookAdapter: JsonAdapter<List<FinishedBooksResponse.ApiFinishedBook>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FinishedBooksResponse.ApiFinishedBook::class.java), emptySet(),
            "finishedBooks")

    /**
     * An empty array yields an empty list, whereas a null value or a missing books key throws, so
     * finishedBooks is never null.
     */
    override fun fromJson(reader: JsonReader): FinishedBooksResponse.Embedded {
        var finishedBooks: List<FinishedBooksResponse.ApiFinishedBook>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     finishedBooks = listOfApiFinishedBookAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("finishedBooks", "books", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FinishedBooksResponse.Embedded(
            finishedBooks = finishedBooks ?: throw Util.missingProperty(
                "finishedBooks", "books", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FinishedBooksResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("books")
        listOfApiFinishedBookAdapter.toJson(writer, value.finishedBooks)
        writer.endObject()
    }

    /**
     * Capacity 52 is 21 prefix characters, 30 for the qualified type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("FinishedBooksResponse.Embedded").append(')')
    }
}
