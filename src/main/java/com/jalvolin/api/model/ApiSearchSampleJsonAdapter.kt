/*
 * Converts ApiSearchSample to and from a JSON object with type, id, value and _links, all four
 * required. fromJson reads keys in any order. It decodes the three strings through one shared
 * String adapter and _links through the Links adapter supplied by the Moshi instance. A null value
 * fails as soon as its key is read, while an absent key fails only when the result is built after
 * endObject. toJson always writes the four names in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSampleJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchSample>() {
    /**
     * Indexes 0 to 3 here select the when branches in fromJson, so reordering these names requires
     * changing the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "value", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val linksAdapter: JsonAdapter<ApiSearchSample.Links> =
        moshi.adapter(ApiSearchSample.Links::class.java, emptySet(), "links")

    /**
     * Capacity 37 matches the output: 21 characters of prefix, 15 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiSearchSample").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSearchSample {
        var type: String? = null

        var id: String? = null

        var value: String? = null

        var links: ApiSearchSample.Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Errors for this key name the property value__ together with the JSON key value.
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                3 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSearchSample(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSearchSample?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.`type`)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
