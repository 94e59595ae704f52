/*
 * Reads and writes the object found under "_embedded", whose only recognised key is "books" and
 * whose other keys are skipped. The list goes through a Moshi collection adapter built for
 * List<FinishedBook>. That adapter reads each element with the FinishedBook adapter from the same
 * Moshi instance.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyHistoryResponse_EmbeddedBooksJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyHistoryResponse.EmbeddedBooks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("books")

    /**
     * MutableList with FinishedBook as its type argument describes List<FinishedBook> at runtime,
     * so Moshi returns its collection adapter for that element type.
     */
    private val listOfFinishedBookAdapter: JsonAdapter<List<MyHistoryResponse.FinishedBook>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MyHistoryResponse.FinishedBook::class.java
            ),
            emptySet(),
            "books"
        )

    override fun fromJson(reader: JsonReader): MyHistoryResponse.EmbeddedBooks? {
        var books: List<MyHistoryResponse.FinishedBook>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and is accepted. A null value throws
                    // here, and a missing key throws when EmbeddedBooks is built. A repeated key
                    // keeps its last list.
                    books = listOfFinishedBookAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'books' was null at ${reader.path}"
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyHistoryResponse.EmbeddedBooks(
            books = books ?: throw JsonDataException("Required property 'books' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyHistoryResponse.EmbeddedBooks?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        listOfFinishedBookAdapter.toJson(writer, value_.books)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyHistoryResponse.EmbeddedBooks)"
}
