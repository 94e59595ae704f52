/*
 * Maps SearchResponse.Sort to and from JSON whose keys are the all-lowercase "sortby" and
 * "sortorder", while the Kotlin properties are sortBy and sortOrder. Both values are optional
 * strings read through one shared String adapter. Names are matched exactly, so a JSON key spelled
 * "sortBy" counts as unknown and is skipped. Missing or null keys leave the property null.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResponse_SortJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse.Sort>() {
  /**
   * Index 0 fills sortBy and index 1 fills sortOrder in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sortby", "sortorder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sortBy")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("SearchResponse.Sort").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchResponse.Sort {
    var sortBy: String? = null
    var sortOrder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No default is applied, so an absent key produces a null sortBy.
        0 -> sortBy = nullableStringAdapter.fromJson(reader)
        1 -> sortOrder = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResponse.Sort(
        sortBy = sortBy,
        sortOrder = sortOrder
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.Sort?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The lowercase names are written here so that output reads back through the same options.
    writer.name("sortby")
    nullableStringAdapter.toJson(writer, value.sortBy)
    writer.name("sortorder")
    nullableStringAdapter.toJson(writer, value.sortOrder)
    writer.endObject()
  }
}
