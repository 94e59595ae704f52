/*
 * Reads and writes ApiContributor JSON by matching key names through Moshi's JsonReader and
 * JsonWriter. fromJson collects each known key into a local nullable and skips unknown keys. It
 * then builds the object, failing if a required key was missing or null. toJson writes all seven
 * keys in a fixed order, and the nested links go through the adapter Moshi supplies for ApiLinks.
 */
package com.jalvolin.api.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiContributorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContributor>() {
  /**
   * The position of each name is the value selectName returns, so this order must match the when
   * branches in fromJson; for example "roles" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayname", "initials",
      "roles", "followers", "description", "_links")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  /**
   * Asks for the boxed Integer type, which Moshi serves null-safe, so a JSON null for followers
   * reads as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "followCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val apiLinksAdapter: JsonAdapter<ApiContributor.ApiLinks> =
      moshi.adapter(ApiContributor.ApiLinks::class.java, emptySet(), "links")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiContributor").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiContributor {
    // Null here means the key has not been seen yet; a duplicate key overwrites the earlier value.
    var id: Int? = null
    var displayName: String? = null
    var initials: String? = null
    var roles: List<String>? = null
    var followCount: Int? = null
    var description: String? = null
    var links: ApiContributor.ApiLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present but null fails here with unexpectedNull; an absent key is
            // reported after the loop by missingProperty.
            id = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("id",
            "id", reader)
            }
          
          1 -> {
            displayName = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("displayName", "displayname", reader)
            }
          
          2 -> {
            initials = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("initials", "initials", reader)
            }
          
          3 -> {
            roles = listOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("roles", "roles", reader)
            }
          
          // Null and absence both leave followCount null.
          4 -> {
            followCount = nullableIntAdapter.fromJson(reader)
            }
          
          5 -> {
            description = nullableStringAdapter.fromJson(reader)
            }
          
          6 -> {
            links = apiLinksAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("links", "_links", reader)
            }
          
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value must be skipped as well as the name, or the next selectName would land on
            // the value.
            reader.skipValue()
            }
          
        }
      }
    reader.endObject()
    // A required local still null here means its key never appeared; for example, an object
    // without "_links" fails even when every other key is present.
    return ApiContributor(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
        initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
        roles = roles ?: throw Util.missingProperty("roles", "roles", reader),
        followCount = followCount,
        description = description,
        links = links ?: throw Util.missingProperty("links", "_links", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContributor?) {
    // Null is refused so output is always an object; wrap the adapter with nullSafe to write
    // nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("displayname")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("initials")
    stringAdapter.toJson(writer, value_.initials)
    writer.name("roles")
    listOfStringAdapter.toJson(writer, value_.roles)
    writer.name("followers")
    nullableIntAdapter.toJson(writer, value_.followCount)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("_links")
    apiLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
