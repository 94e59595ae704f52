/*
 * Reads and writes a ViewsList as a JSON object with the keys count, client, _links and _embedded,
 * passing each value to a per-type adapter that Moshi supplies at construction. Decoding collects
 * the fields into locals and records in a bit mask which optional keys appeared. It then builds
 * the object through a cached, reflectively found constructor that applies Kotlin defaults for
 * keys that never appeared. Encoding always writes all four keys in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ViewsListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ViewsList>() {
    /**
     * selectName returns the position of the matching string, so the when branches in fromJson
     * depend on count being 0, client 1, _links 2 and _embedded 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "count",
            "client",
            "_links",
            "_embedded",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.java,
            emptySet(),
            "count",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "client",
        )

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter<Links?>(
            Links::class.java,
            emptySet(),
            "links",
        )

    private val embeddedViewItemsAdapter: JsonAdapter<ViewsList.EmbeddedViewItems> =
        moshi.adapter<ViewsList.EmbeddedViewItems>(
            ViewsList.EmbeddedViewItems::class.java,
            emptySet(),
            "embedded",
        )

    @Volatile
    private var constructorRef: Constructor<ViewsList>? = null

    override fun fromJson(reader: JsonReader): ViewsList {
        var count: Int? = null
        var client: String? = null
        var links: Links? = null
        var embedded: ViewsList.EmbeddedViewItems? = null
        // Each set bit tells the default-argument constructor to use the declared default for the
        // parameter at that position. Starting at -1 sets every bit, and a bit is cleared only
        // when its key is read. For example, input with count, client and _links ends with mask0 =
        // 0xfffffffb, so only embedded falls back to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "count",
                            "count",
                            reader,
                        )
                }

                1 -> {
                    client =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "client",
                            "client",
                            reader,
                        )
                }

                2 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    // Bit 2 is cleared even when _links holds JSON null, so the explicit null is
                    // passed instead of the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    embedded =
                        embeddedViewItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "embedded",
                            "_embedded",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor taking the four fields, the mask and a marker is looked up on the first
        // decode and stored; two threads decoding at once may each do the lookup before either
        // stores it.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ViewsList> =
            this.constructorRef ?: ViewsList::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Links::class.java,
                ViewsList.EmbeddedViewItems::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // count and client are required: an absent key throws here, after the whole object is
        // consumed, while an explicit JSON null already threw during reading. A repeated key keeps
        // its last value, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            count ?: throw Util.missingProperty(
                "count",
                "count",
                reader,
            ),
            client ?: throw Util.missingProperty(
                "client",
                "client",
                reader,
            ),
            links,
            embedded,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ViewsList?,
    ) {
        // Null is rejected rather than written, so a caller that needs nullable output must wrap
        // the adapter.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(
            writer,
            value.count,
        )
        writer.name("client")
        stringAdapter.toJson(
            writer,
            value.client,
        )
        writer.name("_links")
        nullableLinksAdapter.toJson(
            writer,
            value.links,
        )
        writer.name("_embedded")
        embeddedViewItemsAdapter.toJson(
            writer,
            value.embedded,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ViewsList)"
}
