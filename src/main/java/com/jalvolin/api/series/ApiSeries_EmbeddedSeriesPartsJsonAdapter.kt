/*
 * Converts between JSON objects and ApiSeries.EmbeddedSeriesParts, whose only key, parts, holds a
 * list of ApiSeriesPart. The list is read and written through a Moshi collection adapter for
 * List<ApiSeriesPart>, which hands each element to the adapter Moshi resolves for ApiSeriesPart.
 * After reading, the primary constructor is used when parts was present. Otherwise a defaults
 * constructor, found by reflection and cached in constructorRef, is used.
 */
package com.jalvolin.api.series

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

  /**
   * newParameterizedType keeps ApiSeriesPart as the element type, which a bare List::class.java
   * would not carry, so Moshi can pick an element adapter.
   */
  private val listOfApiSeriesPartAdapter =
    moshi.adapter<List<ApiSeriesPart>>(
      Types.newParameterizedType(
        List::class.java,
        ApiSeriesPart::class.java,
      ),
      emptySet(),
      "seriesParts",
    )

  @Volatile
  private var constructorRef: Constructor<ApiSeries.EmbeddedSeriesParts>? = null

  override fun fromJson(reader: JsonReader): ApiSeries.EmbeddedSeriesParts {
    var seriesParts: List<ApiSeriesPart>? = null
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
          // An empty array yields an empty list and counts as supplied; only a JSON null here
          // throws.
          seriesParts = listOfApiSeriesPartAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "seriesParts",
              "parts",
              reader,
            )
          mask0 = mask0 and 1.inv()
        }

        else -> {}
      }
    }
    reader.endObject()
    // With parts read, mask0 is -2, equal to 1.inv(). If the key is absent, mask0 stays -1 and the
    // else branch lets Kotlin apply the declared default for seriesParts. The cast is unchecked
    // because the list's element type is erased at runtime.
    if (mask0 == 1.inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      @Suppress("UNCHECKED_CAST")
      return ApiSeries.EmbeddedSeriesParts(
        seriesParts = seriesParts as List<ApiSeriesPart>,
      )
    } else {
      // Missing values fall back to their defaults through the synthetic constructor
      val localConstructor: Constructor<ApiSeries.EmbeddedSeriesParts> = this.constructorRef
        ?: ApiSeries.EmbeddedSeriesParts::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        seriesParts,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiSeries.EmbeddedSeriesParts?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("parts")
    listOfApiSeriesPartAdapter.toJson(writer, value.seriesParts)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiSeries.EmbeddedSeriesParts)"
}
