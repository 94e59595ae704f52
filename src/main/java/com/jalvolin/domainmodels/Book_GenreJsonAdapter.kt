/*
 * Maps Book.Genre to and from a JSON object with a required integer id and string name, and an
 * optional parentId and booksUrl. fromJson keeps the last value for each key and skips
 * unrecognised keys. It throws if a required key is missing or explicitly null. toJson writes all
 * four keys in the same order as the options list.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_GenreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "parentId",
      "booksUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The boxed Int type gives an adapter for Int?, so parentId may be JSON null, unlike id, which
   * uses the primitive adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "booksUrl")

  override fun fromJson(reader: JsonReader): Book.Genre {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var parentId: Int? = null
    var booksUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // An absent parentId and a null one both give null in the model.
        2 -> parentId = nullableIntAdapter.fromJson(reader)
        3 -> booksUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked here only for absence. A JSON null has already thrown
    // unexpectedNull in the loop, so the two errors stay distinguishable.
    return Book.Genre(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        parentId = parentId,
        booksUrl = booksUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.Genre?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("parentId")
    // A null parentId is either written as JSON null or dropped, depending on the writer's
    // serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("booksUrl")
    nullableStringAdapter.toJson(writer, value_.booksUrl)
    writer.endObject()
  }

  /**
   * 32 is the exact length of the result: the 21-character prefix, the 10-character type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Book.Genre").append(')') }
}
