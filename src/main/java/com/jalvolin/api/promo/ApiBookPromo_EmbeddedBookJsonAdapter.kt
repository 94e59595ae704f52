package com.jalvolin.api.promo

import com.jalvolin.api.book.lite.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes the EmbeddedBook wrapper as a JSON object with a single book key. fromJson
 * clears one mask bit when book is read, even when its value is null. If book was read, it calls
 * the primary constructor. If book was absent, it calls a cached reflective constructor that
 * applies the default of null.
 */
class ApiBookPromo_EmbeddedBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiBookPromo.EmbeddedBook>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book")

    private val nullableApiBookLiteAdapter: JsonAdapter<ApiBookLite?> =
        moshi.adapter<ApiBookLite?>(ApiBookLite::class.java, emptySet(), "book")

    @Volatile
    private var constructorRef: Constructor<ApiBookPromo.EmbeddedBook>? = null

    override fun fromJson(reader: JsonReader): ApiBookPromo.EmbeddedBook {
        // Only the bit with value 1, for book, is ever cleared.
        var mask0 = -1
        var book: ApiBookLite? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    book = nullableApiBookLiteAdapter.fromJson(reader)
                    // A JSON null still counts as present, so the direct constructor receives
                    // null.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Any other key is skipped along with its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only when book was read. An empty object leaves mask0 at -1 and takes the
        // reflective path.
        if (mask0 == 0b11111111111111111111111111111110.toInt()) {
            return ApiBookPromo.EmbeddedBook(
                book = book
            )
        } else {
            val localConstructor = constructorRef ?:
            ApiBookPromo.EmbeddedBook::class.java.getDeclaredConstructor(ApiBookLite::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            return localConstructor.newInstance(book, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiBookPromo.EmbeddedBook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        // When book is null, the writer's serializeNulls setting decides whether the book name
        // appears at all.
        nullableApiBookLiteAdapter.toJson(writer, value_.book)
        writer.endObject()
    }

    /**
     * The capacity is 21 + 25 + 1 = 47, the exact length of the result.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiBookPromo.EmbeddedBook").append(')')
    }
}
