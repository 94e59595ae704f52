/*
 * Converts ApiFollowsResponse to and from a JSON object with the keys count, _embedded and _links,
 * passing each value to a delegate adapter taken from the supplied Moshi instance. fromJson reads
 * the object key by key, keeps each recognised value in a local variable and skips all other keys.
 * It builds the response only once the object is closed and all three values are present. toJson
 * writes the same three keys in a fixed order. A null at either end raises an exception instead of
 * being passed through.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFollowsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFollowsResponse>() {
    /**
     * The position of each name is the index that selectName returns, so 0, 1 and 2 must stay in
     * step with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_embedded", "_links")

    /**
     * The delegates are looked up once per adapter instance and reused on every call; the last
     * argument is the property name Moshi uses in its error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "count",
    )

    private val embeddedAdapter: JsonAdapter<ApiFollowsResponse.Embedded> =
        moshi.adapter<ApiFollowsResponse.Embedded>(
            ApiFollowsResponse.Embedded::class.java,
            emptySet(),
            "embedded",
        )

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter<Links>(
        Links::class.java,
        emptySet(),
        "links",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFollowsResponse)"

    override fun fromJson(reader: JsonReader): ApiFollowsResponse {
        var count: Int? =
            null
        var embedded: ApiFollowsResponse.Embedded? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here at once, while a key that is
                // absent only fails after the whole object has been read.
                0 -> count =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count", "count", reader)

                1 -> embedded =
                    embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "embedded", "_embedded", reader)

                2 -> links =
                    linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links", "_links", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value must both be consumed so the reader stays positioned
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"count":2,"_embedded":{"follows":[]}} with no _links reaches this point
        // with links still null and throws a missing-property error that names _links.
        return ApiFollowsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFollowsResponse?) {
        // Writing null is rejected; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
