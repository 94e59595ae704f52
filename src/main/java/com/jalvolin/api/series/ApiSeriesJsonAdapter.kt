/*
 * Converts between JSON objects and ApiSeries values, mapping the keys id, count, name, image,
 * description, _links and _embedded. fromJson gathers each value into a local and skips unknown
 * keys. It then builds the result with the primary constructor when _embedded was read, or
 * otherwise with a defaults constructor found by reflection and cached in constructorRef. Nested
 * _links and _embedded objects go through adapters requested from the Moshi instance when this
 * adapter is constructed. toJson writes the same seven keys back in a fixed order.
 */
package com.jalvolin.api.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries>() {
  /**
   * selectName returns a key's index in this list, so the order here decides which when branch
   * handles it; adding or reordering a key means renumbering the branches.
   */
  private val options = JsonReader.Options.of(
    "id",
    "count",
    "name",
    "image",
    "description",
    "_links",
    "_embedded",
  )

  /**
   * This one Int adapter reads both id and count; the trailing name only labels errors if Moshi
   * cannot supply an adapter.
   */
  private val intAdapter = moshi.adapter<Int>(
    Int::class.javaPrimitiveType!!,
    emptySet(),
    "id",
  )

  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "name",
  )

  private val nullableStringAdapter = moshi.adapter<String?>(
    String::class.java,
    emptySet(),
    "image",
  )

  private val seriesLinksAdapter = moshi.adapter<ApiSeries.SeriesLinks>(
    ApiSeries.SeriesLinks::class.java,
    emptySet(),
    "seriesLinks",
  )

  private val embeddedSeriesPartsAdapter = moshi.adapter<ApiSeries.EmbeddedSeriesParts>(
    ApiSeries.EmbeddedSeriesParts::class.java,
    emptySet(),
    "embeddedSeriesParts",
  )

  /**
   * Filled on the first fromJson call that needs the defaults constructor; volatile so other
   * threads see the cached lookup instead of repeating it.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSeries>? = null

  override fun fromJson(reader: JsonReader): ApiSeries {
    var id: Int? = null
    var count: Int? = null
    var name: String? = null
    var image: String? = null
    var description: String? = null
    var seriesLinks: ApiSeries.SeriesLinks? = null
    var embeddedSeriesParts: ApiSeries.EmbeddedSeriesParts? = null
    // Bits are cleared for each parameter with a default value that was read
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; an unknown key gives -1, and its name and
      // value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A JSON null for a required value fails here with unexpectedNull; a key that never
          // appears fails only after endObject, through missingProperty.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader,
          )
        }

        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "count",
            "count",
            reader,
          )
        }

        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "name",
            "name",
            reader,
          )
        }

        3 -> {
          image = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          description = nullableStringAdapter.fromJson(reader)
        }

        5 -> {
          seriesLinks = seriesLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "seriesLinks",
            "_links",
            reader,
          )
        }

        6 -> {
          embeddedSeriesParts =
            embeddedSeriesPartsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "embeddedSeriesParts",
              "_embedded",
              reader,
            )
          mask0 = mask0 and (1 shl 6).inv()
        }

        else -> {}
      }
    }
    reader.endObject()
    // mask0 starts at -1 with every bit set. Reading _embedded clears bit 6 (value 64), giving
    // -65, which is exactly (1 shl 6).inv(). Without that key mask0 stays -1 and the else branch
    // runs. The cast below cannot fail, because bit 6 is cleared only after a non-null value has
    // been stored.
    if (mask0 == (1 shl 6).inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return ApiSeries(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        count = count ?: throw Util.missingProperty(
          "count",
          "count",
          reader,
        ),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        image = image,
        description = description,
        seriesLinks = seriesLinks ?: throw Util.missingProperty(
          "seriesLinks",
          "_links",
          reader,
        ),
        embeddedSeriesParts = embeddedSeriesParts as ApiSeries.EmbeddedSeriesParts,
      )
    } else {
      // Missing values fall back to their defaults through the synthetic constructor
      val localConstructor: Constructor<ApiSeries> = this.constructorRef
        ?: ApiSeries::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          ApiSeries.SeriesLinks::class.java,
          ApiSeries.EmbeddedSeriesParts::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      // After the seven values comes mask0, whose still-set bit 6 makes Kotlin substitute the
      // declared default for embeddedSeriesParts, then null for the marker. Changing ApiSeries's
      // parameters needs matching changes here and in the lookup above.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        count ?: throw Util.missingProperty("count", "count", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        image,
        description,
        seriesLinks ?: throw Util.missingProperty("seriesLinks", "_links", reader),
        embeddedSeriesParts,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiSeries?) {
    // Null is rejected rather than written; wrapping this adapter with nullSafe() is what produces
    // JSON null.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("_links")
    seriesLinksAdapter.toJson(writer, value.seriesLinks)
    writer.name("_embedded")
    embeddedSeriesPartsAdapter.toJson(writer, value.embeddedSeriesParts)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSeries)"
}
