/*
 * Converts between a JSON object holding a single "books" array and ApiBookListResponse.Embedded,
 * delegating each element to the adapter Moshi supplies for ApiBookLite. fromJson walks the
 * object's names, keeps the last "books" value seen and skips any other name with its value, then
 * builds the result. toJson writes the same single field back.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class ApiBookListResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("books")

  /**
   * The parameterized List<ApiBookLite> type keeps the element type, so Moshi returns a list
   * adapter that decodes each entry as ApiBookLite.
   */
  @Suppress("UNCHECKED_CAST")
  private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBookLite::class.java),
      emptySet(), "books")

  override fun fromJson(reader: JsonReader): ApiBookListResponse.Embedded {
    var books: List<ApiBookLite>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for books fails here at once, while an absent key fails only after
        // the loop, with missingProperty.
        0 -> books = listOfApiBookLiteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
            "books", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiBookListResponse.Embedded(
        books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiBookListResponse.Embedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    listOfApiBookLiteAdapter.toJson(writer, value.books)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Embedded)"
}
