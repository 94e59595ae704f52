/*
 * Converts the _embedded object of a contributor search result, which has a single required
 * "contributors" array, to and from SearchResponse.EmbeddedContributors. Each element is decoded
 * as the domain Contributor type through a list adapter resolved once from Moshi. Unknown keys are
 * skipped, and a null or missing "contributors" key stops the read with an exception.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Contributor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResponse_EmbeddedContributorsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SearchResponse.EmbeddedContributors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contributors")

  /**
   * Elements use whatever adapter Moshi holds for Contributor, so this array shares its JSON shape
   * with other uses of that type.
   */
  private val listOfContributorAdapter: JsonAdapter<List<Contributor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Contributor::class.java), emptySet(),
      "contributors")

  override fun fromJson(reader: JsonReader): SearchResponse.EmbeddedContributors {
    reader.beginObject()
    var contributors: List<Contributor>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null here throws unexpectedNull immediately, while an empty array yields an empty
        // list and the read succeeds.
        0 -> contributors = listOfContributorAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contributors", "contributors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResponse.EmbeddedContributors(
        contributors = contributors ?: throw Util.missingProperty("contributors", "contributors",
            reader)
    )
  }

  /**
   * Writing always emits the single "contributors" key, even for an empty list, so the output can
   * be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value: SearchResponse.EmbeddedContributors?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contributors")
    listOfContributorAdapter.toJson(writer, value.contributors)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.EmbeddedContributors)"
}
