/*
 * Maps the embedded wrapper of a series part to and from a JSON object whose only known key is
 * book, which holds a nullable lite book. A present book key, even with a null value, takes the
 * direct constructor. An absent one goes through the cached reflective constructor, so book gets
 * its declared default.
 */
package com.jalvolin.api.model.series

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPart_EmbeddedBookJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSeriesPart.EmbeddedBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book")

  private val nullableApiBookLiteAdapter: JsonAdapter<ApiBookLite?> =
      moshi.adapter(ApiBookLite::class.java, emptySet(), "book")

  @Volatile private var constructorRef: Constructor<ApiSeriesPart.EmbeddedBook>? = null

  override fun fromJson(reader: JsonReader): ApiSeriesPart.EmbeddedBook? {
    return reader.run {
      beginObject()
      var book: ApiBookLite? = null
      // Bit 0 stays set only when book is absent, which tells the mask constructor to use book's
      // default.
      var mask0: Int = 0.inv()
      while (hasNext()) {
        when (this.selectName(options)) {
          0 -> {
            book = nullableApiBookLiteAdapter.fromJson(this)
            // inverted logic
            mask0 = mask0 and 0x01.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Keys other than book are skipped along with their values, so extra fields do not
            // make parsing fail.
            skipValue()
          }
        }
      }
      endObject()
      // 0xfffffffe is all ones with bit 0 cleared, so it matches only when book was read; an
      // explicit null therefore passes null rather than the default.
      return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        ApiSeriesPart.EmbeddedBook(
            book = book as ApiBookLite?,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ApiSeriesPart.EmbeddedBook> =
            this@ApiSeriesPart_EmbeddedBookJsonAdapter.constructorRef ?:
            ApiSeriesPart.EmbeddedBook::class.java.getDeclaredConstructor(ApiBookLite::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this@ApiSeriesPart_EmbeddedBookJsonAdapter.constructorRef = it }

        localConstructor.newInstance(
            book,
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSeriesPart.EmbeddedBook?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("book")
      nullableApiBookLiteAdapter.toJson(this, value_.book)
      endObject()
    }
  }

  /**
   * 48 is the exact length: 21 for the prefix, 26 for the type name and one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiSeriesPart.EmbeddedBook").append(')')
    }
}
