/*
 * Converts the _links object of a seed list to ApiRecommendationSeedLinks and back. That object
 * holds a single required recommendationsview entry, and the entry itself is handled by the Link
 * adapter from the Moshi instance.
 */
package com.jalvolin.api.recommendation

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationSeeds_ApiRecommendationSeedLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiRecommendationSeeds.ApiRecommendationSeedLinks>() {

  /**
   * Only recommendationsview is recognized, so every other link name under _links is skipped on
   * read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommendationsview")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "recommendationsView")

  override fun fromJson(reader: JsonReader): ApiRecommendationSeeds.ApiRecommendationSeedLinks {
    var recommendationsView: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null link value fails immediately instead of leaving the slot empty.
          recommendationsView = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "recommendationsView", "recommendationsview", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If _links is an empty object, the loop never assigns the slot, and this line reports
    // recommendationsview as missing.
    return ApiRecommendationSeeds.ApiRecommendationSeedLinks(
        recommendationsView = recommendationsView ?: throw Util.missingProperty("recommendationsView",
            "recommendationsview", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRecommendationSeeds.ApiRecommendationSeedLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendationsview")
    // Writing emits only this one key, so link names skipped on read are not written back.
    linkAdapter.toJson(writer, value_.recommendationsView)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationSeeds.ApiRecommendationSeedLinks)"
}
