/*
 * Reads and writes the nested ApiSeries object with the same pattern as the promo adapter: keys go
 * into locals, a mask tracks which defaulted keys appeared, and construction picks the primary or
 * the cached defaults constructor. Only id and `_links` are required; every other key may be
 * absent or null. The links object is handed to the SeriesLinks adapter obtained from the Moshi
 * instance.
 */
package com.jalvolin.api.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromo_ApiSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeriesPromo.ApiSeries>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count", "id", "name", "image", "description", "authors", "_links"
    )
    /**
     * Uses the boxed Integer type so a JSON null count is read as null instead of failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "count")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")
    /**
     * Built with a parameterized List<String> type so Moshi picks a list adapter with String
     * elements.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "authors"
    )
    private val seriesLinksAdapter = moshi.adapter<ApiSeriesPromo.ApiSeries.SeriesLinks>(
        ApiSeriesPromo.ApiSeries.SeriesLinks::class.java, emptySet(), "links"
    )

    @Volatile
    private var constructorRef: Constructor<ApiSeriesPromo.ApiSeries>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeriesPromo.ApiSeries)"

    override fun fromJson(reader: JsonReader): ApiSeriesPromo.ApiSeries {
        var count: Int? = null
        var id: Int? = null
        var name: String? = null
        var image: String? = null
        var description: String? = null
        var authors: List<String>? = null
        // Bits cleared on read are count 1, name 4, image 8, description 16 and authors 32. Bit 2
        // belongs to id, which has no default, so it is never cleared and the defaults constructor
        // ignores it.
        var mask = -1
        var links: ApiSeriesPromo.ApiSeries.SeriesLinks? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> {
                    // An explicit null clears the bit and keeps null, whereas an absent name
                    // leaves the bit set and becomes an empty string.
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // Absent authors default to an empty list; an explicit null keeps null.
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> links = seriesLinksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Every defaulted property was read, so the primary constructor can be used directly.
        return if (mask == -62) {
            // When all five defaulted keys are present, only the id bit and the higher bits stay
            // set: -1 minus 61 is -62.
            ApiSeriesPromo.ApiSeries(
                count = count,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                image = image,
                description = description,
                authors = authors,
                links = links ?: throw Util.missingProperty("links", "_links", reader)
            )
        } else {
            // MutableList::class.java and List both map to java.util.List, matching the authors
            // parameter; count is looked up as the boxed Integer and id as primitive int,
            // mirroring their nullability.
            val ctor = this.constructorRef ?: ApiSeriesPromo.ApiSeries::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, MutableList::class.java, ApiSeriesPromo.ApiSeries.SeriesLinks::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: a series with only id and `_links` gives mask -2, so name becomes "", image
            // and description become null, and authors becomes an empty list.
            ctor.newInstance(
                count,
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                image,
                description,
                authors,
                links ?: throw Util.missingProperty("links", "_links", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes all seven keys in declaration order; a null series is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value: ApiSeriesPromo.ApiSeries?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value.authors)
        writer.name("_links")
        seriesLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
