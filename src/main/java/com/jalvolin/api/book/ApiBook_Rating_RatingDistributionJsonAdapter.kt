/*
 * Converts between JSON objects keyed "1" to "5" and ApiBook.Rating.RatingDistribution values,
 * mapping key n to the count for n stars. fromJson requires all five counts and builds the value
 * directly; toJson writes the five keys back in ascending order.
 */
package com.jalvolin.api.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiBook_Rating_RatingDistributionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBook.Rating.RatingDistribution>() {
  /**
   * selectName returns the position in this list, so index 0 is key "1" (oneStar) through index 4,
   * which is key "5" (fiveStars). A key such as "0" or "6" is skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("1", "2", "3", "4", "5")

  /**
   * One non-null Int adapter serves all five counts. A JSON null for any of them throws
   * unexpectedNull naming the JSON key, for example "3" for threeStars.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "oneStar")

  override fun toString(): String =
      "GeneratedJsonAdapter(ApiBook.Rating.RatingDistribution)"

  override fun fromJson(reader: JsonReader): ApiBook.Rating.RatingDistribution {
    reader.beginObject()
    var oneStar: Int? = null
    var twoStars: Int? = null
    var threeStars: Int? = null
    var fourStars: Int? = null
    var fiveStars: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          oneStar = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneStar", "1", reader)
        }
        1 -> {
          twoStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoStars", "2", reader)
        }
        2 -> {
          threeStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threeStars", "3",
              reader)
        }
        3 -> {
          fourStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fourStars", "4",
              reader)
        }
        4 -> {
          fiveStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fiveStars", "5",
              reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty. The elvis checks run in order, so with both "2" and
    // "4" absent, the error names twoStars and "2".
    return ApiBook.Rating.RatingDistribution(
        oneStar = oneStar ?: throw Util.missingProperty("oneStar", "1", reader),
        twoStars = twoStars ?: throw Util.missingProperty("twoStars", "2", reader),
        threeStars = threeStars ?: throw Util.missingProperty("threeStars", "3", reader),
        fourStars = fourStars ?: throw Util.missingProperty("fourStars", "4", reader),
        fiveStars = fiveStars ?: throw Util.missingProperty("fiveStars", "5", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBook.Rating.RatingDistribution?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("1")
    intAdapter.toJson(writer, value_.oneStar)
    writer.name("2")
    intAdapter.toJson(writer, value_.twoStars)
    writer.name("3")
    intAdapter.toJson(writer, value_.threeStars)
    writer.name("4")
    intAdapter.toJson(writer, value_.fourStars)
    writer.name("5")
    intAdapter.toJson(writer, value_.fiveStars)
    writer.endObject()
  }
}
