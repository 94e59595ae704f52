/*
 * Reads and writes a category's _embedded object, whose children array is decoded by Moshi's
 * adapter for List<ApiCategory>, so nested categories recurse through category parsing. fromJson
 * notes in a mask whether children was read and picks the plain or the default-arguments
 * constructor accordingly. toJson writes the list back under children.
 */
package com.jalvolin.api.model.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiCategory_EmbeddedSubCategoriesJsonAdapter(
    moshi: Moshi,
  ) : JsonAdapter<ApiCategory.EmbeddedSubCategories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("children")

    private val listOfApiCategoryAdapter: JsonAdapter<List<ApiCategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiCategory::class.java), 
        emptySet(), "subCategories")

    @Volatile
    private var constructorRef: Constructor<ApiCategory.EmbeddedSubCategories>? = null

    override fun fromJson(reader: JsonReader): ApiCategory.EmbeddedSubCategories {
      var subCategories: List<ApiCategory>? = null
      // Bit 0 stands for subCategories and is cleared only once children has been read as a
      // non-null list.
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
            // A children value of JSON null is rejected rather than defaulted.
            subCategories = listOfApiCategoryAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("subCategories", "children", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
      }
      reader.endObject()
      // 0xfffffffe means children was read, so the cast holds. Example: for an empty object {} the
      // mask stays -1 and the reflective path runs.
      if (mask0 == 0xfffffffe.toInt()) {
        return ApiCategory.EmbeddedSubCategories(
          subCategories = subCategories as List<ApiCategory>
        )
      } else {
        // Looked up once and cached; the call passes the possibly null list, the mask whose set
        // bit 0 requests the default, and a null marker.
        val localConstructor = this.constructorRef ?:
            ApiCategory.EmbeddedSubCategories::class.java.getDeclaredConstructor(List::class.java, 
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }
        return localConstructor.newInstance(
          subCategories,
          mask0,
          null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: ApiCategory.EmbeddedSubCategories?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("children")
      listOfApiCategoryAdapter.toJson(writer, value.subCategories)
      writer.endObject()
    }

    /**
     * Capacity 55 equals the length of GeneratedJsonAdapter(ApiCategory.EmbeddedSubCategories): 21
     * + 33 + 1.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ApiCategory.EmbeddedSubCategories").append(')') }
  }
