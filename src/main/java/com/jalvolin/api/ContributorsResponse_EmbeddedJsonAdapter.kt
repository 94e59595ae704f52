/*
 * Converts ContributorsResponse.Embedded to and from a JSON object whose single contributors key
 * holds an array. The array is handled by a List<Contributor> adapter. Any other key is skipped,
 * and a null or absent contributors value aborts the read.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Contributor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContributorsResponse_EmbeddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorsResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contributors")

  /**
   * Types.newParameterizedType keeps the element type Contributor, which a plain List::class.java
   * lookup would lose to erasure.
   */
  private val listOfContributorAdapter: JsonAdapter<List<Contributor>> =
      moshi.adapter<List<Contributor>>(Types.newParameterizedType(List::class.java,
      Contributor::class.java), emptySet(), "contributors")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ContributorsResponse.Embedded").append(')') }

  override fun fromJson(reader: JsonReader): ContributorsResponse.Embedded {
      var contributors: List<Contributor>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An empty array passes as an empty list; only a JSON null throws here.
          0 -> contributors = listOfContributorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contributors", "contributors", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return ContributorsResponse.Embedded(
          contributors = contributors ?:
              throw Util.missingProperty("contributors", "contributors", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: ContributorsResponse.Embedded?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("contributors")
      // The list is written even when it is empty, which gives {"contributors":[]}.
      listOfContributorAdapter.toJson(writer, value.contributors)
      writer.endObject()
  }
}
