/*
 * Converts ApiSeriesPromo to and from JSON with Moshi, handing each property to a per-type adapter
 * created once at construction. Reading gathers the six fields into locals and tracks in a bit
 * mask which defaulted properties were seen. It then builds the object through the primary
 * constructor, or, when any defaulted property was missing, through a default-argument constructor
 * that is looked up by reflection and cached. Writing emits every property in declaration order
 * under its JSON name.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSeriesPromo>() {
    /**
     * Filled on the first read that lacks a defaulted property and reused afterwards; volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSeriesPromo>? = null

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "description",
            "imageUrl",
            "_links",
            "_embedded",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by title and description, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl",
        )

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(
            Links::class.java,
            emptySet(),
            "links",
        )

    private val embeddedSeriesAdapter: JsonAdapter<ApiSeriesPromo.EmbeddedSeries> =
        moshi.adapter(
            ApiSeriesPromo.EmbeddedSeries::class.java,
            emptySet(),
            "embeddedSeries",
        )

    override fun fromJson(reader: JsonReader): ApiSeriesPromo? {
        // Every bit starts set. Bits 3, 4 and 5 match the parameter positions of imageUrl, links
        // and embeddedSeries and are cleared when that key is read, so a bit still set afterwards
        // means the default should be used.
        var mask0 = -1
        var id: Int? = null
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var links: Links? = null
        var embeddedSeries: ApiSeriesPromo.EmbeddedSeries? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required field fails here at once, while an absent one is
                    // only caught after the object has ended.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader,
                    )
                }

                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader,
                    )
                }

                3 -> {
                    // An explicit null still clears the bit, so the null read from JSON is kept
                    // rather than replaced by the default.
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    // Unlike imageUrl and links, an explicit null is rejected here even though the
                    // property has a default.
                    embeddedSeries =
                        embeddedSeriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "embeddedSeries",
                            "_embedded",
                            reader,
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is all ones with bits 3 to 5 cleared, meaning every defaulted property was
        // present; the cast below holds because bit 5 is only cleared after a non-null value was
        // stored.
        return if (mask0 == 0xffffffc7.toInt()) {
            ApiSeriesPromo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader,
                ),
                imageUrl = imageUrl,
                links = links,
                embeddedSeries = embeddedSeries as ApiSeriesPromo.EmbeddedSeries,
            )
        } else {
            // Some optional properties were absent: the synthetic constructor fills in their defaults.
            @Suppress("UNCHECKED_CAST")
            val constructorRef: Constructor<ApiSeriesPromo> =
                this.constructorRef ?: ApiSeriesPromo::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Links::class.java,
                    ApiSeriesPromo.EmbeddedSeries::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: if only imageUrl is missing, mask0 ends as 0xffffffcf with bit 3 still set,
            // so the constructor substitutes its default for imageUrl and uses the values read for
            // links and _embedded.
            val result = constructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                imageUrl,
                links,
                embeddedSeries,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
            result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiSeriesPromo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, the nullable ones through adapters that accept null.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        embeddedSeriesAdapter.toJson(writer, value_.embeddedSeries)
        writer.endObject()
    }

    /**
     * 36 is only the initial capacity of the string builder.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ApiSeriesPromo")
        append(')')
    }
}
