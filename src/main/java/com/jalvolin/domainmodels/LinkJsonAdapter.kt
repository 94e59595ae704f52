/*
 * Reads and writes Link as a JSON object with href, method and title keys, using Moshi. fromJson
 * collects the three values, skips unknown keys and records in a bit mask whether title appeared.
 * When title appeared it calls Link's constructor directly; when title is absent it goes through
 * the reflective defaults constructor, which is cached after the first lookup. href and method
 * must be present and non-null, or reading throws. For a non-null value, toJson writes all three
 * keys, and writes title as JSON null when it is null.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
    /**
     * These positions are the indices selectName returns, so 0 is href, 1 is method and 2 is
     * title; reordering them breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href", "method", "title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "href",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    @Volatile
    private var constructorRef: Constructor<Link>? = null

    override fun fromJson(reader: JsonReader): Link {
        reader.beginObject()
        // All bits start set, meaning every parameter still takes its default; only bit 2 (title)
        // is ever cleared.
        var bitMask = -1
        var href: String? = null
        var method: String? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than href, method and title are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> href =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "href",
                        "href",
                        reader,
                    )

                1 ->
                    method =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "method",
                            "method",
                            reader,
                        )

                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // title was present: clear its default bit (bit 2)
                    bitMask = bitMask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals -1 with bit 2 cleared only when title was read, so no default is needed.
        return if (bitMask == 0xfffffffb.toInt()) {
            Link(
                href =
                    href ?: throw Util.missingProperty(
                        "href",
                        "href",
                        reader,
                    ),
                method =
                    method ?: throw Util.missingProperty(
                        "method",
                        "method",
                        reader,
                    ),
                title = title,
            )
        } else {
            // When title is absent, the synthetic constructor receives the mask plus a null marker
            // and fills title from Link's default. The looked-up constructor is stored in the
            // volatile constructorRef for reuse.
            val localConstructor: Constructor<Link> =
                this.constructorRef ?: Link::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                href ?: throw Util.missingProperty(
                    "href",
                    "href",
                    reader,
                ),
                method ?: throw Util.missingProperty(
                    "method",
                    "method",
                    reader,
                ),
                title,
                bitMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Link?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Link)"
}
