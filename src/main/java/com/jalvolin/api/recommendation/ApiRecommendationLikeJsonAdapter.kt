/*
 * Serializes ApiRecommendationLike as a flat JSON object of three strings and parses it back.
 * Parsing loops over the object's names and matches each against a fixed options list. It fills
 * one nullable local per property and constructs the result after endObject, but only if all three
 * were seen with non-null values.
 */
package com.jalvolin.api.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationLikeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRecommendationLike>() {

  /**
   * selectName returns the position of a matching name in this list, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entityid", "entitytype", "context")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityId")

  override fun fromJson(reader: JsonReader): ApiRecommendationLike {
    var entityId: String? = null
    var entityType: String? = null
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"entityid":"a","entityid":"b",...} the second value replaces the first, so entityId
      // ends as b.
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
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the object only here lets the keys arrive in any order.
    return ApiRecommendationLike(
        entityId = entityId ?: throw Util.missingProperty("entityId", "entityid", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entitytype", reader),
        context = context ?: throw Util.missingProperty("context", "context", reader)
    )
  }

  /**
   * A null value is refused; nullable values must be written through the nullSafe() wrapper of
   * this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ApiRecommendationLike?) {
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

  override fun toString(): String = "GeneratedJsonAdapter(ApiRecommendationLike)"
}
