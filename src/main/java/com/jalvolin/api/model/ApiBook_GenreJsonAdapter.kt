/*
 * Converts ApiBook.Genre objects to and from JSON with Moshi: fromJson fills locals by option
 * index and builds the Genre directly, since no parameter needs a default, and toJson writes the
 * four keys back in the same order. Only genreid is required; name, parentid and booksurl may be
 * absent or null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBook_GenreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBook.Genre>() {
    /**
     * The JSON names are all lowercase, so "genreid" feeds genreId and "booksurl" feeds booksUrl;
     * the branch numbers in fromJson are positions in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("genreid", "name", "parentid", "booksurl")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "genreId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive intAdapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "parentId",
        )

    /**
     * 35 is the exact result length: 21 for "GeneratedJsonAdapter(", 13 for "ApiBook.Genre" and 1
     * for ")".
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("ApiBook.Genre").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiBook.Genre {
        var genreId: Int? = null
        var name: String? = null
        var parentId: Int? = null
        var booksUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null genreid fails here with unexpectedNull, while an absent one fails after
                // endObject with missingProperty.
                0 -> {
                    genreId =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "genreId",
                            "genreid",
                            reader,
                        )
                }

                1 -> name = this.nullableStringAdapter.fromJson(reader)

                2 -> parentId = this.nullableIntAdapter.fromJson(reader)

                // booksUrl reuses the adapter for name, since both are nullable strings.
                3 -> booksUrl = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiBook.Genre(
            genreId = genreId ?: throw Util.missingProperty("genreId", "genreid", reader),
            name = name,
            parentId = parentId,
            booksUrl = booksUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBook.Genre?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("genreid")
        this.intAdapter.toJson(writer, value.genreId)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("parentid")
        this.nullableIntAdapter.toJson(writer, value.parentId)
        writer.name("booksurl")
        this.nullableStringAdapter.toJson(writer, value.booksUrl)
        writer.endObject()
    }
}
