/*
 * Converts ApiDynamicBanner, the top of the banner JSON, to and from JSON for Moshi. It reads id,
 * trackingid and elements by their index in options. The elements array goes to a List adapter
 * that Moshi builds around the element adapter, and that adapter in turn uses the target adapter.
 * All three properties are required, so the result comes from one constructor call with no default
 * mask. toJson writes the same three keys.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiDynamicBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDynamicBanner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "trackingid",
            "elements")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "trackingId")

    /**
     * Types.newParameterizedType builds the List<ApiDynamicBannerElement> type at runtime because
     * List::class alone carries no element type.
     */
    private val listOfApiDynamicBannerElementAdapter:
            JsonAdapter<List<ApiDynamicBannerElement>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ApiDynamicBannerElement::class.java), emptySet(), "dynamicBannerElements")

    /**
     * The return type is non-null because a JSON null fails at beginObject unless this adapter is
     * wrapped with nullSafe().
     */
    override fun fromJson(reader: JsonReader): ApiDynamicBanner {
        var id: Int? = null
        var trackingId: String? = null
        var dynamicBannerElements: List<ApiDynamicBannerElement>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required key rejects an explicit null here. A key that never appears leaves
                // its local null, which missingProperty reports after the loop.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> trackingId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("trackingId",
                        "trackingid", reader)
                // An empty array gives an empty list. Each item goes through the element adapter,
                // so one bad element fails the whole banner.
                2 -> dynamicBannerElements = listOfApiDynamicBannerElementAdapter.fromJson(reader)
                    ?: throw unexpectedNull("dynamicBannerElements", "elements", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The three checks run in argument order, so if several keys are missing, only id is
        // reported first.
        return ApiDynamicBanner(
            id = id ?: throw missingProperty("id", "id", reader),
            trackingId = trackingId ?: throw missingProperty("trackingId", "trackingid",
                    reader),
            dynamicBannerElements = dynamicBannerElements ?: throw missingProperty("dynamicBannerElements", "elements", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null; nullSafe() covers that case.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("trackingid")
        stringAdapter.toJson(writer, value_.trackingId)
        writer.name("elements")
        listOfApiDynamicBannerElementAdapter.toJson(writer, value_.dynamicBannerElements)
        writer.endObject()
    }

    /**
     * 38 is only the StringBuilder's starting capacity, the length of the fixed text it builds.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiDynamicBanner").append(')') }
}
