/*
 * Reads and writes ApiOwnedEditionsResponse as a JSON object, with each field handled by an
 * adapter taken from the Moshi instance at construction. fromJson collects values into locals and
 * uses a bit mask to record whether the defaulted nextToken appeared. It then builds the result
 * through the primary constructor or a cached reflective default-argument constructor. toJson
 * writes all three names in a fixed order.
 */
package com.jalvolin.api.owned_editions

import com.jalvolin.api.owned_editions.ApiOwnedEditionsResponse.ApiEmbeddedEditions
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOwnedEditionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiOwnedEditionsResponse>() {
    /**
     * The order of these names fixes what selectName returns: 0, 1 and 2 for these keys, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_links", "_embedded", "nextToken"
    )

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter<Links>(Links::class.java,
        emptySet(), "links")

    private val apiEmbeddedEditionsAdapter: JsonAdapter<ApiEmbeddedEditions> =
        moshi.adapter<ApiEmbeddedEditions>(ApiEmbeddedEditions::class.java, emptySet(), "embedded")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "nextToken")

    /**
     * Filled on first use and reused after that; if two threads race, both look it up and either
     * result serves.
     */
    @Volatile
    private var constructorRef: Constructor<ApiOwnedEditionsResponse>? = null

    override fun fromJson(reader: JsonReader): ApiOwnedEditionsResponse {
        // Every bit starts set, and the bit with value 4 stands for nextToken, the only parameter
        // with a default.
        var mask0 = -1
        var links: Links? = null
        var embedded: ApiEmbeddedEditions? = null
        var nextToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    links = linksAdapter.fromJson(reader)
                    // An explicit null fails here, while an absent key fails only after the loop.
                    if (links == null) {
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }
                1 -> {
                    embedded = apiEmbeddedEditionsAdapter.fromJson(reader)
                    if (embedded == null) {
                        throw Util.unexpectedNull("embedded", "_embedded", reader)
                    }
                }
                2 -> {
                    nextToken = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a null value, so an explicit null counts as
                    // supplied.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Unknown keys are consumed whole, including nested values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The literal is the complement of 4, so it matches only once nextToken was read. For
        // example, a body with only _links and _embedded leaves mask0 at -1 and takes the else
        // branch.
        if (mask0 == 0b11111111111111111111111111111011.toInt()) {
            return ApiOwnedEditionsResponse(
                links = links ?: throw Util.missingProperty("links", "_links", reader),
                embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded",
                    reader),
                nextToken = nextToken
            )
        } else {
            // With the nextToken bit still set, this constructor applies the declared default of
            // null.
            val constructor = constructorRef ?:
            ApiOwnedEditionsResponse::class.java.getDeclaredConstructor(Links::class.java,
                ApiEmbeddedEditions::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            return constructor.newInstance(
                links ?: throw Util.missingProperty("links", "_links", reader),
                embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
                nextToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiOwnedEditionsResponse?) {
        if (value_ == null) {
            // Callers who need null output wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        apiEmbeddedEditionsAdapter.toJson(writer, value_.embedded)
        writer.name("nextToken")
        nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the result's length: a 21-character prefix, the 24-character name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiOwnedEditionsResponse").append(')')
    }
}
