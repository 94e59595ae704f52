/*
 * Reads and writes the Embedded part of ApiReviewBooks as an object whose single key bookids holds
 * a list of integers. A Moshi adapter for List<Int> converts the list itself; this adapter only
 * checks that the key is present and not null, and skips any other key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiReviewBooks_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviewBooks.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookids")

  /**
   * Built from a parameterized List type with the boxed Integer as its element, since a generic
   * type argument cannot be a primitive.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "bookIds")

  override fun fromJson(reader: JsonReader): ApiReviewBooks.Embedded? {
    reader.beginObject()
    var bookIds: List<Int>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated bookids key replaces the earlier list with the later one.
          bookIds = listOfIntAdapter.fromJson(reader)
          if (bookIds == null) {
            throw Util.unexpectedNull("bookIds", "bookids", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array [] passes this check; only an object lacking bookids fails here.
    if (bookIds == null) {
      throw Util.missingProperty("bookIds", "bookids", reader)
    }
    return ApiReviewBooks.Embedded(
        bookIds = bookIds
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiReviewBooks.Embedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookids")
    listOfIntAdapter.toJson(writer, value.bookIds)
    writer.endObject()
  }

  /**
   * The capacity 45 is 21 for the prefix, 23 for ApiReviewBooks.Embedded and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiReviewBooks.Embedded").append(')') }
}
