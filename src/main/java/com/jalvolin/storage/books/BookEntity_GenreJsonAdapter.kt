/*
 * Maps BookEntity.Genre to and from a JSON object with a required integer id and name, an optional
 * parentId and an optional booksUrl, using adapters resolved once from Moshi. fromJson gathers
 * values by the key's position, ignores unknown keys, and checks the required pair only after
 * endObject. toJson writes the four keys in a fixed order.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "SpreadOperator", "LocalVariableName")
class BookEntity_GenreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookEntity.Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "parentId",
      "booksUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, which accepts JSON null, unlike
   * the primitive int adapter used for id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "booksUrl")

  /**
   * 38 is the exact length of the name: 21 prefix characters, 16 for the type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BookEntity.Genre").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity.Genre {
    var id: Int? = null
    var name: String? = null
    var parentId: Int? = null
    var booksUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id or name fails here at once, while an absent one is caught only by
        // missingProperty once the object has closed.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A missing parentId and a null parentId both end as null; if the key repeats, the last
        // value read is kept.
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
    return BookEntity.Genre(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        parentId = parentId,
        booksUrl = booksUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity.Genre?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("parentId")
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("booksUrl")
    nullableStringAdapter.toJson(writer, value_.booksUrl)
    writer.endObject()
  }
}
