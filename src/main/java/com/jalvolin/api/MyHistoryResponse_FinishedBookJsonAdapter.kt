/*
 * Converts a FinishedBook to and from a JSON object with the keys bookId and finishedDate, handing
 * each value to an adapter taken from the Moshi instance. fromJson accepts the keys in any order,
 * skips unknown keys, and fails on null or absent fields. toJson always writes both fields, bookId
 * first.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class MyHistoryResponse_FinishedBookJsonAdapter(moshi: Moshi) :
        JsonAdapter<MyHistoryResponse.FinishedBook>() {

    /**
     * The position in this list is what selectName returns: 0 for bookId and 1 for finishedDate,
     * so the when branches below depend on this order.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of("bookId", "finishedDate")

    val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, setOf(), "bookId")

    val dateTimeAdapter: JsonAdapter<DateTime> =
            moshi.adapter(DateTime::class.java, setOf(), "finishedDate")

    override fun fromJson(reader: JsonReader): MyHistoryResponse.FinishedBook {
        var bookId: Int? = null
        var finishedDate: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value. An explicit JSON null fails
                    // here, which is separate from the missing-key check after the loop.
                    if (bookId == null) {
                        throw JsonDataException("Non-null value 'bookId' was null at ${reader.path}")
                    }
                }
                1 -> {
                    finishedDate = dateTimeAdapter.fromJson(reader)
                    if (finishedDate == null) {
                        throw JsonDataException("Non-null value 'finishedDate' was null at ${reader.path}")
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
        // Any key that never appeared is still null here and raises the missing-property error,
        // for example {"bookId": 3} fails on finishedDate.
        return MyHistoryResponse.FinishedBook(
                bookId ?: throw JsonDataException("Required property 'bookId' missing at ${reader.path}"),
                finishedDate ?: throw JsonDataException("Required property 'finishedDate' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MyHistoryResponse.FinishedBook?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("finishedDate")
        dateTimeAdapter.toJson(writer, value.finishedDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MyHistoryResponse.FinishedBook)"
    }
}
