/*
 * Converts the links block of a search bucket between JSON and ApiSearchResponse.ApiBucketLinks.
 * The booksurl key is required and must not be null. The contributor key may be absent or null,
 * and in both cases contributorLink becomes null. fromJson reads keys in any order into local
 * variables and calls the constructor directly, and toJson writes both keys back in a fixed order.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.Link

internal class ApiSearchResponse_ApiBucketLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.ApiBucketLinks>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "booksurl",
            "contributor",
        )

    /**
     * Using separate non-null and nullable adapters for the same Link type lets booksurl reject a
     * JSON null while contributor accepts one.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter<Link>(
            Link::class.java,
            emptySet(),
            "booksLink",
        )

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(
            Link::class.java,
            emptySet(),
            "contributorLink",
        )

    override fun fromJson(reader: JsonReader): ApiSearchResponse.ApiBucketLinks {
        var booksLink: Link? = null
        var contributorLink: Link? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    booksLink =
                        linkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("booksLink", "booksurl", reader)
                }
                1 -> {
                    // No default mask is tracked here, so a missing contributor key and an
                    // explicit null both reach the constructor as null.
                    contributorLink = nullableLinkAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A booksurl key that never appeared throws here, only after the whole object has been
        // consumed.
        return ApiSearchResponse.ApiBucketLinks(
            booksLink ?: throw Util.missingProperty("booksLink", "booksurl", reader),
            contributorLink,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.ApiBucketLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("booksurl")
        linkAdapter.toJson(writer, value_.booksLink)
        writer.name("contributor")
        nullableLinkAdapter.toJson(writer, value_.contributorLink)
        writer.endObject()
    }

    /**
     * Capacity 54 equals 21 + 32 + 1, the length of the finished label.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.ApiBucketLinks")
        append(')')
    }
}
