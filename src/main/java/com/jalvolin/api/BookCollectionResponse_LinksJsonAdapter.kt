/*
 * Reads and writes a collection's links object with Moshi, passing each link to a Link adapter and
 * sort to a List<Link> adapter. fromJson matches keys against a fixed options table, then builds
 * the result through Kotlin's default-argument constructor so that absent next, prev and sort keep
 * their declared defaults. self is required, and toJson writes all four names.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookCollectionResponse_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<BookCollectionResponse.Links>() {
    /**
     * Position here fixes the selectName indexes: 0 self, 1 next, 2 prev, 3 sort.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev", "sort")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "next")

    private val listOfLinkAdapter: JsonAdapter<List<Link>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Link::class.java), emptySet(), "sort")

    /**
     * Caches the reflective constructor lookup; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BookCollectionResponse.Links>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookCollectionResponse.Links)"

    override fun fromJson(reader: JsonReader): BookCollectionResponse.Links {
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null
        var sort: List<Link>? = null
        // Each cleared bit marks a parameter that was read and must not take its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                }
                1 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    sort = listOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown names give -1; skipping both name and value keeps the reader on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<BookCollectionResponse.Links> = this.constructorRef
                ?: BookCollectionResponse.Links::class.java.getDeclaredConstructor(Link::class.java, Link::class.java, Link::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A JSON null for self fails inside the loop, while an absent self fails here.
        return localConstructor.newInstance(
                self ?: throw Util.missingProperty("self", "self", reader),
                next,
                prev,
                sort,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: BookCollectionResponse.Links?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value_.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value_.prev)
        writer.name("sort")
        listOfLinkAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }
}
