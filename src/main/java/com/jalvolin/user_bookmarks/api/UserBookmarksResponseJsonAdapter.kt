/*
 * Converts between JSON objects and UserBookmarksResponse, whose only field comes from the
 * required "_embedded" key. fromJson matches each key against options and hands the "_embedded"
 * value to embeddedAdapter, skipping any other key. A null or absent "_embedded" throws. toJson
 * writes just that one key and rejects a null response.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserBookmarksResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserBookmarksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter<Embedded>(Embedded::class.java,
      emptySet(), "embedded")

  public override fun fromJson(reader: JsonReader): UserBookmarksResponse {
    var embedded: Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 means "_embedded" and -1 means any
      // other key.
      when (reader.selectName(options)) {
        0 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The null check comes after endObject, so an object such as {"x":1} is read fully before
    // missingProperty is thrown.
    return UserBookmarksResponse(
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserBookmarksResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserBookmarksResponse").append(')') }
}
