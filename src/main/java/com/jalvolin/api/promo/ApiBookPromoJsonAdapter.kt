package com.jalvolin.api.promo

import com.jalvolin.api.promo.ApiBookPromo.EmbeddedBook
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes ApiBookPromo as a JSON object using per-type adapters taken from Moshi.
 * fromJson stores each value in a local and clears a mask bit for each defaulted field it reads:
 * description, links and embeddedBook. When all three appear it calls the primary constructor.
 * Otherwise it calls a cached reflective constructor that supplies the defaults for the missing
 * ones. Required id and title are checked in both paths.
 */
class ApiBookPromoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiBookPromo>() {
    /**
     * Index order: id 0, title 1, description 2, links 3, _embedded 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "description", "links", "_embedded"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "description")

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter<Links?>(
        Links::class.java, emptySet(), "links"
    )

    private val embeddedBookAdapter: JsonAdapter<EmbeddedBook> =
        moshi.adapter<EmbeddedBook>(EmbeddedBook::class.java, emptySet(), "embeddedBook")

    @Volatile
    private var constructorRef: Constructor<ApiBookPromo>? = null

    override fun fromJson(reader: JsonReader): ApiBookPromo {
        // Bit values 4, 8 and 16 track description, links and embeddedBook, and id and title have
        // no bits because they have no defaults.
        var mask0 = -1
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var links: Links? = null
        var embeddedBook: EmbeddedBook? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit null id or title throws here, while a missing one throws
                        // only after the loop.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Cleared even for a null value, so an explicit null overrides the default.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    embeddedBook = embeddedBookAdapter.fromJson(reader)
                    if (embeddedBook == null) {
                        // An explicit null _embedded is rejected even though the field has a
                        // default, because only absence triggers the default wrapper.
                        throw Util.unexpectedNull("embeddedBook",
                            "_embedded", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Keys not in options are skipped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The literal is ~(4|8|16), which matches only when all three optional keys appeared. For
        // example, {"id":1,"title":"x"} leaves mask0 at -1, and the constructor below fills
        // description and links with null and embeddedBook with EmbeddedBook().
        if (mask0 == 0b11111111111111111111111111100011.toInt()) {
            return ApiBookPromo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                links = links,
                embeddedBook = embeddedBook as EmbeddedBook
            )
        } else {
            // The parameter types must match the constructor's order: the five fields, the int
            // mask and the marker.
            val localConstructor = constructorRef ?:
            ApiBookPromo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Links::class.java,
                EmbeddedBook::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description, links, embeddedBook, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiBookPromo?) {
        if (value_ == null) {
            // Null input is refused here, and callers wrap the adapter with nullSafe() to write
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        embeddedBookAdapter.toJson(writer, value_.embeddedBook)
        writer.endObject()
    }

    /**
     * The capacity of 34 is 21 for the prefix, 12 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApiBookPromo").append(')')
    }
}
