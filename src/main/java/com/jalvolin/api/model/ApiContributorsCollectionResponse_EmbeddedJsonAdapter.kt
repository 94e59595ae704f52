/*
 * Converts the Embedded wrapper to and from a JSON object whose only recognized key is
 * contributors, and hands the list itself to a Moshi adapter for List<Contributor>. Unknown keys
 * are skipped when reading.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Contributor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiContributorsCollectionResponse_EmbeddedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContributorsCollectionResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contributors")

  /**
   * Requesting a parameterized type makes Moshi resolve an adapter for List<Contributor> rather
   * than for a raw List.
   */
  private val listOfContributorAdapter: JsonAdapter<List<Contributor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Contributor::class.java),
      emptySet(), "contributors")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse.Embedded").append(')') }

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Embedded {
    var contributors: List<Contributor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contributors = listOfContributorAdapter.fromJson(reader)
          // A contributors key that is present but null fails here with unexpectedNull, whereas a
          // missing key fails later with missingProperty.
          if (contributors == null) {
            throw Util.unexpectedNull("contributors", "contributors", reader)
          }
        }
      }
    }
    reader.endObject()
    // An empty JSON array still yields an Embedded with an empty list.
    return ApiContributorsCollectionResponse.Embedded(
        contributors = contributors ?: throw Util.missingProperty("contributors", "contributors",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Embedded?) {
    // Null is rejected rather than written as JSON null; wrap this adapter with nullSafe() when
    // null must be allowed.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contributors")
    listOfContributorAdapter.toJson(writer, value.contributors)
    writer.endObject()
  }
}
