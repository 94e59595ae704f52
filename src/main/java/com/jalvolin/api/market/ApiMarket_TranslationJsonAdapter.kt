/*
 * Maps ApiMarket.Translation to and from a JSON object with two required non-null string keys, key
 * and translation. fromJson reads them in any order through one shared String adapter, skips other
 * keys, and constructs the object after the object ends; toJson writes both keys back in options
 * order.
 */
package com.jalvolin.api.market

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ApiMarket.Translation].
 *
 * All-required properties — fast path only.
 */
public class ApiMarket_TranslationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarket.Translation>() {

    /**
     * Index 0 is key and 1 is translation; the when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "translation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): ApiMarket.Translation {
        var key: String? = null
        var translation: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)

                1 -> translation = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("translation", "translation", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys fail here with missingProperty, while explicit nulls already failed with
        // unexpectedNull inside the loop.
        return ApiMarket.Translation(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            translation = translation ?: throw Util.missingProperty("translation", "translation", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMarket.Translation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("translation")
        stringAdapter.toJson(writer, value.translation)
        writer.endObject()
    }

    /**
     * The capacity 43 matches the text length.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(ApiMarket.Translation)") }
}
