/*
 * Converts SearchResponse.Filter to and from a JSON object with a single "languages" key. The list
 * itself goes through a Moshi adapter for List<String>, which is fetched once in the constructor.
 * When reading, a missing or null key leaves languages null, and any other key is skipped along
 * with its value. When writing, the name is emitted first and the value, null included, is handed
 * to the list adapter.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchResponse_FilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse.Filter>() {
  /**
   * The position in this list is the index that selectName returns, so "languages" must stay at 0
   * to match the when branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("languages")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SearchResponse.Filter").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchResponse.Filter {
    var languages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the last value wins.
        0 -> languages = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResponse.Filter(
        languages = languages
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.Filter?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("languages")
    nullableListOfStringAdapter.toJson(writer, value.languages)
    writer.endObject()
  }
}
