/*
 * Converts ApiSearchSample.Links to and from a JSON object holding one required link under
 * tabsearch. fromJson skips unknown keys, and it fails if tabsearch is null or never appears.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSample_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchSample.Links>() {

  /**
   * The JSON key is the lowercase tabsearch, while the property is tabSearch. Matching is exact,
   * so a key spelled tabSearch is skipped as unknown and then reported missing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabsearch")

  private val linkAdapter: JsonAdapter<Link> =
    moshi.adapter<Link>(Link::class.java, emptySet(), "tabSearch")

  public override fun fromJson(reader: JsonReader): ApiSearchSample.Links {
    var tabSearch: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tabSearch = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabSearch",
            "tabsearch", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSearchSample.Links(
        tabSearch = tabSearch ?: throw Util.missingProperty("tabSearch", "tabsearch", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiSearchSample.Links?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabsearch")
    linkAdapter.toJson(writer, value_.tabSearch)
    writer.endObject()
  }

  /**
   * The capacity of 43 is 21 for the prefix, 21 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiSearchSample.Links").append(')') }
}
