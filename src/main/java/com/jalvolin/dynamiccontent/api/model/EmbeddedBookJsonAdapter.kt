/*
 * Reads and writes EmbeddedBook JSON, passing the book value to Moshi's adapter for ApiBookLite.
 * fromJson skips unknown keys and tracks in a one-bit mask whether book appeared. It builds the
 * result through the default-argument constructor, which is cached after the first reflective
 * lookup. toJson hands book to that adapter even when it is null.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EmbeddedBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbeddedBook>() {
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EmbeddedBook").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("book")

    private val nullableApiBookLiteAdapter: JsonAdapter<ApiBookLite?> =
            moshi.adapter(ApiBookLite::class.java, emptySet(), "book")

    @Volatile
    private var constructorRef: Constructor<EmbeddedBook>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): EmbeddedBook {
        // Bit 0 set means book was absent, so the constructor applies its default of null. An
        // explicit null book clears the bit and passes null directly, which gives the same result.
        var mask = -1
        var book: ApiBookLite? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    book = nullableApiBookLiteAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread; skipValue consumes it,
                    // including nested objects, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<EmbeddedBook> = constructorRef ?:
                EmbeddedBook::class.java.getDeclaredConstructor(ApiBookLite::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(book, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: EmbeddedBook?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        nullableApiBookLiteAdapter.toJson(writer, value.book)
        writer.endObject()
    }
}
