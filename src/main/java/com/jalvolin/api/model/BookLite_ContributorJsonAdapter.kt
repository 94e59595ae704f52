/*
 * Converts a contributor object between JSON and `BookLite.Contributor`. `fromJson` matches each
 * key by its index in `options`, and all four properties are required. `toJson` writes the same
 * four keys back in the same order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookLite_ContributorJsonAdapter(moshi: Moshi) : JsonAdapter<BookLite.Contributor>() {
  /**
   * `selectName` returns these indexes, and they must match the branches in `fromJson`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "displayname",
    "role",
    "booksurl"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * A single non-null string delegate serves `displayName`, `role` and `booksUrl`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  override fun toString(): String = "GeneratedJsonAdapter(BookLite.Contributor)"

  /**
   * An explicit JSON null for any known key throws at once, and an absent key throws after the
   * object is read; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): BookLite.Contributor {
    var id: Int? = null
    var displayName: String? = null
    var role: String? = null
    var booksUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'displayName' was null at ${reader.path}")
        2 -> role = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'role' was null at ${reader.path}")
        3 -> booksUrl = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'booksUrl' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, including nested ones, are skipped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after `endObject`, so any missing property is reported at the
    // object's path.
    return BookLite.Contributor(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        displayName = displayName ?: throw JsonDataException(
            "Required property 'displayName' missing at ${reader.path}"),
        role = role ?: throw JsonDataException("Required property 'role' missing at ${reader.path}"),
        booksUrl = booksUrl ?: throw JsonDataException("Required property 'booksUrl' missing at ${reader.path}")
    )
  }

  /**
   * A null contributor throws instead of being written as JSON null, and each property is written
   * under the key `fromJson` reads it from.
   */
  override fun toJson(writer: JsonWriter, value: BookLite.Contributor?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("displayname")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.name("booksurl")
    stringAdapter.toJson(writer, value.booksUrl)
    writer.endObject()
  }
}
