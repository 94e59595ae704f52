/*
 * Maps ApiDynamicContentViewsList to and from a JSON object with count, client, _links and
 * _embedded. fromJson reads the names in any order and keeps each value in a local. It rejects
 * JSON null for the three non-null properties and clears a mask bit for each of the two properties
 * that carry defaults. The final mask decides whether the primary constructor can be called or
 * whether the reflective defaults constructor, cached in constructorRef, must fill in what was
 * absent. toJson writes all four names in a fixed order.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentViewsListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentViewsList>() {
    /**
     * The order of these names fixes the indexes that selectName returns, and the when branches
     * below rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count",
        "client",
        "_links",
        "_embedded"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "count"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "client"
    )

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(
        Links::class.java,
        emptySet(),
        "links"
    )

    private val embeddedViewItemsAdapter:
        JsonAdapter<ApiDynamicContentViewsList.EmbeddedViewItems> = moshi.adapter(
        ApiDynamicContentViewsList.EmbeddedViewItems::class.java,
        emptySet(),
        "embedded"
    )

    /**
     * Caches the defaults constructor so that the reflective lookup normally runs only once.
     */
    @Volatile private var constructorRef: Constructor<ApiDynamicContentViewsList>? =
        null

    override fun toString(): String = "GeneratedJsonAdapter(ApiDynamicContentViewsList)"

    override fun fromJson(reader: JsonReader): ApiDynamicContentViewsList {
        reader.beginObject()
        var count_: Int? = null
        var client_: String? = null
        var links_: Links? = null
        var embedded_: ApiDynamicContentViewsList.EmbeddedViewItems? = null
        // Bit 2 tracks _links and bit 3 tracks _embedded; count and client are required, so bits 0
        // and 1 stay set and nothing clears them.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count_ = intAdapter.fromJson(reader)
                    if (count_ == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }
                1 -> {
                    client_ = stringAdapter.fromJson(reader)
                    if (client_ == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                2 -> {
                    // A JSON null for _links is accepted and still clears bit 2, so it counts as
                    // given rather than defaulted.
                    links_ = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    embedded_ = embeddedViewItemsAdapter.fromJson(reader)
                    if (embedded_ == null) {
                        throw Util.unexpectedNull("embedded", "_embedded", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the payload
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xfffffff3 means bits 2 and 3 were both cleared; for example, a payload without
        // _embedded leaves 0xfffffff7, goes to the reflective branch and gets a default
        // EmbeddedViewItems with an empty views list.
        return if (mask0 == 0xfffffff3.toInt()) {
            ApiDynamicContentViewsList(
                count = count_ ?: throw Util.missingProperty("count", "count", reader),
                client = client_ ?: throw Util.missingProperty("client", "client", reader),
                links = links_,
                embedded = embedded_ as ApiDynamicContentViewsList.EmbeddedViewItems
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiDynamicContentViewsList> =
                this.constructorRef
                    ?: ApiDynamicContentViewsList::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Links::class.java,
                            ApiDynamicContentViewsList.EmbeddedViewItems::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { this.constructorRef = it }
            // count and client have no defaults, so a missing one still throws missingProperty
            // here; the mask and then a null for the marker parameter follow the four property
            // arguments.
            localConstructor.newInstance(
                count_ ?: throw Util.missingProperty("count", "count", reader),
                client_ ?: throw Util.missingProperty("client", "client", reader),
                links_,
                embedded_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiDynamicContentViewsList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Moshi's JsonWriter drops a name whose value is null unless serializeNulls is on, so a
        // null links usually produces no _links entry.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("client")
        stringAdapter.toJson(writer, value.client)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedViewItemsAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }
}
