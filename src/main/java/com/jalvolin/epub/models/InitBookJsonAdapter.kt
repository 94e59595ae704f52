/*
 * Turns InitBook into a JSON object with one required string field, "book", and back again. The
 * string itself is handled by an adapter taken from the given Moshi instance. Reading skips
 * unknown keys, but a null or missing "book" throws JsonDataException. Writing a null InitBook
 * throws as well.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InitBookJsonAdapter(moshi: Moshi) : JsonAdapter<InitBook>() {

  private val options: JsonReader.Options = JsonReader.Options.of("book")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(), "book"
  )

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("InitBook").append(')')
  }

  override fun fromJson(reader: JsonReader): InitBook {
    var book: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "book" and -1 for any other key. A repeated "book" key replaces the
      // value read before it.
      when (reader.selectName(options)) {
        0 -> {
          book = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'book' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after the whole object has been read, so it fails only when no "book"
    // key appeared anywhere.
    return InitBook(
      book = book ?: throw JsonDataException("Required property 'book' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: InitBook?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book")
    stringAdapter.toJson(writer, value.book)
    writer.endObject()
  }
}
