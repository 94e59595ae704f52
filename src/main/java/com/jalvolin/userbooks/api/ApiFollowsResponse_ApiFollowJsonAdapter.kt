/*
 * Converts a single follow entry between the JSON keys entityid, entitytype and entityname and the
 * Kotlin properties id, type and name. Reading follows the same pattern as the response adapter:
 * values are collected into nullable locals, unknown keys are skipped, and the result is built
 * only when all three values are set. Writing always emits all three keys in a fixed order.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFollowsResponse_ApiFollowJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiFollowsResponse.ApiFollow>() {
    /**
     * Index 0 is entityid, 1 is entitytype and 2 is entityname, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("entityid", "entitytype", "entityname")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    /**
     * This one string adapter serves both type and name, even though the property name it is
     * registered with is "type".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFollowsResponse.ApiFollow)"

    override fun fromJson(reader: JsonReader): ApiFollowsResponse.ApiFollow {
        var id: Int? = null
        var type: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null in the JSON fails immediately and reports both the Kotlin name
                // and the JSON name.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "entityid", reader)

                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "entitytype", reader)

                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "entityname", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"entityid":7,"entitytype":"author"} leaves name null, so this throws a
        // missing-property error for entityname.
        return ApiFollowsResponse.ApiFollow(
            id = id ?: throw Util.missingProperty("id", "entityid", reader),
            type = type ?: throw Util.missingProperty("type", "entitytype", reader),
            name = name ?: throw Util.missingProperty("name", "entityname", reader)
        )
    }

    /**
     * Null values are refused, the same as in the response adapter.
     */
    override fun toJson(writer: JsonWriter, value: ApiFollowsResponse.ApiFollow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityid")
        intAdapter.toJson(writer, value.id)
        writer.name("entitytype")
        stringAdapter.toJson(writer, value.type)
        writer.name("entityname")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
