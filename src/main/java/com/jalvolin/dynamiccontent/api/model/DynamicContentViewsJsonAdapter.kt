/*
 * Reads and writes DynamicContentViews JSON by passing each field to a Moshi adapter obtained once
 * at construction. fromJson walks the object key by key and records in a bit mask which optional
 * keys appeared. It then builds the object through the Kotlin default-argument constructor, so
 * absent keys get their declared defaults. That constructor is found by reflection on first use
 * and cached. toJson writes every property under its JSON key in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DynamicContentViewsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicContentViews>() {
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DynamicContentViews").append(')')
    }

    /**
     * Key order fixes the indexes that selectName returns and that the when in fromJson branches
     * on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "count", "trackingid", "title", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "trackingId")

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
        emptySet(), "links")

    private val embeddedItemsAdapter: JsonAdapter<DynamicContentViews.EmbeddedItems> = moshi.adapter(
        DynamicContentViews.EmbeddedItems::class.java, emptySet(), "embeddedItems")

    @Volatile
    private var constructorRef: Constructor<DynamicContentViews>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DynamicContentViews {
        // Every bit starts set, meaning "use the default", and each optional key found clears its
        // own bit, from count at bit 1 up to _embedded at bit 5. Bit 0 for id is never cleared
        // because id has no default. Example: JSON with only id and title leaves -1 and
        // 0xfffffff7, so count, trackingId, links and embeddedItems take their defaults.
        var mask = -1
        var id: Int? = null
        var count: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var links: Links? = null
        var embeddedItems: DynamicContentViews.EmbeddedItems? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null id fails here; a duplicate key overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)

                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    trackingId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    embeddedItems =
                        embeddedItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeddedItems",
                            "_embedded", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<DynamicContentViews> = constructorRef ?:
                DynamicContentViews::class.java.getDeclaredConstructor(Int::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    Links::class.java, DynamicContentViews.EmbeddedItems::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A missing id throws here. The trailing mask and null marker make the constructor use
        // defaults for still-set bits, so the null locals of absent keys are ignored.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            count,
            trackingId,
            title,
            links,
            embeddedItems,
            mask,
            null
        )
    }

    /**
     * Null properties are still handed to their adapters; whether their keys appear depends on the
     * writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value: DynamicContentViews?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value.trackingId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedItemsAdapter.toJson(writer, value.embeddedItems)
        writer.endObject()
    }
}
