/*
 * Converts ApiDynamicContentList to and from JSON. fromJson matches each key against the option
 * table, hands the value to a Moshi-supplied adapter and clears one bit of mask0 for each
 * defaulted property it reads. Afterwards only id is checked as required. The list is built with
 * the plain constructor when every defaulted key was present, and otherwise through Kotlin's
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes the six
 * keys back in option order.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.Links
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ApiDynamicContentListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentList>() {
    /**
     * Branch numbers in fromJson are indexes into this list, so reordering it needs the same
     * change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "count",
        "trackingid",
        "title",
        "_links",
        "_embedded",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count",
    )

    /**
     * Used for both trackingid and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "trackingId",
    )

    /**
     * Unlike the item adapter, links here are nullable, so a JSON null or a missing "_links" is
     * accepted.
     */
    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(
        Links::class.java,
        emptySet(),
        "links",
    )

    private val embeddedItemsAdapter: JsonAdapter<ApiDynamicContentList.EmbeddedItems> =
        moshi.adapter(
            ApiDynamicContentList.EmbeddedItems::class.java,
            emptySet(),
            "embeddedItems",
        )

    /**
     * Cached after the first reflective construction; volatile makes it visible across threads,
     * and a racing duplicate lookup gives an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentList>? = null

    override fun fromJson(reader: JsonReader): ApiDynamicContentList {
        var mask0 = -1
        var id: Int? = null
        var count: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var links: Links? = null
        var embeddedItems: ApiDynamicContentList.EmbeddedItems? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id is required and has no mask bit; a null value fails here, and an absent one
                // fails after the object ends.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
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
                    mask0 = mask0 and 16.inv()
                }
                // An explicit null for "_embedded" is rejected even though the property has a
                // default; only an absent key falls back to an empty EmbeddedItems.
                5 -> {
                    embeddedItems = embeddedItemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("embeddedItems", "_embedded", reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // -63 is -1 minus 2+4+8+16+32, meaning count, trackingid, title, _links and _embedded were
        // all read; the cast holds because the _embedded case refused null.
        return if (mask0 == -63) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiDynamicContentList(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                count = count,
                trackingId = trackingId,
                title = title,
                links = links,
                embeddedItems = embeddedItems as ApiDynamicContentList.EmbeddedItems
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiDynamicContentList> =
                this.constructorRef ?:
                ApiDynamicContentList::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Links::class.java,
                    ApiDynamicContentList.EmbeddedItems::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments are the six properties, then the mask and a null marker. For example, with
            // "count" and "title" absent, mask0 is -63 + 2 + 8 = -53, and those two take their
            // defaults.
            localConstructor.newInstance(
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
    }

    /**
     * A null list throws; null properties go through the nullable adapters, so how they appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicContentList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
     * 43 matches the length of the text (21 + 21 + 1 characters).
     */
    override fun toString(): String {
        return buildString(43){ append("GeneratedJsonAdapter(ApiDynamicContentList)") }
    }
}
