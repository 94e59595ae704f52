/*
 * Converts Series to and from JSON with Moshi, using one nested adapter per property type and
 * sharing it where types match, as with the three string fields. fromJson reads each recognised
 * key into a local and clears that property's bit in a mask. It then calls the Kotlin
 * default-arguments constructor, which is found by reflection once and cached in constructorRef,
 * so absent keys take their defaults. id must be present and not null, and _embedded may be absent
 * but not null.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SeriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Series>() {

    /**
     * Positions must line up with the when branches in fromJson, which matches keys by their index
     * here.
     */
    private val options = JsonReader.Options.of(
        "count",
        "id",
        "name",
        "image",
        "description",
        "authors",
        "_links",
        "_embedded"
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "count"
    )
    /**
     * id has its own non-null adapter, separate from the nullable one used for count, because id
     * has no default and must be present.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name"
    )
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "authors"
    )
    private val nullableLinksAdapter = moshi.adapter<Links?>(
        Links::class.java,
        emptySet(),
        "links"
    )
    private val embeddedSeriesPartsAdapter = moshi.adapter<Series.EmbeddedSeriesParts>(
        Series.EmbeddedSeriesParts::class.java,
        emptySet(),
        "embeddedSeriesParts"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Series)"

    override fun fromJson(reader: JsonReader): Series {
        var count: Int? = null
        var id: Int? = null
        var name: String? = null
        var image: String? = null
        var description: String? = null
        var authors: List<String>? = null
        var links: Links? = null
        var embeddedSeriesParts: Series.EmbeddedSeriesParts? = null
        // Each cleared bit marks a property read from JSON; properties with a set bit take their default.
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    // For example, a body with only count and id ends with mask 0xfffffffe, so
                    // bits 2 onward are still set and name defaults to "" and authors to an empty
                    // list.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // id clears no mask bit because it has no default, and a null result here
                    // fails at once.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so name stays null instead of
                    // taking its default of an empty string.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // A null _embedded value throws, while an absent key leaves bit 7 set so the
                    // constructor supplies an empty EmbeddedSeriesParts.
                    embeddedSeriesParts = embeddedSeriesPartsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "embeddedSeriesParts",
                        "_embedded",
                        reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // An unknown key is skipped whole, leaving the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultConstructorMarker: Nothing? = null
        // These parameter types must mirror the Series constructor in order, with the mask int and
        // marker appended; any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        val constructorRef = this.constructorRef
            ?: Series::class.java
                .getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Links::class.java,
                    Series.EmbeddedSeriesParts::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Construction fails with a missing-property error if no id key was read; count and the
        // strings pass through as read, nulls included.
        return constructorRef.newInstance(
            count,
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            image,
            description,
            authors,
            links,
            embeddedSeriesParts,
            mask0,
            defaultConstructorMarker
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Series?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every property is written, nullable ones included, in the same key order as options.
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
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedSeriesPartsAdapter.toJson(writer, value.embeddedSeriesParts)
        writer.endObject()
    }

    /**
     * This caches the reflected constructor and is volatile so other threads see a stored value; a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Series>? = null
}
