/*
 * Reads and writes the links object of an ApiContributor, passing each of its three keys through
 * one nullable Link adapter. fromJson accepts missing, null or unknown keys, so any JSON object,
 * even an empty one, yields ApiLinks. toJson always writes all three keys, including any that are
 * null.
 */
package com.jalvolin.api.contributor

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiContributor_ApiLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContributor.ApiLinks>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("follow", "unfollow",
      "dynamiccontent")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "followLink")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiContributor.ApiLinks").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiContributor.ApiLinks {
    var followLink: Link? = null
    var unfollowLink: Link? = null
    var dynamicContent: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> followLink = nullableLinkAdapter.fromJson(reader)
        1 -> unfollowLink = nullableLinkAdapter.fromJson(reader)
        2 -> dynamicContent = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys stay null, so {} gives ApiLinks with three null links.
    return ApiContributor.ApiLinks(
        followLink = followLink,
        unfollowLink = unfollowLink,
        dynamicContent = dynamicContent
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContributor.ApiLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("follow")
    nullableLinkAdapter.toJson(writer, value_.followLink)
    writer.name("unfollow")
    nullableLinkAdapter.toJson(writer, value_.unfollowLink)
    writer.name("dynamiccontent")
    nullableLinkAdapter.toJson(writer, value_.dynamicContent)
    writer.endObject()
  }
}
