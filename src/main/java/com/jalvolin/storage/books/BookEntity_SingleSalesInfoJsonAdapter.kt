/*
 * Converts BookEntity.SingleSalesInfo to and from a JSON object whose only known key is
 * streamingStartDate. The date may be null or absent, and in both cases the result holds null. How
 * the date itself is read and written is left to the DateTime adapter that the Moshi instance
 * supplies.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import org.joda.time.DateTime

public class BookEntity_SingleSalesInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BookEntity.SingleSalesInfo>() {
    private val options: Options = Options.of("streamingStartDate")

    private final val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(),
            "streamingStartDate")

    public override fun toJson(writer: JsonWriter, value_: BookEntity.SingleSalesInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("streamingStartDate")
    nullableDateTimeAdapter.toJson(writer, value_.streamingStartDate)
    writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): BookEntity.SingleSalesInfo {
        // Starting from null means an empty JSON object, or one with only unknown keys, still
        // yields a SingleSalesInfo with no date.
        var streamingStartDate: DateTime? =
        null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                streamingStartDate = nullableDateTimeAdapter.fromJson(reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Any other key is skipped along with its value, so extra fields do not cause an
                // error.
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookEntity.SingleSalesInfo(
                
            streamingStartDate = streamingStartDate
            )
    }

    public override fun toString(): String =
            "GeneratedJsonAdapter(BookEntity.SingleSalesInfo)"
}
