/*
 * Maps ApiDynamicContentViewsList.ApiDynamicContentViewItem to and from a JSON object with six
 * fields. fromJson reads the names in any order and insists on non-null id and title. It clears
 * one mask bit for each of the four nullable properties with defaults as it meets them. A fully
 * supplied object goes to the primary constructor; otherwise the cached reflective defaults
 * constructor receives the mask and fills in the absent properties. toJson writes all six names in
 * the order of options, using the shared nullable string adapter for both trackingid and key.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentViewsList_ApiDynamicContentViewItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentViewsList.ApiDynamicContentViewItem>() {
    /**
     * The JSON names differ from the property names in two places: trackingid for trackingId and
     * _links for links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count",
        "id",
        "trackingid",
        "title",
        "key",
        "_links"
    )

    /**
     * Uses the boxed Integer type, so a JSON null yields null instead of failing as it would for
     * the primitive Int adapter below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    /**
     * Used for both trackingId and key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "trackingId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(
        Links::class.java,
        emptySet(),
        "links"
    )

    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentViewsList.ApiDynamicContentViewItem>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiDynamicContentViewsList.ApiDynamicContentViewItem)"

    override fun fromJson(reader: JsonReader): ApiDynamicContentViewsList.ApiDynamicContentViewItem {
        reader.beginObject()
        var count_: Int? = null
        var id_: Int? = null
        var trackingId_: String? = null
        var title_: String? = null
        var key_: String? = null
        var links_: Links? = null
        // Bits 0, 2, 4 and 5 stand for count, trackingId, key and links, the constructor positions
        // that have defaults; id (bit 1) and title (bit 3) are required and never clear their
        // bits.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count_ = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id_ = intAdapter.fromJson(reader)
                    // A present but null id or title throws unexpectedNull here, while an absent
                    // one throws missingProperty only after the whole object has been read.
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    trackingId_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title_ = stringAdapter.fromJson(reader)
                    if (title_ == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> {
                    key_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    links_ = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xffffffca is -1 with bits 0, 2, 4 and 5 cleared (1+4+16+32 = 53 = 0x35); an item that
        // sends only id and title keeps the mask at -1 and takes the reflective branch, where all
        // four optional fields get their null defaults.
        return if (mask0 == 0xffffffca.toInt()) {
            ApiDynamicContentViewsList.ApiDynamicContentViewItem(
                count = count_,
                id = id_ ?: throw Util.missingProperty("id", "id", reader),
                trackingId = trackingId_,
                title = title_ ?: throw Util.missingProperty("title", "title", reader),
                key = key_,
                links = links_
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiDynamicContentViewsList.ApiDynamicContentViewItem>
            =
                this.constructorRef ?: ApiDynamicContentViewsList.ApiDynamicContentViewItem::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Links::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            // The argument order matches the declared parameter types: the six properties, then
            // the mask as a primitive int, then null for the marker slot.
            localConstructor.newInstance(
                count_,
                id_ ?: throw Util.missingProperty("id", "id", reader),
                trackingId_,
                title_ ?: throw Util.missingProperty("title", "title", reader),
                key_,
                links_,
                mask0,
                null
            )
        }
    }

    /**
     * Every field is written, nullable ones included, but JsonWriter leaves out null-valued names
     * unless serializeNulls is set.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiDynamicContentViewsList.ApiDynamicContentViewItem?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value.trackingId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
