/*
 * Converts a JSON object with href and method strings to a Link and back, sharing one String
 * adapter between both fields. Reading requires href and fills in GET when method is absent.
 * Writing always emits both keys, so a default method is written out explicitly.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Link>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

    override fun fromJson(reader: JsonReader): Link {
        var href: String? = null
        var method: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    href = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("href", "href", reader)
                }
                // An explicit null for method throws here, whereas an absent key falls back to GET
                // below.
                1 -> {
                    method = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("method", "method", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"href": "/a"} the result is Link(href = "/a", method = "GET"). For {"method":
        // "POST"} the call throws because href is missing.
        return Link(
            href = href ?: throw Util.missingProperty("href", "href", reader),
            method = method ?: "GET"
        )
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.endObject()
    }

    /**
     * Capacity 26 is 21 prefix characters, 4 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Link").append(')')
    }
}
