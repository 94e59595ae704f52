/*
 * Reads and writes BookPromo as JSON through Moshi, handing each field to a child adapter obtained
 * once from the given Moshi. fromJson collects field values and marks in a bit mask which optional
 * ones were present. It then builds the object through a reflected, cached constructor, so absent
 * fields take their defaults. toJson writes all five fields in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookPromoJsonAdapter(moshi: Moshi) : JsonAdapter<BookPromo>() {
    /**
     * selectName returns a name's index in this list, so the numbered branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "description", "links", "_embedded"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Serves both title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableLinksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")
    private val embeddedBookAdapter: JsonAdapter<EmbeddedBook> = moshi.adapter(EmbeddedBook::class.java, emptySet(), "embeddedBook")

    /**
     * Filled on the first fromJson call; concurrent first calls may each look the constructor up
     * before one of them is stored.
     */
    @Volatile
    private var constructorRef: Constructor<BookPromo>? = null
    override fun fromJson(reader: JsonReader): BookPromo? {
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var links: Links? = null
        var embeddedBook: EmbeddedBook? = null
        // Starts with all bits set. Each present optional field clears its own bit (title 1,
        // description 2, links 3, embeddedBook 4), and a set bit makes the constructor use that
        // parameter's default. Example: an object with only id and title gives -1 and 0xFFFFFFFD =
        // -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their whole values are skipped rather than failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    // A JSON null is accepted here and still clears bit 3, so it overrides any
                    // default for links.
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    embeddedBook = embeddedBookAdapter.fromJson(reader)
                    if (embeddedBook == null) {
                        throw Util.unexpectedNull("embeddedBook", "_embedded", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Kotlin's defaults constructor takes the fields, then the mask, then a marker argument,
        // which is passed as null below.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<BookPromo> = this.constructorRef ?: BookPromo::class.java.getDeclaredConstructor(

            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Links::class.java,
            EmbeddedBook::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // A missing id is reported only here, after the whole object has been read.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title, description, links, embeddedBook, mask0, null
        )
    }
    
    /**
     * A null value is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value: BookPromo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("links")
        nullableLinksAdapter.toJson(writer, value.links)

        writer.name("_embedded")
        embeddedBookAdapter.toJson(writer, value.embeddedBook)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookPromo)"
}
