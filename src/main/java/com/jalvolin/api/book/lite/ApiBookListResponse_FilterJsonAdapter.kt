/*
 * Converts the filter object of a book list response to and from ApiBookListResponse.Filter, whose
 * six properties are all lists of strings handled by one shared list adapter. Every property has a
 * default. fromJson clears one bit in an int mask for each key it reads; if all six arrived it
 * calls the constructor directly, and otherwise it calls the Kotlin defaults constructor, looked
 * up by reflection once and cached, so absent lists take their defaults. A present key with a null
 * value is always an error, and toJson writes all six lists under the same lowercase keys.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBookListResponse_FilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse.Filter>() {
    /**
     * Each name's index equals its bit position in the mask, so languages is 0x1, formats 0x2, and
     * so on up to others at 0x20.
     */
    private val options =
        JsonReader.Options.of(
            "languages",
            "formats",
            "audiodurations",
            "ratings",
            "contenttypetags",
            "others",
        )

    /**
     * One adapter serves all six properties, since they share the List<String> type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "languages",
        )

    /**
     * Caches the defaults constructor, filled on the first object that lacks a key; concurrent
     * first calls may each look it up and store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBookListResponse.Filter>? = null

    /**
     * An empty object {} leaves all six bits set, so mask0 stays -1 and every property takes its
     * default through the reflective path.
     */
    override fun fromJson(reader: JsonReader): ApiBookListResponse.Filter {
        reader.beginObject()
        var languages: List<String>? = null
        // Set bits mark properties left to their default values
        var mask0 = -1
        var formats: List<String>? = null
        var audioDurations: List<String>? = null
        var ratings: List<String>? = null
        var contentTypeTags: List<String>? = null
        var others: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value throws even though the property has a default; only an absent
                    // key falls back to the default.
                    languages =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "languages",
                                "languages",
                                reader,
                            )
                    // Clearing the bit makes the defaults constructor use the read list instead of
                    // the default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    formats =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "formats",
                                "formats",
                                reader,
                            )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    audioDurations =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "audioDurations",
                                "audiodurations",
                                reader,
                            )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    ratings =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ratings",
                                "ratings",
                                reader,
                            )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    contentTypeTags =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "contentTypeTags",
                                "contenttypetags",
                                reader,
                            )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    others =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "others",
                                "others",
                                reader,
                            )
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared (63), reached only when all six keys appeared.
        // In that case every variable is non-null and the casts below cannot fail.
        if (mask0 == -64) {
            return ApiBookListResponse.Filter(
                languages = languages as List<String>,
                formats = formats as List<String>,
                audioDurations = audioDurations as List<String>,
                ratings = ratings as List<String>,
                contentTypeTags = contentTypeTags as List<String>,
                others = others as List<String>,
            )
        }
        // For example, JSON with only languages and ratings clears 0x1 and 0x8, so mask0 is -1 - 1
        // - 8 = -10. The constructor then fills formats, audioDurations, contentTypeTags and
        // others with defaults and ignores the null locals passed for them.
        val localConstructor: Constructor<ApiBookListResponse.Filter> =
            this.constructorRef
                ?: ApiBookListResponse.Filter::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The arguments keep the declared parameter order, followed by the mask and a null for the
        // marker parameter of the Kotlin defaults constructor.
        return localConstructor.newInstance(
            languages,
            formats,
            audioDurations,
            ratings,
            contentTypeTags,
            others,
            mask0,
            null,
        )
    }

    /**
     * Rejects a null value, then writes the filter as one object.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBookListResponse.Filter?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the keys in options order under the same lowercase names, so a written filter
        // reads back with all six bits cleared and takes the direct constructor path.
        writer.beginObject()
        writer.name("languages")
        listOfStringAdapter.toJson(writer, value.languages)
        writer.name("formats")
        listOfStringAdapter.toJson(writer, value.formats)
        writer.name("audiodurations")
        listOfStringAdapter.toJson(writer, value.audioDurations)
        writer.name("ratings")
        listOfStringAdapter.toJson(writer, value.ratings)
        writer.name("contenttypetags")
        listOfStringAdapter.toJson(writer, value.contentTypeTags)
        writer.name("others")
        listOfStringAdapter.toJson(writer, value.others)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Filter)"
}
