/*
 * Converts a view entry's JSON object to and from ViewItem, using one delegate adapter per field
 * type. Decoding accepts keys in any order and skips unknown ones. It fails when id or title is
 * null or absent, and records in a bitmask which optional fields were present. A cached
 * constructor, found by reflection, then fills in defaults for the rest. Encoding writes all five
 * keys in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ViewItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ViewItem>() {
    /**
     * Each name's position is the index selectName returns, so the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "id", "trackingid",
        "title", "_links")

    /**
     * count uses the boxed Integer adapter so that JSON null is accepted. id uses the primitive
     * adapter, and its result is checked for null below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "trackingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
        emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<ViewItem>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ViewItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ViewItem {
        var count: Int? = null
        var id: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var links: Links? = null
        // Bit i stands for constructor parameter i, and only the optional count (bit 0),
        // trackingId (bit 2) and links (bit 4) get cleared. For {"id": 5, "title": "a", "count":
        // 2} the mask ends as 0xfffffffe, so trackingId and links take their null defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                2 -> {
                    trackingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                4 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types follow ViewItem's five fields in declaration order, then the mask
        // and a marker argument passed as null.
        val localConstructor: Constructor<ViewItem> = this.constructorRef ?:
            ViewItem::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java, Links::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            count,
            id ?: throw Util.missingProperty("id", "id", reader),
            trackingId,
            title ?: throw Util.missingProperty("title", "title", reader),
            links,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ViewItem?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value_.trackingId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
