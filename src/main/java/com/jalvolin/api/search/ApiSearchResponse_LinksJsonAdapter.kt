/*
 * Reads and writes the paging links of a search response: a required self link, optional next and
 * prev links, and a sort list. fromJson records in a bit mask which optional keys appeared. When
 * all three appeared, it calls the constructor directly. Otherwise it passes the mask to the
 * defaults-aware constructor, which is looked up once by reflection and kept in constructorRef, so
 * the class's own defaults fill the gaps. toJson always writes all four keys.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.Link
import java.lang.reflect.Constructor

internal class ApiSearchResponse_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.Links>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "self",
            "next",
            "prev",
            "sort",
        )

    /**
     * self uses this non-null adapter, while next and prev share the nullable adapter below.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter<Link>(
            Link::class.java,
            emptySet(),
            "self",
        )

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(
            Link::class.java,
            emptySet(),
            "next",
        )

    private val listOfLinkAdapter: JsonAdapter<List<Link>> =
        moshi.adapter<List<Link>>(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(),
            "sort",
        )

    @Volatile
    private var constructorRef: Constructor<ApiSearchResponse.Links>? = null

    override fun fromJson(reader: JsonReader): ApiSearchResponse.Links {
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null
        var sort: List<Link>? = null
        // Bit 1 tracks next, bit 2 tracks prev and bit 3 tracks sort, matching their constructor
        // positions; bit 0 is never cleared, because self is required in both branches.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    self = linkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("self", "self", reader)
                }
                1 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null prev still clears bit 2, so the null replaces any declared
                    // default.
                    prev = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // sort may be omitted, but a JSON null for it fails; its bit is cleared only
                    // after a non-null list has been read.
                    sort = listOfLinkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared. Example: an object with only self and
        // next gives -1 and 0xfffffffd, which is 0xfffffffd; that differs from 0xfffffff1, so the
        // reflective branch supplies the prev and sort defaults.
        return if (mask == 0xfffffff1.toInt()) {
            // The cast holds on this branch, because bit 3 is cleared only after sort has been
            // given a non-null list.
            @Suppress("UNCHECKED_CAST")
            ApiSearchResponse.Links(
                self ?: throw Util.missingProperty("self", "self", reader),
                next,
                prev,
                sort as List<Link>,
            )
        } else {
            // The parameter types are the four properties, then the int mask, then the marker;
            // they must match the constructor of ApiSearchResponse.Links.
            val localConstructor: Constructor<ApiSearchResponse.Links> =
                this.constructorRef ?:
            ApiSearchResponse.Links::class.java.getDeclaredConstructor(Link::class.java,
                Link::class.java,
                Link::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // sort may be null here, and the bit left set in the mask makes the constructor use
            // its default instead.
            localConstructor.newInstance(
                self ?: throw Util.missingProperty("self", "self", reader),
                next,
                prev,
                sort,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.Links?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    /**
     * Capacity 45 equals 21 + 23 + 1, the exact length of the label.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.Links")
        append(')')
    }
}
