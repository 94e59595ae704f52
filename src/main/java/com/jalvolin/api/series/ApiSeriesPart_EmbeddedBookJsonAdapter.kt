/*
 * Converts between JSON objects and ApiSeriesPart.EmbeddedBook, whose only key is book. fromJson
 * reads book through a nullable ApiBookLite adapter and skips any other keys. If book appeared, it
 * uses the primary constructor; otherwise it uses a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes the single book key.
 */
package com.jalvolin.api.series

import com.jalvolin.api.book.lite.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPart_EmbeddedBookJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiSeriesPart.EmbeddedBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book")

  private val nullableApiBookLiteAdapter = moshi.adapter<ApiBookLite?>(
    ApiBookLite::class.java,
    emptySet(),
    "book",
  )

  /**
   * Holds the defaults constructor after its first reflective lookup, so later objects without
   * book skip the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSeriesPart.EmbeddedBook>? = null

  override fun fromJson(reader: JsonReader): ApiSeriesPart.EmbeddedBook {
    var book: ApiBookLite? = null
    // Bits are cleared for each parameter with a default value that was read
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // Clearing bit 0 marks book as supplied even when its JSON value is null.
          book = nullableApiBookLiteAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        else -> {}
      }
    }
    reader.endObject()
    // For example, {"book": null} gives mask0 -2, equal to 1.inv(), and builds EmbeddedBook(null).
    // An empty object {} leaves mask0 at -1 and takes the else branch, where the set bit 0 makes
    // Kotlin use book's default, which is also null.
    if (mask0 == 1.inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return ApiSeriesPart.EmbeddedBook(
        book = book,
      )
    } else {
      // Missing values fall back to their defaults through the synthetic constructor
      val localConstructor: Constructor<ApiSeriesPart.EmbeddedBook> = this.constructorRef
        ?: ApiSeriesPart.EmbeddedBook::class.java.getDeclaredConstructor(
          ApiBookLite::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        book,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiSeriesPart.EmbeddedBook?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("book")
    nullableApiBookLiteAdapter.toJson(writer, value.book)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiSeriesPart.EmbeddedBook)"
}
