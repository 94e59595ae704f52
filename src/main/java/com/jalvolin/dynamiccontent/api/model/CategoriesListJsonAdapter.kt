/*
 * Reads and writes CategoriesList as JSON through Moshi. fromJson records in a bit mask which of
 * _links and _embedded were present. It passes that mask, with the values read, to
 * CategoriesList's reflected defaults constructor, which is looked up once and cached, so absent
 * fields keep their declared defaults. toJson always writes both names.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
)
public class CategoriesListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CategoriesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter<Links?>(Links::class.java, emptySet(), "links")
  private val embeddedCategoriesAdapter: JsonAdapter<CategoriesList.EmbeddedCategories> =
      moshi.adapter<CategoriesList.EmbeddedCategories>(CategoriesList.EmbeddedCategories::class.java, emptySet(), "embedded")

  @Volatile
  private var constructorRef: Constructor<CategoriesList>? = null

  override fun fromJson(reader: JsonReader): CategoriesList {
    // Bit 0 stays set if _links is absent and bit 1 if _embedded is; set bits select defaults.
    // Example: an empty object leaves -1, so links is null and embedded is an empty
    // EmbeddedCategories.
    var mask0 = -1
    var links: Links? = null
    var embedded: CategoriesList.EmbeddedCategories? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          links = nullableLinksAdapter.fromJson(reader)
          // A JSON null here is kept as null and still counts as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for _embedded throws, although omitting the key is allowed.
          embedded = embeddedCategoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<CategoriesList> = constructorRef ?: CategoriesList::class.java.getDeclaredConstructor(
        Links::class.java,
        CategoriesList.EmbeddedCategories::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // embedded may still be null here when the key was absent; its set mask bit makes the
    // constructor substitute the default instead.
    return localConstructor.newInstance(
        links,
        embedded,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoriesList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedCategoriesAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CategoriesList").append(')')
    }
}
