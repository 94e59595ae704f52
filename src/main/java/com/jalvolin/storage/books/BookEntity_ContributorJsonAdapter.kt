/*
 * Converts BookEntity.Contributor to and from a JSON object with the keys id, displayName, role
 * and booksUrl. It uses per-type adapters that are looked up once from the supplied Moshi instance
 * when the adapter is built. fromJson collects each recognised key into a local variable and skips
 * unknown keys. It builds the Contributor only after the whole object is consumed, so a missing
 * required key is reported at the end rather than mid-stream. toJson writes the four keys in a
 * fixed order and needs a non-null value.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "SpreadOperator", "LocalVariableName")
class BookEntity_ContributorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookEntity.Contributor>() {
  /**
   * The position of each name fixes the index that selectName returns, so this list must stay in
   * step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "role",
      "booksUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val roleAdapter: JsonAdapter<BookEntity.Contributor.Role> =
      moshi.adapter(BookEntity.Contributor.Role::class.java, emptySet(), "role")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "booksUrl")

  /**
   * The capacity 44 is the exact length of the built name: 21 characters for the prefix, 22 for
   * the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookEntity.Contributor").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity.Contributor {
    var id: Int? = null
    var displayName: String? = null
    var role: BookEntity.Contributor.Role? = null
    var booksUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayName", "displayName", reader)
        2 -> role = roleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        // booksUrl is optional, so an explicit JSON null and an absent key both leave it null; if
        // the key repeats, the last value read wins.
        3 -> booksUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BookEntity.Contributor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        booksUrl = booksUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity.Contributor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("role")
    roleAdapter.toJson(writer, value_.role)
    writer.name("booksUrl")
    nullableStringAdapter.toJson(writer, value_.booksUrl)
    writer.endObject()
  }
}
