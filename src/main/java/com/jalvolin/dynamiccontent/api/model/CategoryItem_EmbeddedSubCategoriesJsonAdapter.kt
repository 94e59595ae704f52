/*
 * Reads and writes EmbeddedSubCategories, whose only key, children, holds a list of CategoryItem
 * objects. Each element goes through the category adapter, so nesting recurses. A one-bit mask
 * tracks whether the key appeared, so a missing key yields the default empty list.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.dynamiccontent.api.model.CategoryItem.EmbeddedSubCategories
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoryItem_EmbeddedSubCategoriesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmbeddedSubCategories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("children")

  private val listOfCategoryItemAdapter: JsonAdapter<List<CategoryItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryItem::class.java),
      emptySet(), "children")

  @Volatile
  private var constructorRef: Constructor<EmbeddedSubCategories>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CategoryItem.EmbeddedSubCategories").append(')') }

  override fun fromJson(reader: JsonReader): EmbeddedSubCategories {
    var children: List<CategoryItem>? = null
    // Bit 0 stands for children. It stays set when the key is absent, and the constructor then
    // substitutes the default empty list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for children throws rather than falling back to the empty
          // default.
          children = listOfCategoryItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("children", "children", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looked up once for the List, mask and marker parameters, then cached in constructorRef for
    // later calls.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        EmbeddedSubCategories::class.java.getDeclaredConstructor(List::class.java,
        kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    return localConstructor.newInstance(
        children,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmbeddedSubCategories?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The list is always written, and an empty list appears as [].
    writer.beginObject()
    writer.name("children")
    listOfCategoryItemAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
