/*
 * Reads and writes the Embedded wrapper, passing each bookmark to the list adapter resolved from
 * Moshi. fromJson tracks the single defaulted property in bit 0 of a mask and picks the plain or
 * the default-aware constructor from it. toJson always writes the userbookmarks key.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EmbeddedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userbookmarks")

    private val listOfApiUserBookmarkAdapter: JsonAdapter<List<ApiUserBookmark>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiUserBookmark::class.java),
        emptySet(), "userbookmarks")

    @Volatile
    private var constructorRef: Constructor<Embedded>? = null
    override fun fromJson(reader: JsonReader): Embedded {
        var userbookmarks: List<ApiUserBookmark>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list throws instead of falling back to the empty default; only
                    // an absent key gets the default.
                    userbookmarks = listOfApiUserBookmarkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userbookmarks", "userbookmarks", reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffe.toInt()) {
            // This branch is reached only after key 0 was read as non-null, so the !! cannot fail.
            Embedded(
                userbookmarks =userbookmarks!!
            )
        } else {
            // With the key absent the mask stays -1, so bit 0 is set and the constructor
            // substitutes the empty listOf() default.
            val localConstructor: Constructor<Embedded> = this.constructorRef ?: Embedded::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(userbookmarks, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userbookmarks")
        listOfApiUserBookmarkAdapter.toJson(writer, value.userbookmarks)
        writer.endObject()
    }

    /**
     * Capacity 30 equals the 21 + 8 + 1 characters appended.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Embedded").append(')')
    }
}
