/*
 * Converts ApiLinkCovers to and from a JSON object with "images", "title" and "description" keys.
 * fromJson walks the object's names once, fills locals, and builds the value only after endObject,
 * so the keys may come in any order. The images list goes through a Moshi list adapter of
 * ApiMediaCover, which in turn reads each cover. Title and description share a single nullable
 * string adapter. toJson writes all three names in a fixed order.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiLinkCoversJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiLinkCovers>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the 0, 1
   * and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "title", "description")

  private val listOfApiMediaCoverAdapter: JsonAdapter<List<ApiLinkCovers.ApiMediaCover>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiLinkCovers.ApiMediaCover::class.java), emptySet(), "images")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(ApiLinkCovers)"


  override fun fromJson(reader: JsonReader): ApiLinkCovers {
    var images: List<ApiLinkCovers.ApiMediaCover>? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "images" fails at once with unexpectedNull; a key that never appears
        // fails later with missingProperty. If a key repeats, the last value wins.
        0 -> images = listOfApiMediaCoverAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("images", "images", reader)
        // A null or absent title and description are both accepted and leave the property null.
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only images is checked here, because title and description may legitimately stay null.
    return ApiLinkCovers(
      images = images ?: throw Util.missingProperty("images", "images", reader),
      title = title,
      description = description,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiLinkCovers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    listOfApiMediaCoverAdapter.toJson(writer, value_.images)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
