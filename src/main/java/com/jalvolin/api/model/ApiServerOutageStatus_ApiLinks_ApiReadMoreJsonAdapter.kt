/*
 * Reads and writes the read_more object, which carries only an optional href string. fromJson
 * starts with href as null, replaces it when the href name appears, skips any other name with its
 * value, and constructs ApiReadMore after endObject, so {} and {"href":null} both give a null
 * href. toJson rejects a null ApiReadMore with a NullPointerException and otherwise writes one
 * href field through the string adapter from Moshi.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * // JSON serializer/deserializer for ApiReadMore
 * val jsonAdapter = ApiServerOutageStatus_ApiLinks_ApiReadMoreJsonAdapter(moshi)
 * ```
 */
class ApiServerOutageStatus_ApiLinks_ApiReadMoreJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiServerOutageStatus.ApiLinks.ApiReadMore>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "href")

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiServerOutageStatus.ApiLinks.ApiReadMore)"

    override fun fromJson(reader: JsonReader): ApiServerOutageStatus.ApiLinks.ApiReadMore {
        var href: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated href keeps the last value read.
                0 -> href = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiServerOutageStatus.ApiLinks.ApiReadMore(
                href = href
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiServerOutageStatus.ApiLinks.ApiReadMore?) {
        if (value == null) {
            // Callers that may pass null must wrap this adapter with nullSafe, as the message
            // says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        nullableStringAdapter.toJson(writer, value.href)
        writer.endObject()
    }
}
