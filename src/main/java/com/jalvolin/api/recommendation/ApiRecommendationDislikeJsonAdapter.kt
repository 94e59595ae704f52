/*
 * Converts ApiRecommendationDislike to and from a JSON object with the keys entityid, entitytype
 * and context. fromJson reads the keys in any order into local nullable slots, skips keys it does
 * not know, and builds the object after the closing brace, once all three slots are filled. toJson
 * writes the three keys in a fixed order through one shared String adapter.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationDislikeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRecommendationDislike>() {

  /**
   * The when branches below rely on this index order: 0 is entityid, 1 is entitytype and 2 is
   * context.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entityid", "entitytype", "context")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityId")

  override fun fromJson(reader: JsonReader): ApiRecommendationDislike {
    var entityId: String? = null
    var entityType: String? = null
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, so the last occurrence wins.
      // An explicit JSON null fails at once instead of being kept.
      when (reader.selectName(options)) {
        0 -> {
          entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "entityId", "entityid", reader)
        }
        1 -> {
          entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "entityType", "entitytype", reader)
        }
        2 -> {
          context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context",
              reader)
        }
        -1 -> {
          // An unknown key is dropped together with its whole value, nested objects included, so
          // extra fields in the body do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked here, after endObject, in property order. An object with only
    // entityid therefore fails on entityType.
    return ApiRecommendationDislike(
        entityId = entityId ?: throw Util.missingProperty("entityId", "entityid", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entitytype", reader),
        context = context ?: throw Util.missingProperty("context", "context", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRecommendationDislike?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityid")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("entitytype")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("context")
    stringAdapter.toJson(writer, value_.context)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationDislike)"
}
