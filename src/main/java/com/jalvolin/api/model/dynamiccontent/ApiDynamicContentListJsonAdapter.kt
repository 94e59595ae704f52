/*
 * Reads and writes ApiDynamicContentList as a JSON object, handing each field to a Moshi adapter
 * that is obtained once in the constructor. fromJson reads the object's keys into locals and
 * clears a bit in mask0 for each defaulted property it sees. The final mask decides whether it
 * calls the primary constructor or the synthetic defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson always writes all six keys in a fixed order.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentList.EmbeddedItems
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDynamicContentList>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "count", "trackingid", "title", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trackingId")

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(Links::class.java, emptySet(), "links")

    private val embeddedItemsAdapter: JsonAdapter<EmbeddedItems> =
        moshi.adapter(EmbeddedItems::class.java, emptySet(), "embeddedItems")

    /**
     * Caches the defaults constructor after its first lookup. Concurrent first calls may each do
     * the lookup, and the field keeps whichever value was written last.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentList>? =
        null

    override fun fromJson(reader: JsonReader): ApiDynamicContentList {
        var id: Int? = null
        var count: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var links: Links? = null
        var embeddedItems: EmbeddedItems? = null
        // Starts with every bit set. Bits 1 to 5 stand for count, trackingId, title, links and
        // embeddedItems, and a bit still set means that key was absent, so the constructor uses
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    trackingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                // A JSON null for _embedded is rejected rather than replaced by an empty
                // EmbeddedItems.
                5 -> {
                    embeddedItems =
                        embeddedItemsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "embeddedItems",
                                "_embedded",
                                reader,
                            )

                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    // Keys not in options are skipped together with their values. A repeated key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 cleared, which means every defaulted key appeared. The
        // id keeps bit 0 and is checked on its own. The cast below holds because bit 0x20 is
        // cleared only after a non-null EmbeddedItems is stored.
        if (mask0 == 0xffffffc1.toInt()) {
            return ApiDynamicContentList(
                id =
                    id
                        ?: throw Util.missingProperty("id", "id", reader),
                count = count,
                trackingId = trackingId,
                title = title,
                links = links,
                embeddedItems = embeddedItems as EmbeddedItems,
            )
        }
        // For example, {"id":3,"title":"x"} leaves mask0 at 0xfffffff7, so this path runs and the
        // constructor fills count, trackingId, links and embeddedItems from their defaults.
        val localConstructor =
            constructorRef
                ?: ApiDynamicContentList::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Links::class.java,
                    EmbeddedItems::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter. A missing id still
        // throws here.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            count,
            trackingId,
            title,
            links,
            embeddedItems,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiDynamicContentList?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property is written even when it is null. Whether null pairs appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value_.trackingId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        embeddedItemsAdapter.toJson(writer, value_.embeddedItems)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ApiDynamicContentList")
        append(')')
    }
}
