/*
 * Reads and writes one rating entry as a JSON object with the integer keys "bookId" and "rating".
 * A single Moshi int adapter serves both fields. Reading accepts the keys in any order, skips
 * unknown ones, and throws if either key is missing or null. Writing emits bookId before rating.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MyNarrationRatingsResponse_ApiNarrationRatingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyNarrationRatingsResponse.ApiNarrationRating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "rating")

  /**
   * One adapter covers both integer fields because they share a type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

  override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse.ApiNarrationRating {
    var bookId: Int? = null
    var rating: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"bookId": 1, "bookId": 2, "rating": 5}
      // yields bookId 2.
      when (reader.selectName(options)) {
        0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
        1 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MyNarrationRatingsResponse.ApiNarrationRating(
        bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyNarrationRatingsResponse.ApiNarrationRating?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.endObject()
  }

  /**
   * 67 is the 21 + 45 + 1 characters appended.
   */
  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("MyNarrationRatingsResponse.ApiNarrationRating").append(')') }
}
