/*
 * Reads and writes MyHistoryBook as a JSON object keyed by "apiBook" and "finishedDate", passing
 * each value to an adapter taken from the Moshi instance at construction. Both keys are required.
 * fromJson collects them in any order and rejects an explicit null as soon as it is read. Once the
 * object closes, it rejects a key that never appeared. Each failure is a JsonDataException that
 * names the reader path.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class MyHistoryBookJsonAdapter(moshi: Moshi) : JsonAdapter<MyHistoryBook>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apiBook", "finishedDate")

    private val apiBookAdapter: JsonAdapter<ApiBook> =
        moshi.adapter(ApiBook::class.java, emptySet(), "apiBook")

    /**
     * Date parsing and formatting come entirely from whatever DateTime adapter the given Moshi
     * returns, and this class adds no format of its own.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "finishedDate")

    override fun fromJson(reader: JsonReader): MyHistoryBook {
        var apiBook: ApiBook? = null
        var finishedDate: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    apiBook = apiBookAdapter.fromJson(reader)
                    if (apiBook == null) {
                        throw JsonDataException("Non-null value 'apiBook' was null at ${reader.path}")
                    }
                }
                1 -> {
                    finishedDate = dateTimeAdapter.fromJson(reader)
                    // For example, {"finishedDate": null} fails here with path $.finishedDate,
                    // while leaving the key out fails later in the missing-property check.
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
        // These checks run only after endObject because the keys may arrive in either order, and a
        // repeated key keeps its last value.
        if (apiBook == null) {
            throw JsonDataException("Required property 'apiBook' missing at ${reader.path}")
        }
        if (finishedDate == null) {
            throw JsonDataException("Required property 'finishedDate' missing at ${reader.path}")
        }
        return MyHistoryBook(
            apiBook = apiBook,
            finishedDate = finishedDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyHistoryBook?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiBook")
        apiBookAdapter.toJson(writer, value_.apiBook)
        writer.name("finishedDate")
        dateTimeAdapter.toJson(writer, value_.finishedDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyHistoryBook)"
}
