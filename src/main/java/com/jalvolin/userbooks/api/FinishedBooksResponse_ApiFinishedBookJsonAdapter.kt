/*
 * Reads and writes one finished-book entry, a JSON object holding an integer bookId and a
 * finishedDate. The date is passed to a DateTime adapter obtained from the Moshi instance at
 * construction, so its text format depends on how that instance is configured. Both keys are
 * required on read and always written.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class FinishedBooksResponse_ApiFinishedBookJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FinishedBooksResponse.ApiFinishedBook>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "finishedDate")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "bookId")

    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java,
            emptySet(), "finishedDate")

    /**
     * For input {"finishedDate": ..., "bookId": 7, "extra": 1}, keys are matched by their position
     * in options whatever their order, extra is skipped, and the entry gets bookId 7. Without
     * bookId the call throws a missing-property error that names both the Kotlin property and the
     * JSON key.
     */
    override fun fromJson(reader: JsonReader): FinishedBooksResponse.ApiFinishedBook {
        var bookId: Int? = null
        var finishedDate: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookId", "bookId", reader)
                }
                1 -> {
                    finishedDate = dateTimeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("finishedDate", "finishedDate", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FinishedBooksResponse.ApiFinishedBook(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            finishedDate = finishedDate ?: throw Util.missingProperty("finishedDate", "finishedDate", reader)
        )
    }

    /**
     * Writes bookId before finishedDate every time, whatever order the keys had when read.
     */
    override fun toJson(writer: JsonWriter, value: FinishedBooksResponse.ApiFinishedBook?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("finishedDate")
        dateTimeAdapter.toJson(writer, value.finishedDate)
        writer.endObject()
    }

    /**
     * Capacity 59 is 21 prefix characters, 37 for the qualified type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("FinishedBooksResponse.ApiFinishedBook").append(')')
    }
}
