/*
 * Converts Links to and from JSON with Moshi, using one nested adapter for all six Link
 * properties. fromJson walks the object once, storing each recognised value in a local and
 * clearing that property's bit in a mask. It then builds Links through the Kotlin
 * default-arguments constructor, so properties that were never read take their declared defaults.
 * That constructor is found by reflection on the first read and cached in constructorRef for later
 * calls, while toJson writes all six keys in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Links>() {

    /**
     * The order here must match the when branches in fromJson, because selectName returns a key's
     * position in this list.
     */
    private val options = JsonReader.Options.of(
        "self",
        "next",
        "prev",
        "books",
        "authorsbooks",
        "dynamiccontent"
    )

    private val nullableLinkAdapter = moshi.adapter<Link?>(
        Link::class.java,
        emptySet(),
        "self"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Links)"

    override fun fromJson(reader: JsonReader): Links {
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null
        var books: Link? = null
        var authorsBooks: Link? = null
        var dynamicContent: Link? = null
        // Each cleared bit marks a property read from JSON; properties with a set bit take their default.
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    self = nullableLinkAdapter.fromJson(reader)
                    // For example, a body holding only self and prev ends with mask 0xfffffffa,
                    // which leaves the bits of the other four set so they keep their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    books = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    authorsBooks = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dynamicContent = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // An unknown key (-1) has both its name and its value consumed, so the reader
                    // is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultConstructorMarker: Nothing? = null
        // The lookup happens once; concurrent first reads may each fetch and store the
        // constructor, and whichever one is stored serves all later calls.
        val constructorRef = this.constructorRef
            ?: Links::class.java
                .getDeclaredConstructor(
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The mask and a null marker fill the two trailing parameters of the defaults constructor.
        return constructorRef.newInstance(
            self,
            next,
            prev,
            books,
            authorsBooks,
            dynamicContent,
            mask0,
            defaultConstructorMarker
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Links?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("self")
        nullableLinkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("books")
        nullableLinkAdapter.toJson(writer, value.books)
        writer.name("authorsbooks")
        nullableLinkAdapter.toJson(writer, value.authorsBooks)
        writer.name("dynamiccontent")
        nullableLinkAdapter.toJson(writer, value.dynamicContent)
        writer.endObject()
    }

    /**
     * fromJson sets this on its first use and reads it on every later call; it is volatile so a
     * value stored by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Links>? = null
}
