/*
 * Reads and writes Book.Rating.RatingDistribution, which holds five required integer counts keyed
 * oneStar through fiveStars. A single int adapter from Moshi serves all five fields. fromJson
 * stores each matched value in its own local, skips unknown keys and throws if any count is
 * missing or null. toJson emits the five keys from oneStar to fiveStars.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_Rating_RatingDistributionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.Rating.RatingDistribution>() {
  /**
   * The index order here maps to the star counts in the when below, with 0 as oneStar and 4 as
   * fiveStars. Swapping two names here without swapping their branches would swap the counts.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oneStar", "twoStars",
      "threeStars", "fourStars", "fiveStars")

  /**
   * The name passed here only labels Moshi's error reporting, so this one adapter is reused for
   * all five counts.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "oneStar")

  override fun fromJson(reader: JsonReader): Book.Rating.RatingDistribution {
    reader.beginObject()
    var oneStar: Int? = null
    var twoStars: Int? = null
    var threeStars: Int? = null
    var fourStars: Int? = null
    var fiveStars: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any count stops parsing here, with an error that names that key.
        0 -> oneStar = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneStar", "oneStar",
            reader)
        1 -> twoStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoStars",
            "twoStars", reader)
        2 -> threeStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threeStars",
            "threeStars", reader)
        3 -> fourStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fourStars",
            "fourStars", reader)
        4 -> fiveStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fiveStars",
            "fiveStars", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only oneStar through fourStars throws missingProperty for fiveStars.
    // When all five are present, for instance 1, 0, 2, 5 and 9, they pass straight to the
    // constructor in that order.
    return Book.Rating.RatingDistribution(
        oneStar = oneStar ?: throw Util.missingProperty("oneStar", "oneStar", reader),
        twoStars = twoStars ?: throw Util.missingProperty("twoStars", "twoStars", reader),
        threeStars = threeStars ?: throw Util.missingProperty("threeStars", "threeStars", reader),
        fourStars = fourStars ?: throw Util.missingProperty("fourStars", "fourStars", reader),
        fiveStars = fiveStars ?: throw Util.missingProperty("fiveStars", "fiveStars", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.Rating.RatingDistribution?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oneStar")
    intAdapter.toJson(writer, value_.oneStar)
    writer.name("twoStars")
    intAdapter.toJson(writer, value_.twoStars)
    writer.name("threeStars")
    intAdapter.toJson(writer, value_.threeStars)
    writer.name("fourStars")
    intAdapter.toJson(writer, value_.fourStars)
    writer.name("fiveStars")
    intAdapter.toJson(writer, value_.fiveStars)
    writer.endObject()
  }

  /**
   * 52 is the exact length of the result: 21 for the prefix, 30 for
   * "Book.Rating.RatingDistribution" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Book.Rating.RatingDistribution").append(')') }
}
