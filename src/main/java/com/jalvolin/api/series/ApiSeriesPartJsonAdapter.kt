/*
 * Converts between JSON objects and ApiSeriesPart values, mapping partnumber, _links and _embedded
 * to partNumber, links and embeddedBook. fromJson gathers the three values, skips unknown keys,
 * and records in mask0 which defaulted parameters were read. When both defaulted keys are present
 * it calls the primary constructor; otherwise it uses a defaults constructor found by reflection
 * and cached in constructorRef. toJson writes the three keys back in the same order.
 */
package com.jalvolin.api.series

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPartJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeriesPart>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "partnumber",
    "_links",
    "_embedded",
  )

  /**
   * partNumber is a nullable Int, so the boxed type is requested; a JSON null becomes null instead
   * of an error.
   */
  private val nullableIntAdapter = moshi.adapter<Int?>(
    Int::class.javaObjectType,
    emptySet(),
    "partNumber",
  )

  private val linksAdapter = moshi.adapter<Links>(
    Links::class.java,
    emptySet(),
    "links",
  )

  private val embeddedBookAdapter = moshi.adapter<ApiSeriesPart.EmbeddedBook>(
    ApiSeriesPart
      .EmbeddedBook::class.java,
    emptySet(),
    "embeddedBook",
  )

  @Volatile
  private var constructorRef: Constructor<ApiSeriesPart>? = null

  override fun fromJson(reader: JsonReader): ApiSeriesPart {
    var partNumber: Int? = null
    var links: Links? = null
    var embeddedBook: ApiSeriesPart.EmbeddedBook? = null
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
          // Bit 0 is cleared even when the value is null, so an explicit null counts as supplied
          // and is passed through unchanged.
          partNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "links",
            "_links",
            reader,
          )
        }

        2 -> {
          embeddedBook = embeddedBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "embeddedBook",
            "_embedded",
            reader,
          )
          mask0 = mask0 and (1 shl 2).inv()
        }

        else -> {}
      }
    }
    reader.endObject()
    // Only bits 0 and 2 are tracked; links has no bit because it has no default and is checked by
    // missingProperty instead. Reading both keys gives -1 with bit values 1 and 4 cleared, which
    // is -6, equal to (1 or 4).inv(). Any missing defaulted key leaves its bit set and selects the
    // else branch.
    if (mask0 == (1 or (1 shl 2)).inv()) {
      // Every defaulted parameter was read, so the primary constructor can be used
      return ApiSeriesPart(
        partNumber = partNumber,
        links = links ?: throw Util.missingProperty(
          "links",
          "_links",
          reader,
        ),
        embeddedBook = embeddedBook as ApiSeriesPart.EmbeddedBook,
      )
    } else {
      // Missing values fall back to their defaults through the synthetic constructor
      val localConstructor: Constructor<ApiSeriesPart> = this.constructorRef
        ?: ApiSeriesPart::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Links::class.java,
          ApiSeriesPart.EmbeddedBook::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      // Set bits tell Kotlin which parameters take their defaults. For example, with only _links
      // present mask0 is still -1, so partNumber becomes null and embeddedBook a new
      // EmbeddedBook(). Changing ApiSeriesPart's parameters needs matching changes here and in the
      // lookup above.
      return localConstructor.newInstance(
        partNumber,
        links ?: throw Util.missingProperty("links", "_links", reader),
        embeddedBook,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiSeriesPart?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("partnumber")
    nullableIntAdapter.toJson(writer, value.partNumber)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedBookAdapter.toJson(writer, value.embeddedBook)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSeriesPart)"
}
