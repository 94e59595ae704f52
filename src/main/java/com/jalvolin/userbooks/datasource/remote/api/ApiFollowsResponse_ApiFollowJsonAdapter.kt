/*
 * Reads and writes one followed entity, mapping the JSON keys entityid, entitytype and entityname
 * onto ApiFollow's id, type and name. fromJson collects each value in a nullable local while it
 * scans the object, then requires all three. toJson emits them in the same key order. Moshi uses
 * this adapter for each element when the Embedded adapter parses its follows list.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.datasource.remote.api.ApiFollowsResponse.ApiFollow
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
public class ApiFollowsResponse_ApiFollowJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFollow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entityid", "entitytype", "entityname")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * One String adapter serves both type and name; its last argument only names a property for
     * error reporting, so a single instance can read both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ApiFollow {
        var id: Int? = null
        var type: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // entityid must be a number that fits in an Int. A JSON null for any of the three
                // keys throws at once rather than reaching the constructor.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "entityid", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "entitytype", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "entityname", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key still null here was absent from the object, and the first such key in
        // declaration order decides which missing-property error is thrown.
        return ApiFollow(
            id = id ?: throw Util.missingProperty("id", "entityid", reader),
            type = type ?: throw Util.missingProperty("type", "entitytype", reader),
            name = name ?: throw Util.missingProperty("name", "entityname", reader)
        )
    }

    /**
     * toJson rejects a null value outright instead of writing JSON null, so a caller that needs
     * nulls must wrap the adapter first.
     */
    override fun toJson(writer: JsonWriter, value: ApiFollow?) {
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

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(ApiFollowsResponse.ApiFollow)") }
}
