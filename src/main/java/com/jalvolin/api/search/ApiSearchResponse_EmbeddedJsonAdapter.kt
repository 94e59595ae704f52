/*
 * Decodes and encodes the embedded section of a search response, which holds three required
 * arrays: books of ApiBookLite, and authors and narrators of ApiSearchContributor. Each array is
 * handed to a list adapter from the Moshi instance, and that adapter uses the element type's own
 * adapter, so errors in an element are raised from inside those calls. All three keys must be
 * present and non-null, and, unlike the bucket and links adapters, this adapter has no defaults
 * path.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.jalvolin.api.book.lite.ApiBookLite

internal class ApiSearchResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.Embedded>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "books",
            "authors",
            "narrators",
        )

    /**
     * Types.newParameterizedType builds the List<ApiBookLite> type at runtime so that Moshi can
     * choose a list adapter with the right element type.
     */
    private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
        moshi.adapter<List<ApiBookLite>>(
            Types.newParameterizedType(List::class.java, ApiBookLite::class.java),
            emptySet(),
            "books",
        )

    /**
     * One adapter serves both authors and narrators, because both hold lists of the same element
     * type.
     */
    private val listOfApiSearchContributorAdapter: JsonAdapter<List<ApiSearchResponse.ApiSearchContributor>> =
        moshi.adapter<List<ApiSearchResponse.ApiSearchContributor>>(
            Types.newParameterizedType(
                List::class.java,
                ApiSearchResponse.ApiSearchContributor::class.java,
            ),
            emptySet(),
            "authors",
        )

    override fun fromJson(reader: JsonReader): ApiSearchResponse.Embedded {
        var books: List<ApiBookLite>? = null
        var authors: List<ApiSearchResponse.ApiSearchContributor>? = null
        var narrators: List<ApiSearchResponse.ApiSearchContributor>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and gives an empty list; only a JSON null or a
                // missing key fails.
                0 -> books = listOfApiBookLiteAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("books", "books", reader)
                1 -> authors = listOfApiSearchContributorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authors", "authors", reader)
                2 -> narrators = listOfApiSearchContributorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("narrators", "narrators", reader)
            }
        }
        reader.endObject()
        // The required lists are checked in the order books, authors, narrators, so the first
        // missing one is the one reported.
        return ApiSearchResponse.Embedded(
            books ?: throw Util.missingProperty("books", "books", reader),
            authors ?: throw Util.missingProperty("authors", "authors", reader),
            narrators ?: throw Util.missingProperty("narrators", "narrators", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        listOfApiBookLiteAdapter.toJson(writer, value_.books)
        writer.name("authors")
        listOfApiSearchContributorAdapter.toJson(writer, value_.authors)
        writer.name("narrators")
        listOfApiSearchContributorAdapter.toJson(writer, value_.narrators)
        writer.endObject()
    }

    /**
     * Capacity 48 equals 21 + 26 + 1, the exact length of the label.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.Embedded")
        append(')')
    }
}
