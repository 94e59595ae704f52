/*
 * Converts sales info to and from a JSON object with the single key "streamingstartdate",
 * delegating the date to whatever DateTime adapter the Moshi instance provides, so the date's text
 * format is decided there. Reading skips unknown keys and passes null when the key is absent;
 * writing always emits the key.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class ApiSingleSalesInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSingleSalesInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("streamingstartdate")

    private val nullableDateTimeAdapter = moshi.adapter<DateTime?>(DateTime::class.java, emptySet(), "streamingStartDate")

    override fun fromJson(reader: JsonReader): ApiSingleSalesInfo? {
        reader.beginObject()
        var streamingStartDate: DateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> streamingStartDate = nullableDateTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSingleSalesInfo(streamingStartDate)
    }

    override fun toJson(writer: JsonWriter, value: ApiSingleSalesInfo?) {
        // Null values must go through a nullSafe wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamingstartdate")
        nullableDateTimeAdapter.toJson(writer, value.streamingStartDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiSingleSalesInfo)"
    }
}
