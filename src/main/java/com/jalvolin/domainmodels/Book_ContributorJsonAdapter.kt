/*
 * Converts Book.Contributor to and from a JSON object with the keys id, displayName, role and
 * booksUrl, passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson collects values into nullable locals while it loops over names, then builds the object.
 * It throws if id, displayName or role is absent or null, while booksUrl may be absent or null.
 * toJson writes all four names in a fixed order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_ContributorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.Contributor>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches in
   * fromJson depend on this order, and a new key needs a branch with its new index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "role",
      "booksUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val roleAdapter: JsonAdapter<Book.Contributor.Role> =
      moshi.adapter(Book.Contributor.Role::class.java, emptySet(), "role")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "booksUrl")

  override fun fromJson(reader: JsonReader): Book.Contributor {
    reader.beginObject()
    var id: Int? = null
    var displayName: String? = null
    var role: Book.Contributor.Role? = null
    var booksUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        2 -> role = roleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        3 -> booksUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next name, so an
          // unrecognised key never fails parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null local here can only mean the key never appeared, because an explicit JSON null for a
    // required key has already thrown unexpectedNull in the loop.
    return Book.Contributor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        booksUrl = booksUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.Contributor?) {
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

  /**
   * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Book.Contributor").append(')') }
}
