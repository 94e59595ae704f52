/*
 * Reads and writes Category as JSON for Moshi. fromJson reads the object once, matching each key
 * against the options table by position. It keeps each value in a local and clears one mask bit
 * per optional field it meets. It then builds Category through the Kotlin default-arguments
 * constructor, which uses the mask to choose which parameters take their defaults. The reflective
 * constructor lookup is cached across calls, and toJson writes the same five keys in a fixed
 * order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Category>() {
    /**
     * The position of each key here is the number selectName returns, so it must match both the
     * when branches and the constructor parameter order; reordering one alone sends values to the
     * wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "image",
            "parentid",
            "_links",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "parentId",
        )

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(
            Links::class.java,
            emptySet(),
            "links",
        )

    /**
     * Set on the first fromJson call, so later calls skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun fromJson(reader: JsonReader): Category {
        var id: Int? = null
        var title: String? = null
        var image: String? = null
        var parentId: Int? = null
        var links: Links? = null
        // Bit n stands for constructor parameter n, and a set bit asks for that parameter's
        // default; starting at -1 sets every bit, so any absent field is defaulted.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws here, while a missing id throws only at construction;
                // a repeated key overwrites the earlier value.
                0 ->
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, because title is parameter 1, so a present title, even an
                    // explicit null, is passed as given.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    parentId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameters are the five properties, then the Int mask, then the marker type that
        // selects the defaults constructor.
        val localConstructor: Constructor<Category> =
            this.constructorRef ?: Category::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Links::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker slot. For example, JSON with only id and image gives
        // mask 0xFFFFFFFB, so title, parentId and links take their defaults.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title,
            image,
            parentId,
            links,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Category?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("parentid")
        nullableIntAdapter.toJson(writer, value.parentId)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Category)"
}
