/*
 * Reads and writes the JSON form of ApiSeriesPromo.EmbeddedSeries, whose one key "series" is
 * handed to Moshi's nullable ApiSeries adapter. fromJson records in a bit mask whether the key
 * appeared. If it did, the primary constructor is called; if not, the synthetic defaults
 * constructor is found by reflection, cached, and given the mask.
 */
package com.jalvolin.api.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromo_EmbeddedSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeriesPromo.EmbeddedSeries>() {
  /**
   * Each name's position here is the index selectName returns, so "series" is branch 0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("series")

  private val nullableApiSeriesAdapter: JsonAdapter<ApiSeriesPromo.ApiSeries?> =
      moshi.adapter(ApiSeriesPromo.ApiSeries::class.java, emptySet(), "apiSeries")

  /**
   * Filled by the first fallback lookup and reused afterwards; volatile makes a stored reference
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSeriesPromo.EmbeddedSeries>? = null

  override fun fromJson(reader: JsonReader): ApiSeriesPromo.EmbeddedSeries {
    var series: ApiSeriesPromo.ApiSeries? = null
    // Bit 0 set means "series" was absent. Example: {} leaves -1 and takes the fallback, while
    // {"series":null} clears it to -2, which equals 0x01.inv(), so the primary constructor gets
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          series = nullableApiSeriesAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0x01.inv()) {
      ApiSeriesPromo.EmbeddedSeries(series)
    } else {
      // Fall back to the synthetic defaults constructor, which takes the mask of missing values
      val localConstructorRef =
          this.constructorRef ?:
              ApiSeriesPromo.EmbeddedSeries::class.java.getDeclaredConstructor(
                  ApiSeriesPromo.ApiSeries::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
            this.constructorRef = it
          }
      val message = localConstructorRef.newInstance(
          series,
          mask0,
          null)
      message!!
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiSeriesPromo.EmbeddedSeries?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("series")
    nullableApiSeriesAdapter.toJson(writer, value.apiSeries)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSeriesPromo.EmbeddedSeries)"
}
