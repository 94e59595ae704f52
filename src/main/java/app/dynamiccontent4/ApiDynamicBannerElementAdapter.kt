/*
 * Reads a banner element from JSON by parsing the whole object into a generic map and then picking
 * fields out of it by name. The type field is required, and it also selects which class the data
 * field is converted into. Unknown types leave data as null rather than failing.
 */
package app.dynamiccontent4

import com.jalvolin.api.dynamiccontent.ApiBannerData
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElement
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElementTarget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty

class ApiDynamicBannerElementAdapter(private val moshi: Moshi) : JsonAdapter<ApiDynamicBannerElement>() {
    override fun toJson(
        writer: JsonWriter,
        value: ApiDynamicBannerElement?,
    ) {
        // Empty for now
    }

    /**
     * A generic map adapter buffers the whole object, so its fields can be read in any order.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    override fun fromJson(reader: JsonReader): ApiDynamicBannerElement {
        // A JSON null and an object without a string type both raise the same missing-property
        // error for type.
        val map = mapAdapter.fromJson(reader) ?: throw missingProperty("type", "type", reader)
        val type = map["type"] as? String ?: throw missingProperty("type", "type", reader)
        val style = map["style"] as? String
        val value = map["value"] as? String
        val data =
            when (type) {
                "simpleList" ->
                    moshi.adapter(ApiBannerData.ApiSimpleList::class.java).fromJsonValue(map["data"])
                "imageTextRow" ->
                    moshi.adapter(ApiBannerData.ApiImageTextRow::class.java).fromJsonValue(map["data"])
                "chart" ->
                    moshi.adapter(ApiBannerData.ApiChart::class.java).fromJsonValue(map["data"])
                else -> null
            }
        // target is optional; when present, it is converted with the regular adapter for its
        // class.
        val target =
            map["target"]?.let { moshi.adapter(ApiDynamicBannerElementTarget::class.java).fromJsonValue(it) }
        return ApiDynamicBannerElement(
            type = type,
            style = style,
            dynamicBannerElementTarget = target,
            value = value,
            data = data,
        )
    }
}
