/*
 * Reads and writes the ApiRecommendationSeeds wrapper by handing its two members to adapters
 * looked up from the Moshi instance: a List adapter for seeds and a links adapter for _links.
 * fromJson collects both in any key order, ignores other keys, and requires both to be present and
 * non-null. toJson writes seeds, then _links.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRecommendationSeedsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRecommendationSeeds>() {

  private val options: JsonReader.Options = JsonReader.Options.of("seeds", "_links")

  /**
   * Building the parameterized List<ApiRecommendationSeed> type lets Moshi resolve the element
   * adapter, so each array element is parsed as a seed object.
   */
  private val listOfApiRecommendationSeedAdapter: JsonAdapter<List<ApiRecommendationSeeds.ApiRecommendationSeed>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiRecommendationSeeds.ApiRecommendationSeed::class.java), emptySet(), "seeds")

  private val apiRecommendationSeedLinksAdapter: JsonAdapter<ApiRecommendationSeeds.ApiRecommendationSeedLinks> = moshi.adapter(ApiRecommendationSeeds.ApiRecommendationSeedLinks::class.java, emptySet(), "apiLinks")

  override fun fromJson(reader: JsonReader): ApiRecommendationSeeds {
    var seeds: List<ApiRecommendationSeeds.ApiRecommendationSeed>? = null
    var apiLinks: ApiRecommendationSeeds.ApiRecommendationSeedLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty array is accepted and yields an empty list. Only JSON null is rejected here;
          // a missing key is caught later.
          seeds = listOfApiRecommendationSeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "seeds", "seeds", reader)
        }
        1 -> {
          apiLinks = apiRecommendationSeedLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "apiLinks", "_links", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after the object closes. A body with seeds but no _links fails here, reporting
    // apiLinks and _links.
    return ApiRecommendationSeeds(
        seeds = seeds ?: throw Util.missingProperty("seeds", "seeds", reader),
        apiLinks = apiLinks ?: throw Util.missingProperty("apiLinks", "_links", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRecommendationSeeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seeds")
    listOfApiRecommendationSeedAdapter.toJson(writer, value_.seeds)
    writer.name("_links")
    apiRecommendationSeedLinksAdapter.toJson(writer, value_.apiLinks)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationSeeds)"
}
