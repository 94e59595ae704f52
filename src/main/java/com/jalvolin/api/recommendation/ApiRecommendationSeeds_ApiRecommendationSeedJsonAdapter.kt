/*
 * Maps one seed object with the keys parameterkey, parametervalue and title to
 * ApiRecommendationSeed and back. fromJson accepts the keys in any order, drops keys it does not
 * know, and fails if any of the three is missing or null. toJson always emits all three, in that
 * order.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationSeeds_ApiRecommendationSeedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiRecommendationSeeds.ApiRecommendationSeed>() {

  /**
   * The positions in this list are the selectName results handled below, so any reordering here
   * must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parameterkey", "parametervalue", "title")

  /**
   * A single String adapter serves all three properties, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "parameterKey")

  override fun fromJson(reader: JsonReader): ApiRecommendationSeeds.ApiRecommendationSeed {
    var parameterKey: String? = null
    var parameterValue: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each value is checked for null as soon as it is read, so {"title": null} fails on title
        // even if other keys follow it.
        0 -> {
          parameterKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameterKey",
              "parameterkey", reader)
        }
        1 -> {
          parameterValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameterValue",
              "parametervalue", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        -1 -> {
          // skipName must come before skipValue so that the unknown key is consumed first and then
          // its entire value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiRecommendationSeeds.ApiRecommendationSeed(
        parameterKey = parameterKey ?: throw Util.missingProperty("parameterKey", "parameterkey",
            reader),
        parameterValue = parameterValue ?: throw Util.missingProperty("parameterValue", "parametervalue",
            reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRecommendationSeeds.ApiRecommendationSeed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parameterkey")
    stringAdapter.toJson(writer, value_.parameterKey)
    writer.name("parametervalue")
    stringAdapter.toJson(writer, value_.parameterValue)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationSeeds.ApiRecommendationSeed)"
}
