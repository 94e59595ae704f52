/*
 * Maps the embedded parts of a series to and from a JSON object whose key parts holds an array of
 * series parts. The list adapter is built for List<ApiSeriesPart>, so each element is decoded by
 * whatever adapter Moshi provides for ApiSeriesPart. A missing parts key falls back to the
 * constructor's default through a cached reflective constructor, and a present one uses the plain
 * constructor.
 */
package com.jalvolin.api.model.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeries_EmbeddedSeriesPartsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSeries.EmbeddedSeriesParts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parts")

  private val listOfApiSeriesPartAdapter: JsonAdapter<List<ApiSeriesPart>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSeriesPart::class.java),
      emptySet(), "seriesParts")

  @Volatile private var constructorRef: Constructor<ApiSeries.EmbeddedSeriesParts>? = null

  override fun fromJson(reader: JsonReader): ApiSeries.EmbeddedSeriesParts? {
    return reader.run {
      beginObject()
      var seriesParts: List<ApiSeriesPart>? = null
      var mask0: Int = 0.inv()
      while (hasNext()) {
        when (this.selectName(options)) {
          0 -> {
            // A JSON null for parts throws instead of clearing the mask bit, so a null list never
            // reaches the constructor.
            seriesParts = listOfApiSeriesPartAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("seriesParts", "parts", this)
            // inverted logic
            mask0 = mask0 and 0x01.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // This matches only when parts was read, so the cast below never sees null; otherwise the
      // mask stays 0xffffffff and asks the mask constructor for the default seriesParts.
      return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        ApiSeries.EmbeddedSeriesParts(
            seriesParts = seriesParts as List<ApiSeriesPart>,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ApiSeries.EmbeddedSeriesParts> =
            this@ApiSeries_EmbeddedSeriesPartsJsonAdapter.constructorRef ?:
            ApiSeries.EmbeddedSeriesParts::class.java.getDeclaredConstructor(List::class.java,
						Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stored so the reflective lookup runs once per adapter instance.
              this@ApiSeries_EmbeddedSeriesPartsJsonAdapter.constructorRef = it }

        localConstructor.newInstance(
            seriesParts,
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSeries.EmbeddedSeriesParts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("parts")
      listOfApiSeriesPartAdapter.toJson(this, value_.seriesParts)
      endObject()
    }
  }

  /**
   * 51 is 21 for the prefix, 29 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiSeries.EmbeddedSeriesParts").append(')')
    }
}
