/*
 * Reads and writes Book.SingleSalesInfo, whose only field is an optional Joda DateTime. Converting
 * dates to and from JSON is left to whichever DateTime adapter the given Moshi supplies, and this
 * class only walks the object.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class Book_SingleSalesInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Book.SingleSalesInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("streamingStartDate")

    /**
     * Looked up once, when this adapter is built, and reused for every read and write.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "streamingStartDate")

    override fun fromJson(reader: JsonReader): Book.SingleSalesInfo {
        reader.beginObject()
        var streamingStartDate: DateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and an explicit null both leave streamingStartDate null, and if
                // the key repeats, the last value wins.
                0 ->
                    streamingStartDate =
                        nullableDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Book.SingleSalesInfo(
            streamingStartDate = streamingStartDate,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Book.SingleSalesInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written even when the date is null, and the null is handed to the DateTime
        // adapter.
        writer.name("streamingStartDate")
        nullableDateTimeAdapter.toJson(writer, value_.streamingStartDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Book.SingleSalesInfo)"
}
