/*
 * Moshi adapter that reads and writes Links as a JSON object keyed self, next and prev. fromJson
 * requires a non-null self and skips unknown keys. It clears a mask bit for each of next and prev
 * that appears, even when the value is null. With both present it calls the Links constructor
 * directly; otherwise it uses the cached reflective defaults constructor, so any missing key takes
 * its declared null default. toJson writes all three keys, nulls included.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev")

    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            setOf(),
            "self",
        )

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(
            Link::class.java,
            setOf(),
            "next",
        )

    @Volatile
    private var constructorRef: Constructor<Links>? = null

    override fun fromJson(reader: JsonReader): Links {
        reader.beginObject()
        // Bit 1 stands for next and bit 2 for prev; a set bit means that parameter falls back to
        // its default.
        var bitMask = -1
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for self throws here, while a missing self key throws when the
                // object is built.
                0 -> self =
                    linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "self",
                        "self",
                        reader,
                    )

                1 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    bitMask = bitMask and 2.inv()
                }

                2 -> {
                    prev = nullableLinkAdapter.fromJson(reader);
                    bitMask = bitMask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared. If only next appeared, the mask is -3, which takes
        // the reflective path, so prev defaults to null.
        return if (bitMask == -7) {
            Links(
                self =
                self ?: throw Util.missingProperty(
                    "self",
                    "self",
                    reader,
                ),
                next = next,
                prev = prev,
            )
        } else {
            // The lookup happens once and is kept in the volatile constructorRef for later calls.
            val localConstructor: Constructor<Links> =
                this.constructorRef ?: Links::class.java.getDeclaredConstructor(
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                self ?: throw Util.missingProperty(
                    "self",
                    "self",
                    reader,
                ),
                next,
                prev,
                bitMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Links?,
    ) {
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
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Links)"
}
