/*
 * Converts between JSON objects and ApiSeries values with Moshi. Each key is matched by its
 * position in a fixed name list, and its value goes to a per-type adapter taken from the supplied
 * Moshi instance. While reading, a bitmask records which defaulted properties appeared. fromJson
 * then calls the primary constructor if all of them appeared, or otherwise a cached reflective
 * constructor that fills in defaults for the rest. The required id and _links values are checked
 * both for an explicit JSON null and for absence, and toJson writes the same seven keys back in a
 * fixed order.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.api.model.promo.ApiSeriesPromo.ApiSeries
import com.jalvolin.api.model.promo.ApiSeriesPromo.ApiSeries.SeriesLinks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromo_ApiSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means renumbering the when branches; _links is the JSON name of the links
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "id", "name", "image",
            "description", "authors", "_links")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "authors")

    /**
     * Links are required, so the value this adapter returns is checked for null right after
     * reading.
     */
    private val seriesLinksAdapter: JsonAdapter<SeriesLinks> = moshi.adapter(SeriesLinks::class.java,
            emptySet(), "links")

    /**
     * Filled in lazily on the first read that lacks a defaulted key and reused afterwards; it is
     * volatile so other threads see the stored reference, and a race only makes the lookup run
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSeries>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiSeriesPromo.ApiSeries").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSeries {
        var count: Int? = null
        var id: Int? = null
        var name: String? = null
        var image: String? = null
        var description: String? = null
        var authors: List<String>? = null
        var links: SeriesLinks? = null
        // Starts with every bit set; bit n is cleared when the key at index n is read, except id
        // (bit 1) and _links (bit 6), which have no defaults and so keep their bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here, separately from an absent id, which
                    // fails when the object is built.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    links = seriesLinksAdapter.fromJson(reader)
                    if (links == null) {
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used
        return if (mask0 == 0xffffffc2.toInt()) {
            ApiSeries(
                    count = count,
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    image = image,
                    description = description,
                    authors = authors,
                    links = links ?: throw Util.missingProperty("links", "_links", reader)
            )
        } else {
            // The trailing Int and marker parameters follow Kotlin's default-argument convention:
            // each bit still set in mask0 makes the constructor use that parameter's default in
            // place of the null passed for it.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ApiSeries> = this.constructorRef ?:
                    ApiSeries::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, List::class.java, SeriesLinks::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    count,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    image,
                    description,
                    authors,
                    links ?: throw Util.missingProperty("links", "_links", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * value_ must be non-null; callers that need to write null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ApiSeries?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value_.authors)
        writer.name("_links")
        seriesLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
