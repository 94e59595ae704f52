/*
 * Converts ApiSearchSuggestionsLinks to and from a JSON object whose only required key is search,
 * passing the link value to Moshi's Link adapter. fromJson skips all other keys and throws if
 * search is null or missing. toJson writes just that key.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSuggestionsLinksJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiSearchSuggestionsLinks>() {

  private val options: JsonReader.Options = JsonReader.Options.of("search")

  private val linkAdapter: JsonAdapter<Link> =
    moshi.adapter<Link>(Link::class.java, emptySet(), "searchLink")

  public override fun fromJson(reader: JsonReader): ApiSearchSuggestionsLinks {
    var searchLink: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If search occurs twice, the last value wins. A null value throws here, and an absent one
        // throws after endObject.
        0 -> searchLink = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchLink",
            "search", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSearchSuggestionsLinks(
        searchLink = searchLink ?: throw Util.missingProperty("searchLink", "search", reader),
    )
  }

  /**
   * The parameter is nullable only because of the JsonAdapter signature; a null here is rejected
   * instead of written.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiSearchSuggestionsLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("search")
    linkAdapter.toJson(writer, value_.searchLink)
    writer.endObject()
  }

  /**
   * The capacity of 47 is 21 for the prefix, 25 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiSearchSuggestionsLinks").append(')') }
}
