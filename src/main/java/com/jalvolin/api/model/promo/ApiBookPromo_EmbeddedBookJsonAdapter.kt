/*
 * Converts ApiBookPromo.EmbeddedBook to and from JSON, reading only the "book" key and skipping
 * every other key. A one-bit mask records whether book was read. If it was, the constructor is
 * called directly; otherwise a cached reflective constructor applies the default.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBookPromo_EmbeddedBookJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBookPromo.EmbeddedBook>() {

  private val options: JsonReader.Options = JsonReader.Options.of("book")

  private val nullableApiBookLiteAdapter: JsonAdapter<ApiBookLite?> =
      moshi.adapter(ApiBookLite::class.java, emptySet(), "book")

  @Volatile
  private var constructorRef: Constructor<ApiBookPromo.EmbeddedBook>? = null

  override fun fromJson(reader: JsonReader): ApiBookPromo.EmbeddedBook? {
    var result: ApiBookPromo.EmbeddedBook?
    reader.beginObject()
    var book: ApiBookLite? = null
    // Bit 0 stands for book, and clearing it from -1 gives 0xfffffffe, the value tested after the
    // loop.
    var mask = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            0 -> {
                // An explicit null book still clears the bit, so it takes the direct path.
                book = nullableApiBookLiteAdapter.fromJson(reader)
                // Set toward zero to signal the value was encountered.
                mask = mask and 0x1.inv()
              }
          }
      }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") result = ApiBookPromo.EmbeddedBook(
          book = book
      )
    } else {
      // At least one parameter has a default value, look up the constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiBookPromo.EmbeddedBook> = this.constructorRef ?:
          ApiBookPromo.EmbeddedBook::class.java.getDeclaredConstructor(ApiBookLite::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When the book key is absent the mask stays -1, so the constructor uses the default for
      // book. The trailing null fills the marker parameter.
      result = localConstructor.newInstance(
          book,
          mask,
          null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiBookPromo.EmbeddedBook?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book")
    nullableApiBookLiteAdapter.toJson(writer, value.book)
    writer.endObject()
  }

  /**
   * 47 is the exact length: 21 characters of prefix, 25 of type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiBookPromo.EmbeddedBook").append(')') }
}
