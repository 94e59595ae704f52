/*
 * Converts one JSON object into an ApiDynamicContentItem and back, with each property handled by
 * an adapter taken from the Moshi instance at construction. fromJson matches keys against a fixed
 * option table and stores each value in a local. It also records in an int bitmask which defaulted
 * constructor parameters appeared. When the object ends, it checks the required values and builds
 * the item with the normal constructor, or with Kotlin's synthetic defaults constructor, which it
 * finds by reflection once and then caches. toJson writes every property back under the same keys.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.Links
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ApiDynamicContentItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentItem>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branch numbers in fromJson; the strings are the exact JSON keys, such as "trackingid",
     * "rendertype" and "_links".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "trackingid",
        "title",
        "description",
        "type",
        "count",
        "render",
        "rendertype",
        "tags",
        "_links",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * Shared by all four nullable string properties: trackingid, title, description and
     * rendertype.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "trackingId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count",
    )

    private val apiRenderAdapter: JsonAdapter<ApiDynamicContentItem.ApiRender> =
        moshi.adapter(
            ApiDynamicContentItem.ApiRender::class.java,
            emptySet(),
            "render",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "tags",
        )

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(
        Links::class.java,
        emptySet(),
        "links",
    )

    /**
     * Filled the first time fromJson needs the defaults constructor. Volatile makes the stored
     * reference visible to other threads, and if two threads race, both find an equivalent
     * constructor, so the second write does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentItem>? = null

    override fun fromJson(reader: JsonReader): ApiDynamicContentItem {
        // Starts with every bit set, and a set bit tells the synthetic constructor to use that
        // parameter's default. Each defaulted property clears bit 1 shl n, where n is its
        // parameter index, when its key is read.
        var mask0 = -1
        var id: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var description: String? = null
        var type: String? = null
        var count: Int? = null
        var render: ApiDynamicContentItem.ApiRender? = null
        var renderType: String? = null
        var tags: List<String>? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values; a key repeated in the
            // object overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id, type and _links have no defaults, so they clear no bit; an explicit JSON
                // null fails here, while an absent key fails only after the object ends.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> {
                    trackingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                5 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                // render and tags reject an explicit null even though they have defaults, so their
                // bits are cleared only after a non-null value is read.
                6 -> {
                    render = apiRenderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "render", "render", reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    renderType = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags",
                        "tags",
                        reader
                    )
                    mask0 = mask0 and 256.inv()
                }
                9 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "links",
                    "_links",
                    reader
                )
            }
        }
        reader.endObject()
        // -367 is -1 with bits 2, 4, 8, 32, 64 and 256 cleared (sum 366), meaning trackingid,
        // title, description, count, render and tags were all read; no default is needed, and the
        // casts of render and tags hold because their cases refused null.
        return if (mask0 == -367) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ApiDynamicContentItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title,
                trackingId = trackingId,
                description = description,
                count = count,
                render = render as ApiDynamicContentItem.ApiRender,
                renderType = renderType,
                tags = tags as List<String>,
                links = links
                    ?: throw Util.missingProperty("links", "_links", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiDynamicContentItem> =
                this.constructorRef ?:
                ApiDynamicContentItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    ApiDynamicContentItem.ApiRender::class.java,
                    String::class.java,
                    List::class.java,
                    Links::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The synthetic constructor takes the ten properties, then the mask, then a null
            // marker. For example, if only "count" is missing, mask0 is -367 + 32 = -335 and the
            // constructor substitutes count's default. Missing required values still throw
            // missingProperty before the call.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                trackingId,
                title,
                description,
                type ?: throw Util.missingProperty("type", "type", reader),
                count,
                render,
                renderType,
                tags,
                links ?: throw Util.missingProperty("links", "_links", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all ten keys in a fixed order, passing null properties to their nullable adapters; a
     * null item itself is refused, so callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicContentItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value_.trackingId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("render")
        apiRenderAdapter.toJson(writer, value_.render)
        writer.name("rendertype")
        nullableStringAdapter.toJson(writer, value_.renderType)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the returned text (21 + 21 + 1 characters), so the builder never
     * grows.
     */
    override fun toString(): String {
        return buildString(43){ append("GeneratedJsonAdapter(ApiDynamicContentItem)") }
    }
}
