/*
 * Converts ApiUserBadge to and from a JSON object and hands the nested badge object to the
 * ApiBadge adapter obtained from the same Moshi instance. Keys may come in any order, unknown keys
 * are skipped and duplicate keys keep the last value. Both string fields share one adapter.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class ApiUserBadgeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiUserBadge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entityType", "entityId", "badge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityType")

  /**
   * Moshi resolves this to the ApiBadge adapter, so a failure inside the nested object surfaces
   * while the badge key is being read.
   */
  private val apiBadgeAdapter: JsonAdapter<ApiBadge> = moshi.adapter(ApiBadge::class.java,
      emptySet(), "badge")

  /**
   * 34 = 21 for the prefix + 12 for ApiUserBadge + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiUserBadge").append(')') }

  public override fun fromJson(reader: JsonReader): ApiUserBadge {
    var entityType: String? = null
    var entityId: String? = null
    var badge: ApiBadge? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entityType", "entityType", reader)
        1 -> entityId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entityId", "entityId", reader)
        2 -> badge = apiBadgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field missing from the object throws with both its Kotlin name and its JSON name.
    return ApiUserBadge(
        entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
        badge = badge ?: throw Util.missingProperty("badge", "badge", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiUserBadge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("entityId")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("badge")
    apiBadgeAdapter.toJson(writer, value_.badge)
    writer.endObject()
  }
}
