/*
 * Converts ApiReportReason to and from a JSON object with one string field, ReasonKey, and passes
 * the value through a Moshi string adapter. Unknown fields are skipped when reading.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReportReasonJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReportReason>() {

    /**
     * For these options, selectName returns 0 when the name is ReasonKey and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ReasonKey")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reasonKey")

    override fun fromJson(reader: JsonReader): ApiReportReason {
        reader.beginObject()
        var reasonKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for ReasonKey throws instead of being stored, because the property
                // is non-null. If the key repeats, its last value is kept.
                0 -> reasonKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonKey", "ReasonKey", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReportReason(
            reasonKey ?: throw Util.missingProperty("reasonKey", "ReasonKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReportReason?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ReasonKey")
        stringAdapter.toJson(writer, value_.reasonKey)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length of the built string: 21 characters for the prefix, 15
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiReportReason").append(')')
    }
}
