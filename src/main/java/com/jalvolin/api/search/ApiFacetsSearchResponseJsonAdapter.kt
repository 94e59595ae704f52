/*
 * Parses and writes the facet search response object. The nested "facets" and "books" values go to
 * adapters obtained from moshi, and "count" goes to a primitive int adapter. Keys may arrive in
 * any order; each is stored in a nullable local, and unknown keys are skipped. The response is
 * built only after endObject, and all three values must be present by then.
 */
package com.jalvolin.api.search

import com.jalvolin.api.book.lite.ApiBookListResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetsSearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacetsSearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count",
        "facets",
        "books",
    )

    /**
     * Looked up with the primitive int class; the !! holds because Kotlin's Int always has a
     * primitive Java type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "count",
    )

    private val apiFacetsAdapter: JsonAdapter<ApiFacets> = moshi.adapter(
        ApiFacets::class.java,
        emptySet(),
        "facets",
    )

    private val apiBookListResponseAdapter: JsonAdapter<ApiBookListResponse> = moshi.adapter(
        ApiBookListResponse::class.java,
        emptySet(),
        "books",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFacetsSearchResponse)"

    override fun fromJson(reader: JsonReader): ApiFacetsSearchResponse {
        // A boxed Int? lets the loop tell "not seen yet" apart from a real 0, so a JSON count of 0
        // is accepted while a missing count is not.
        var count: Int? = null
        var facets: ApiFacets? = null
        var books: ApiBookListResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "count" repeats, the last value read is kept, as with the other keys.
                0 -> count =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader,
                    )
                1 -> facets =
                    apiFacetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "facets",
                        "facets",
                        reader,
                    )
                2 -> books =
                    apiBookListResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "books",
                        "books",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so when several keys are missing the error names
        // count first, then facets, then books.
        return ApiFacetsSearchResponse(
            count = count ?: throw Util.missingProperty(
                "count",
                "count",
                reader,
            ),
            facets = facets ?: throw Util.missingProperty(
                "facets",
                "facets",
                reader,
            ),
            books = books ?: throw Util.missingProperty(
                "books",
                "books",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFacetsSearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        // Keys are always written in the order count, facets, books, whatever order they were read
        // in.
        intAdapter.toJson(writer, value.count)
        writer.name("facets")
        apiFacetsAdapter.toJson(writer, value.facets)
        writer.name("books")
        apiBookListResponseAdapter.toJson(writer, value.books)
        writer.endObject()
    }
}
