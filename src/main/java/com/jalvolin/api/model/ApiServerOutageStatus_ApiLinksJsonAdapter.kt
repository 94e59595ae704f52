/*
 * Reads and writes the ApiLinks object found under _links, whose only known name is read_more.
 * fromJson keeps the read_more value in a local, skips every other name together with its value,
 * and builds ApiLinks after the closing brace, so an empty object yields ApiLinks with a null
 * apiReadMore. The inner object is parsed by the ApiReadMore adapter that Moshi supplies at
 * construction. toJson refuses a null ApiLinks and otherwise always writes the read_more name.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * // JSON serializer/deserializer for ApiLinks
 * val jsonAdapter = ApiServerOutageStatus_ApiLinksJsonAdapter(moshi)
 * ```
 */
class ApiServerOutageStatus_ApiLinksJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiServerOutageStatus.ApiLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("read_more")

    private val nullableApiReadMoreAdapter: JsonAdapter<ApiServerOutageStatus.ApiLinks.ApiReadMore?>
            = moshi.adapter(ApiServerOutageStatus.ApiLinks.ApiReadMore::class.java, emptySet(),
            "apiReadMore")

    override fun toString(): String = "GeneratedJsonAdapter(ApiServerOutageStatus.ApiLinks)"

    override fun fromJson(reader: JsonReader): ApiServerOutageStatus.ApiLinks {
        var apiReadMore: ApiServerOutageStatus.ApiLinks.ApiReadMore? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> apiReadMore = nullableApiReadMoreAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unknown name and skipValue drops
                    // its whole value, nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiServerOutageStatus.ApiLinks(
                apiReadMore = apiReadMore
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiServerOutageStatus.ApiLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read_more")
        nullableApiReadMoreAdapter.toJson(writer, value.apiReadMore)
        writer.endObject()
    }
}
