/*
 * Converts SeriesPromo to and from JSON with Moshi. fromJson matches each key against options,
 * reads the value with the matching field adapter, and clears a mask bit for each defaulted field
 * it sees. After the object ends it requires id and passes the values plus the mask to Kotlin's
 * synthetic defaults constructor, so absent keys get the data class defaults. The constructor is
 * looked up by reflection once and cached in constructorRef. toJson writes all six keys in a fixed
 * order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesPromoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesPromo>() {

    /**
     * The indexes returned by selectName follow this order and choose the when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "imageUrl",
        "description", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * This one string adapter serves title, imageUrl and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
        emptySet(), "links")

    private val embeddedSeriesAdapter: JsonAdapter<SeriesPromo.EmbeddedSeries> =
        moshi.adapter(SeriesPromo.EmbeddedSeries::class.java, emptySet(), "embeddedSeries")

    @Volatile
    private var constructorRef: Constructor<SeriesPromo>? = null

    override fun fromJson(reader: JsonReader): SeriesPromo {
        var id: Int? = null
        var title: String? = null
        var imageUrl: String? = null
        var description: String? = null
        var links: Links? = null
        var embeddedSeries: SeriesPromo.EmbeddedSeries? = null
        // Bit n stands for constructor parameter n, and id's bit 0 is never cleared because id has
        // no default. For example, keys id and title give mask 0xfffffffd, so imageUrl becomes
        // null, description "" and embeddedSeries EmbeddedSeries().
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for the primitive id is rejected here, while a missing key is
                    // rejected after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is a JSON null, so an explicit
                    // "title": null yields null rather than the default "".
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // The wrapper is non-null, so only an absent key falls back to
                    // EmbeddedSeries(); a JSON null throws.
                    embeddedSeries = embeddedSeriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeddedSeries", "_embedded", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef
        if (localConstructor == null) {
            // Six fields, the int mask and the marker type select the synthetic constructor.
            val constructorParams = arrayOfNulls<Class<*>>(8)
            constructorParams[0] = Int::class.javaPrimitiveType
            constructorParams[1] = String::class.java
            constructorParams[2] = String::class.java
            constructorParams[3] = String::class.java
            constructorParams[4] = Links::class.java
            constructorParams[5] = SeriesPromo.EmbeddedSeries::class.java
            constructorParams[6] = Int::class.javaPrimitiveType
            constructorParams[7] = Util.DEFAULT_CONSTRUCTOR_MARKER
            val constructor = SeriesPromo::class.java.getDeclaredConstructor(*constructorParams)
            constructorRef = constructor
            return constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                title, imageUrl, description, links, embeddedSeries, mask, null)
        } else {
            val constructor = localConstructor
            return constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                title, imageUrl, description, links, embeddedSeries, mask, null)
        }
    }

    /**
     * Every key is written, so nullable fields are passed to the writer as null values.
     */
    override fun toJson(writer: JsonWriter, value: SeriesPromo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedSeriesAdapter.toJson(writer, value.embeddedSeries)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SeriesPromo)"
}
