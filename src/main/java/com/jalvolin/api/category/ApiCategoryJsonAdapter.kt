/*
 * Converts ApiCategory to and from JSON, handing each field to an adapter taken from Moshi when
 * this adapter is built. fromJson reads keys in any order into nullable locals while a bit mask
 * records which defaulted fields arrived. It then builds the result with the primary constructor
 * if all of them did, or otherwise with a cached reflected constructor that fills in the defaults.
 * toJson writes the five keys in a fixed order.
 */
package com.jalvolin.api.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCategory>() {
  /**
   * Indices 0 to 4 here are the branch numbers in fromJson, and selectName gives -1 for any other
   * key, so reordering this list means renumbering the branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "title",
      "image",
      "_links",
      "_embedded",
    )

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.java,
      emptySet(),
      "id",
    )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "title",
    )

  private val nullableStringAdapter =
    moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "image",
    )

  private val apiCategoriesLinksAdapter: JsonAdapter<ApiCategory.ApiCategoriesLinks> =
    moshi.adapter(
      ApiCategory.ApiCategoriesLinks::class.java,
      emptySet(),
      "links",
    )

  private val embeddedSubCategoriesAdapter: JsonAdapter<ApiCategory.EmbeddedSubCategories> =
    moshi.adapter(
      ApiCategory.EmbeddedSubCategories::class.java,
      emptySet(),
      "embedded",
    )

  /**
   * Holds the defaults constructor after its first lookup; Volatile makes it visible across
   * threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCategory>? = null

  override fun fromJson(reader: JsonReader): ApiCategory {
    var id: Int? = null
    var title: String? = null
    var image: String? = null
    var links: ApiCategory.ApiCategoriesLinks? = null
    var embedded: ApiCategory.EmbeddedSubCategories? = null
    // A cleared bit marks a parameter with a default value that was read
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // id, title and links have no default and no mask bit: an explicit null throws here, and
        // an absent key throws missingProperty when the result is built.
        0 ->
          id =
            this.intAdapter.fromJson(reader) ?: throw unexpectedNull(
              "id",
              "id",
              reader,
            )

        1 ->
          title =
            this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "title",
              "title",
              reader,
            )

        2 -> {
          image = nullableStringAdapter.fromJson(reader)
          // Bit 0x4 is parameter index 2; it is cleared even for an explicit null, which then
          // reaches the constructor as null.
          mask = mask and 0x4.inv()
        }
        3 ->
          links =
            this.apiCategoriesLinksAdapter.fromJson(reader) ?: throw unexpectedNull(
              "links",
              "_links",
              reader,
            )

        4 -> {
          embedded =
            this.embeddedSubCategoriesAdapter.fromJson(reader) ?: throw unexpectedNull(
              "embedded",
              "_embedded",
              reader,
            )
          mask = mask and 0x10.inv()
        }

        -1 -> {
          // Other keys are consumed with their whole value, nested or not, so extra fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with image and _embedded both present, bits 0x4 and 0x10 are cleared from -1,
    // giving 0x14.inv(), so this branch runs; the cast holds because bit 0x10 is cleared only
    // after embedded is assigned.
    if (mask == (0x4 or 0x10).inv()) {
      // Every defaulted parameter was read, so the primary constructor is used
      return ApiCategory(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        image = image,
        links = links ?: throw missingProperty("links", "_links", reader),
        embedded = embedded as ApiCategory.EmbeddedSubCategories,
      )
    }
    // The synthetic constructor fills in the defaults for the bits still set in the mask
    val localConstructor: Constructor<ApiCategory> =
      this.constructorRef
        ?: ApiCategory::class.java
          .getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            ApiCategory.ApiCategoriesLinks::class.java,
            ApiCategory.EmbeddedSubCategories::class.java,
            Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
    // If _embedded was absent, bit 0x10 stays set and the constructor substitutes an empty
    // EmbeddedSubCategories; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      id ?: throw missingProperty("id", "id", reader),
      title ?: throw missingProperty("title", "title", reader),
      image,
      links ?: throw missingProperty("links", "_links", reader),
      embedded,
      mask,
      null,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiCategory?,
  ) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value_.image)
    writer.name("_links")
    this.apiCategoriesLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    this.embeddedSubCategoriesAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiCategory)"
}
