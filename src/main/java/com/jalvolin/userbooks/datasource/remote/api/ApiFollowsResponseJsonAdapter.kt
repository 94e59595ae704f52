/*
 * Converts ApiFollowsResponse to and from JSON by streaming. fromJson reads the top-level object
 * key by key and hands each value to a sub-adapter fetched from Moshi in the constructor. It
 * builds the data class only after the whole object is consumed. All three keys are required and
 * must not be null, and toJson writes them back in a fixed order.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.jalvolin.userbooks.datasource.remote.api.ApiFollowsResponse.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
public class ApiFollowsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFollowsResponse>() {
    /**
     * Indices 0, 1 and 2 follow this order, and fromJson's when branches map each index to a
     * property, so reordering here requires reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_embedded", "_links")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter(Embedded::class.java, emptySet(), "embedded")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): ApiFollowsResponse {
        var count: Int? = null
        var embedded: Embedded? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, naming both the property and the key; an
                // absent key throws later, at construction. A repeated key simply overwrites the
                // earlier value.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                2 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                -1 -> {
                    // selectName returns -1 for keys not listed in options, so the name and its
                    // whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with count and _links but no _embedded reaches this point with
        // embedded still null and fails with a missing-property error for _embedded.
        return ApiFollowsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFollowsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, with the JSON names rather than
        // the Kotlin property names.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ApiFollowsResponse)") }
}
