/*
 * Maps a series part between Kotlin and a JSON object keyed partnumber, _links and _embedded.
 * fromJson accepts the keys in any order and marks in a bitmask which defaultable values appeared.
 * It then builds the object with the plain constructor, or, when some of those values are absent,
 * with a cached reflective constructor that supplies their defaults. toJson names all three keys
 * in a fixed order.
 */
package com.jalvolin.api.model.series

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPartJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeriesPart>() {
  /**
   * Indices here drive the when branches in fromJson: 0 is partnumber, 1 is _links, 2 is
   * _embedded, and -1 is any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("partnumber", "_links", "_embedded")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "partNumber")

  private val linksAdapter: JsonAdapter<Links> =
      moshi.adapter(Links::class.java, emptySet(), "links")

  private val embeddedBookAdapter: JsonAdapter<ApiSeriesPart.EmbeddedBook> =
      moshi.adapter(ApiSeriesPart.EmbeddedBook::class.java, emptySet(), "embeddedBook")

  @Volatile private var constructorRef: Constructor<ApiSeriesPart>? = null

  override fun fromJson(reader: JsonReader): ApiSeriesPart? {
    return reader.run {
      beginObject()
      var partNumber: Int? = null
      var links: Links? = null
      var embeddedBook: ApiSeriesPart.EmbeddedBook? = null
      // Every bit starts set; reading partnumber (even as null) clears bit 0, and reading
      // _embedded clears bit 2. A bit that is still set makes the mask constructor use that
      // parameter's default.
      var mask0: Int = 0.inv()
      while (hasNext()) {
        when (this.selectName(options)) {
          0 -> {
            partNumber = nullableIntAdapter.fromJson(this)
            // inverted logic
            mask0 = mask0 and 0x01.inv()
          }
          // _links has no default and no mask bit: a JSON null throws here, and an absent key
          // throws missingProperty when the object is built below.
          1 -> links = linksAdapter.fromJson(this) ?: throw Util.unexpectedNull("links", "_links",
              this)
      	  2 -> {
            embeddedBook = embeddedBookAdapter.fromJson(this) ?: throw Util.unexpectedNull("embeddedBook", "_embedded", this)
            mask0 = mask0 and 0x04.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // 0xfffffffa is all ones minus bits 0 and 2, so only input with both partnumber and
      // _embedded matches; with only partnumber and _links the mask is 0xfffffffe, and
      // embeddedBook gets its default.
      return if (mask0 == 0xfffffffa.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
				@Suppress("UNCHECKED_CAST","UNCHECKED_CAST")
				ApiSeriesPart(
            partNumber = partNumber,
            links = links ?: throw Util.missingProperty("links", "_links", this),
					embeddedBook = embeddedBook as ApiSeriesPart.EmbeddedBook,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ApiSeriesPart> = this@ApiSeriesPartJsonAdapter.constructorRef ?:
            ApiSeriesPart::class.java.getDeclaredConstructor(Int::class.javaObjectType, Links::class.java,
						ApiSeriesPart.EmbeddedBook::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Cached after the first lookup, so later objects that need defaults skip
              // getDeclaredConstructor.
              this@ApiSeriesPartJsonAdapter.constructorRef = it }

				@Suppress("UNCHECKED_CAST")
				localConstructor.newInstance(
            partNumber,
            links ?: throw Util.missingProperty("links", "_links", this),
					embeddedBook,
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSeriesPart?) {
    if (value_ == null) {
      // Null input is rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("partnumber")
      nullableIntAdapter.toJson(this, value_.partNumber)
      name("_links")
      linksAdapter.toJson(this, value_.links)
      name("_embedded")
      embeddedBookAdapter.toJson(this, value_.embeddedBook)
      endObject()
    }
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiSeriesPart").append(')')
    }
}
