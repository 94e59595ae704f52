/*
 * Converts one category JSON object to and from ApiCategory with Moshi, using sub-adapters fetched
 * once from the Moshi instance at construction. fromJson gathers fields into locals in any order
 * and records in a bit mask which of image and _embedded were read. It then builds the result
 * through the plain constructor or through a cached, reflectively found default-arguments
 * constructor. toJson writes all five fields back under their JSON names.
 */
package com.jalvolin.api.model.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiCategoryJsonAdapter(
    moshi: Moshi,
  ) : JsonAdapter<ApiCategory>() {
    /**
     * selectName returns the index in this list, so the when branches below rely on its order,
     * from id at 0 to _embedded at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image", "_links",
        "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "image")

    private val apiCategoriesLinksAdapter: JsonAdapter<ApiCategory.ApiCategoriesLinks> =
        moshi.adapter(ApiCategory.ApiCategoriesLinks::class.java, emptySet(), "links")

    private val embeddedSubCategoriesAdapter: JsonAdapter<ApiCategory.EmbeddedSubCategories> =
        moshi.adapter(ApiCategory.EmbeddedSubCategories::class.java, emptySet(), "embedded")

    @Volatile
    private var constructorRef: Constructor<ApiCategory>? = null

    override fun fromJson(reader: JsonReader): ApiCategory {
      var id: Int? = null
      var title: String? = null
      var image: String? = null
      var links: ApiCategory.ApiCategoriesLinks? = null
      var embedded: ApiCategory.EmbeddedSubCategories? = null
      // Starts with all bits set; reading image clears bit 2 and reading _embedded clears bit 4,
      // and a bit left set asks the constructor for that parameter's default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when(reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // unexpectedNull covers a name present with a JSON null, while missingProperty below
            // covers a name never seen; a repeated name overwrites the earlier value.
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          }
          1 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
          }
          2 -> {
            image = nullableStringAdapter.fromJson(reader)
            // An explicit JSON null still clears the bit, so null wins over the default.
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            links = apiCategoriesLinksAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("links", "_links", reader)
          }
          4 -> {
            embedded = embeddedSubCategoriesAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("embedded", "_embedded", reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
        }
      }
      reader.endObject()
      // 0xffffffeb is -1 with bits 2 and 4 cleared, meaning both fields were read; embedded's bit
      // clears only after a non-null read, so the cast below holds.
      if (mask0 == 0xffffffeb.toInt()) {
        return ApiCategory(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          image = image,
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          embedded = embedded as ApiCategory.EmbeddedSubCategories
        )
      } else {
        // Arguments are the five fields, the mask and a null marker. Example: image read but
        // _embedded absent leaves mask 0xfffffffb, so bit 4 tells the constructor to fill embedded
        // with its default.
        val localConstructor = this.constructorRef ?:
            ApiCategory::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, ApiCategory.ApiCategoriesLinks::class.java,
            ApiCategory.EmbeddedSubCategories::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          image,
          links ?: throw Util.missingProperty("links", "_links", reader),
          embedded,
          mask0,
          null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: ApiCategory?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("title")
      stringAdapter.toJson(writer, value.title)
      writer.name("image")
      nullableStringAdapter.toJson(writer, value.image)
      writer.name("_links")
      apiCategoriesLinksAdapter.toJson(writer, value.links)
      writer.name("_embedded")
      embeddedSubCategoriesAdapter.toJson(writer, value.embedded)
      writer.endObject()
    }

    /**
     * Capacity 33 is exactly the length of GeneratedJsonAdapter(ApiCategory): 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiCategory").append(')') }
  }
