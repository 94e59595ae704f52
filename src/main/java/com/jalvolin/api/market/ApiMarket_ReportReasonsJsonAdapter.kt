/*
 * Converts ApiMarket.ReportReasons to and from a JSON object with keys reasonkey and translation,
 * both non-null strings read through one shared String adapter. fromJson collects both values in
 * any key order, then calls the constructor directly.
 */
package com.jalvolin.api.market

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ApiMarket.ReportReasons].
 *
 * All-required properties — no slow-path mask needed. Handles unknown keys via `skipName/skipValue`.
 */
public class ApiMarket_ReportReasonsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarket.ReportReasons>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "reasonkey",
        "translation",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reasonKey")

    override fun fromJson(reader: JsonReader): ApiMarket.ReportReasons {
        var reasonKey: String? = null
        var translation: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> reasonKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reasonKey", "reasonkey", reader)

                1 -> translation = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("translation", "translation", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key never seen leaves its local null and fails here with missingProperty once the
        // whole object is consumed; a key given as JSON null has already failed in the loop with
        // unexpectedNull.
        return ApiMarket.ReportReasons(
            reasonKey = reasonKey ?: throw Util.missingProperty("reasonKey", "reasonkey", reader),
            translation = translation ?: throw Util.missingProperty("translation", "translation", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMarket.ReportReasons?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, in options order.
        writer.beginObject()
        writer.name("reasonkey")
        stringAdapter.toJson(writer, value.reasonKey)
        writer.name("translation")
        stringAdapter.toJson(writer, value.translation)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact length of the text.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ApiMarket.ReportReasons)") }
}
