/*
 * Reads and writes the _embedded wrapper of CategoriesList, whose only field is the categories
 * list, handled by a List of CategoryItem adapter from Moshi. fromJson tracks the presence of
 * categories in a one-bit mask and builds the object through its cached, reflected defaults
 * constructor. toJson writes the list under categories.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
)
public class CategoriesList_EmbeddedCategoriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CategoriesList.EmbeddedCategories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  /**
   * Types.newParameterizedType keeps the element type, so each entry is read as a CategoryItem.
   */
  private val listOfCategoryItemAdapter: JsonAdapter<List<CategoryItem>> = moshi.adapter<List<CategoryItem>>(Types.newParameterizedType(List::class.java, CategoryItem::class.java), emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<CategoriesList.EmbeddedCategories>? = null

  override fun fromJson(reader: JsonReader): CategoriesList.EmbeddedCategories {
    // Bit 0 stays set when categories is absent, making the constructor use emptyList(); when the
    // key is present the mask becomes -2. Example: {} yields the default empty list, while
    // {"categories":[]} yields the parsed empty list with mask -2.
    var mask0 = -1
    var categories: List<CategoryItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for categories throws instead of falling back to the default.
          categories = listOfCategoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Looked up on the first call and reused afterwards.
    val localConstructor: Constructor<CategoriesList.EmbeddedCategories> = constructorRef ?: CategoriesList.EmbeddedCategories::class.java.getDeclaredConstructor(
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    return localConstructor.newInstance(
        categories,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoriesList.EmbeddedCategories?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfCategoryItemAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CategoriesList.EmbeddedCategories").append(')')
    }
}
