/*
 * Converts SeriesPart to and from JSON with Moshi, handing each field to an adapter obtained from
 * the Moshi instance at construction. fromJson reads the object's keys into locals and records in
 * a bit mask which defaulted fields appeared. It then builds the instance through Kotlin's
 * synthetic defaults constructor, so absent fields take their declared defaults. That constructor
 * is found by reflection on the first read and cached in constructorRef for later reads. toJson
 * writes the three keys in a fixed order and rejects a null value.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesPartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesPart>() {

    private val options: JsonReader.Options = JsonReader.Options.of("partnumber", "_links",
        "_embedded")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
        "links")

    private val embeddedBookAdapter: JsonAdapter<EmbeddedBook> =
        moshi.adapter(EmbeddedBook::class.java, emptySet(), "embeddedBook")

    /**
     * Assigned on the first fromJson call; being volatile, a thread reading it sees a fully
     * assigned reference.
     */
    @Volatile
    private var constructorRef: Constructor<SeriesPart>? = null

    override fun fromJson(reader: JsonReader): SeriesPart {
        var id: Int? = null
        var links: Links? = null
        var embeddedBook: EmbeddedBook? = null
        // All bits set means every parameter uses its default, and a bit is cleared when its field
        // is read. For example, if only "partnumber" is present the mask is 0xfffffffe, so
        // embeddedBook still becomes EmbeddedBook().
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
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // links has no default, so an explicit JSON null fails here, and a missing key
                    // fails below once the whole object has been consumed.
                    links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                        "_links", reader)
                }
                2 -> {
                    embeddedBook = embeddedBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeddedBook", "_embedded", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef
        if (localConstructor == null) {
            // The three fields come first, then the int mask and the marker type that together
            // identify the synthetic constructor.
            val constructorParams = arrayOfNulls<Class<*>>(5)
            constructorParams[0] = Int::class.javaObjectType
            constructorParams[1] = Links::class.java
            constructorParams[2] = EmbeddedBook::class.java
            constructorParams[3] = Int::class.javaPrimitiveType
            constructorParams[4] = Util.DEFAULT_CONSTRUCTOR_MARKER
            val constructor = SeriesPart::class.java.getDeclaredConstructor(*constructorParams)
            constructorRef = constructor
            return constructor.newInstance(id, links ?: throw Util.missingProperty("links",
                "_links", reader), embeddedBook, mask, null)
        } else {
            val constructor = localConstructor
            return constructor.newInstance(id, links ?: throw Util.missingProperty("links",
                "_links", reader), embeddedBook, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SeriesPart?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partnumber")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedBookAdapter.toJson(writer, value.embeddedBook)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SeriesPart)"
}
