/*
 * Reads and writes ApiNewRelicLogEntity as a two-key JSON object, delegating the logs array and
 * the common object to adapters obtained from Moshi. fromJson collects both values, skips unknown
 * keys and builds the model only after the object is closed, so both keys are required. toJson
 * writes logs, then common.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiNewRelicLogEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ApiNewRelicLogEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("logs", "common")

    /**
     * Built from a parameterized List<Log> type so that Moshi resolves an adapter for the element
     * type rather than for a raw list.
     */
    private val listOfLogAdapter: JsonAdapter<List<ApiNewRelicLogEntity.Log>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiNewRelicLogEntity.Log::class.java),
            emptySet(), "logs")

    private val commonAdapter: JsonAdapter<ApiNewRelicLogEntity.Common> =
        moshi.adapter(ApiNewRelicLogEntity.Common::class.java, emptySet(), "common")

    override fun fromJson(reader: JsonReader): ApiNewRelicLogEntity {
        var logs: List<ApiNewRelicLogEntity.Log>? = null
        var common: ApiNewRelicLogEntity.Common? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is logs and 1 is common, following the options order; an explicit null for either
            // throws at once.
            when (reader.selectName(options)) {
                0 -> logs = listOfLogAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "logs", "logs", reader)
                1 -> common = commonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("common",
                    "common", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is absent from the input, this throws; an empty logs array is accepted.
        return ApiNewRelicLogEntity(logs = logs ?: throw Util.missingProperty("logs", "logs",
            reader), common = common ?: throw Util.missingProperty("common", "common",
            reader))
    }

    /**
     * Throws on a null value instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiNewRelicLogEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logs")
        listOfLogAdapter.toJson(writer, value.logs)
        writer.name("common")
        commonAdapter.toJson(writer, value.common)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiNewRelicLogEntity")
        append(')')
    }
}
