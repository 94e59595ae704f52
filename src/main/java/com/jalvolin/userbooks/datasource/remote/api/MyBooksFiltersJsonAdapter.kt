/*
 * Converts MyBooksFilters to and from a JSON object whose only known key is "languages", and hands
 * the array itself to a Moshi list-of-string adapter. Reading fails unless that key appears with a
 * non-null value, and any other key is skipped.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types.newParameterizedType

public class MyBooksFiltersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyBooksFilters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("languages")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  override fun fromJson(reader: JsonReader): MyBooksFilters {
    var languages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "languages" and -1 for any other key. A repeated "languages" key
      // overwrites the earlier list, so the last one wins.
      when (reader.selectName(options)) {
        0 -> languages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languages",
            "languages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with languages still null and raises a
    // missing-property error.
    return MyBooksFilters(
        languages = languages ?: throw Util.missingProperty("languages", "languages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyBooksFilters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("languages")
    listOfStringAdapter.toJson(writer, value_.languages)
    writer.endObject()
  }

  /**
   * The capacity 36 is the 21 + 14 + 1 characters appended, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MyBooksFilters").append(')') }
}
