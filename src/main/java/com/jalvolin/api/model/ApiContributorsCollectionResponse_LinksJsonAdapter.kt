/*
 * Maps a Links object to and from a JSON object with keys "self", "next", "prev" and "sort", using
 * Moshi. "self" is required and has no mask bit, so if it is missing, missingProperty is thrown
 * after the object is read. "next", "prev" and "sort" each clear a mask bit when seen. When all
 * three were seen, the plain constructor is used. Otherwise a cached reflective constructor
 * receives the mask so that Kotlin defaults replace the absent fields.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContributorsCollectionResponse_LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiContributorsCollectionResponse.Links>() {
    /**
     * selectName indexes: 0 self, 1 next, 2 prev, 3 sort, and -1 for unknown keys, which are
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev", "sort")

    /**
     * There are two adapters for the same Link type: this one for the non-null "self", the next
     * one for fields that accept null.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
        "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
        "next")

    private val listOfLinkAdapter: JsonAdapter<List<Link>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Link::class.java), emptySet(), "sort")

    /**
     * Reflective constructor, cached after the first use on the fallback path.
     */
    @Volatile
    private var constructorRef: Constructor<ApiContributorsCollectionResponse.Links>? = null

    override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Links {
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null
        var sort: List<Link>? = null
        // Bits 1, 2 and 3 track next, prev and sort. Bit 0 is never cleared, because "self" is
        // checked through its null variable instead.
        var mask4 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for "self" fails at once with unexpectedNull. An absent "self"
                // fails later with missingProperty.
                0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                1 -> {
                    // An explicit JSON null is accepted here and still clears the bit. So the
                    // constructor gets null for this field, not the Kotlin default.
                    next = nullableLinkAdapter.fromJson(reader)
                    mask4 = mask4 and 2.inv()
                }
                2 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                    mask4 = mask4 and 4.inv()
                }
                3 -> {
                    // "sort" may be missing, which falls back to its default, but it may not be an
                    // explicit null.
                    sort = listOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask4 = mask4 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 3 cleared is -1 & ~14, which is -15. This means next, prev and
        // sort all appeared, so sort!! holds.
        return if (mask4 == -15) {
            ApiContributorsCollectionResponse.Links(self ?: throw Util.missingProperty("self", "self", reader), next, prev, sort!!)
        } else {
            val localConstructor: Constructor<ApiContributorsCollectionResponse.Links>? = constructorRef
                ?: ApiContributorsCollectionResponse.Links::class.java.getDeclaredConstructor(Link::class.java,
                    Link::class.java, Link::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The mask goes in after the four values. A null in next, prev or sort is replaced by
            // its default only when that field's bit is still set.
            localConstructor!!.newInstance(
                self ?: throw Util.missingProperty("self", "self", reader),
                next,
                prev,
                sort,
                mask4,
                null
            )
        }
    }

    /**
     * All four keys are always written in the same order. Whether a null next or prev is emitted
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("sort")
        listOfLinkAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    /**
     * 61 is the exact length of the label string.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse.Links").append(')')
    }
}
