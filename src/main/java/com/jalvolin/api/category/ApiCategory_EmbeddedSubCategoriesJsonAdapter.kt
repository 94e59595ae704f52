/*
 * Reads and writes the wrapper that holds a category's children under the children key. The list
 * adapter is requested from Moshi for List<ApiCategory>, so each child is parsed by the category
 * adapter and nesting recurses to any depth. A missing key yields the declared empty list through
 * a reflected constructor; an explicit null throws.
 */
package com.jalvolin.api.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiCategory_EmbeddedSubCategoriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCategory.EmbeddedSubCategories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("children")

  private val listOfApiCategoryAdapter: JsonAdapter<List<ApiCategory>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        ApiCategory::class.java,
      ),
      emptySet(),
      "subCategories",
    )

  /**
   * Cached after the first lookup; a race between threads only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCategory.EmbeddedSubCategories>? = null

  override fun fromJson(reader: JsonReader): ApiCategory.EmbeddedSubCategories {
    var subCategories: List<ApiCategory>? = null
    // A cleared bit marks a parameter with a default value that was read
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          subCategories =
            listOfApiCategoryAdapter.fromJson(reader)
              ?: throw unexpectedNull(
                "subCategories",
                "children",
                reader,
              )
          // Bit 0x1 is parameter index 0, the only parameter with a default.
          mask = mask and 0x1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: with children present, mask goes from -1 to -2, which equals 0x1.inv(), so the list
    // is used directly; the cast holds because the bit is cleared only after assignment.
    if (mask == 0x1.inv()) {
      return ApiCategory.EmbeddedSubCategories(subCategories as List<ApiCategory>)
    }
    // The synthetic constructor fills in the default list when "children" was absent
    val localConstructor: Constructor<ApiCategory.EmbeddedSubCategories> =
      this.constructorRef
        ?: ApiCategory.EmbeddedSubCategories::class.java
          .getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
    // Here mask is still -1 and subCategories is null, so the constructor replaces the null with
    // the empty default; the final null fills the marker parameter.
    return localConstructor.newInstance(subCategories, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiCategory.EmbeddedSubCategories?,
  ) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("children")
    this.listOfApiCategoryAdapter.toJson(writer, value_.subCategories)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiCategory.EmbeddedSubCategories)"
}
