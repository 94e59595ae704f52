/*
 * Converts ApiSeriesPromo to and from JSON by reading the object's keys one at a time into local
 * variables, then building the instance once the object ends. A bit mask records which defaulted
 * keys appeared. When all three appeared, the primary constructor is called; otherwise a Kotlin
 * defaults constructor is found by reflection and cached in constructorRef. Nested Links and
 * EmbeddedSeries values go through adapters taken from the same Moshi instance.
 */
package com.jalvolin.api.promo

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeriesPromo>() {
    /**
     * Key order here fixes the indexes that selectName returns and that the when branches below
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "description", "imageUrl", "_links", "_embedded"
    )
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "imageUrl")
    private val nullableLinksAdapter = moshi.adapter<Links?>(Links::class.java, emptySet(), "links")
    private val embeddedSeriesAdapter = moshi.adapter<ApiSeriesPromo.EmbeddedSeries>(
        ApiSeriesPromo.EmbeddedSeries::class.java, emptySet(), "embeddedSeries"
    )

    @Volatile
    private var constructorRef: Constructor<ApiSeriesPromo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeriesPromo)"

    override fun fromJson(reader: JsonReader): ApiSeriesPromo {
        // All bits start set. Reading a defaulted key clears the bit at its constructor position
        // (imageUrl 3 → 8, _links 4 → 16, _embedded 5 → 32), and each bit left set tells the
        // defaults constructor to use that parameter's default.
        var mask = -1
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var links: Links? = null
        var embeddedSeries: ApiSeriesPromo.EmbeddedSeries? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails here, while an absent key fails later in
                // missingProperty; a repeated key overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // `_embedded` may be absent but not null, since the property itself is
                    // non-nullable.
                    embeddedSeries = embeddedSeriesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("embeddedSeries", "_embedded", reader)
                    mask = mask and 32.inv()
                }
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
        return if (mask == -57) {
            // -1 with 8, 16 and 32 cleared is -57; the cast below cannot fail because branch 5
            // rejects null.
            ApiSeriesPromo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                imageUrl = imageUrl,
                links = links,
                embeddedSeries = embeddedSeries as ApiSeriesPromo.EmbeddedSeries
            )
        } else {
            // Parameter types must match the declared constructor exactly: the six properties,
            // then the Int mask and the marker. Adding or reordering a property means updating
            // this list and the arguments below.
            val ctor = this.constructorRef ?: ApiSeriesPromo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Links::class.java, ApiSeriesPromo.EmbeddedSeries::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: when only imageUrl is present, the mask is -9, so bits 16 and 32 stay set,
            // and links becomes null and embeddedSeries a new empty EmbeddedSeries, whatever is
            // passed for them here.
            ctor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                imageUrl,
                links,
                embeddedSeries,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key in a fixed order with the same adapters used for reading; a null promo is
     * rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiSeriesPromo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedSeriesAdapter.toJson(writer, value.embeddedSeries)
        writer.endObject()
    }
}
