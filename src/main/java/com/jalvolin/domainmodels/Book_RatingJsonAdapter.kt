/*
 * Serializes Book.Rating: a required float averageRating, an optional numberOfRatings and an
 * optional nested ratingDistribution object, which is handled by the adapter Moshi resolves for
 * Book.Rating.RatingDistribution. fromJson loops over the keys, lets the last value win and skips
 * unknown keys. The nested object is read in full by its own adapter before the loop moves on.
 * toJson writes the three keys in order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_RatingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.Rating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("averageRating",
      "numberOfRatings", "ratingDistribution")

  /**
   * This is the primitive float adapter; a missing averageRating throws missingProperty after the
   * loop.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "averageRating")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfRatings")

  /**
   * Reading and writing of the nested object are handed to this adapter, so a change to its keys
   * belongs in that type's adapter, not here.
   */
  private val nullableRatingDistributionAdapter: JsonAdapter<Book.Rating.RatingDistribution?> =
      moshi.adapter(Book.Rating.RatingDistribution::class.java, emptySet(), "ratingDistribution")

  override fun fromJson(reader: JsonReader): Book.Rating {
    reader.beginObject()
    var averageRating: Float? = null
    var numberOfRatings: Int? = null
    var ratingDistribution: Book.Rating.RatingDistribution? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> averageRating = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "averageRating", "averageRating", reader)
        1 -> numberOfRatings = nullableIntAdapter.fromJson(reader)
        2 -> ratingDistribution = nullableRatingDistributionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"averageRating":4.5} builds a Rating of 4.5 with both optional fields null, while
    // {"numberOfRatings":3} throws because averageRating is missing.
    return Book.Rating(
        averageRating = averageRating ?: throw Util.missingProperty("averageRating",
            "averageRating", reader),
        numberOfRatings = numberOfRatings,
        ratingDistribution = ratingDistribution
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.Rating?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("averageRating")
    floatAdapter.toJson(writer, value_.averageRating)
    writer.name("numberOfRatings")
    nullableIntAdapter.toJson(writer, value_.numberOfRatings)
    writer.name("ratingDistribution")
    nullableRatingDistributionAdapter.toJson(writer, value_.ratingDistribution)
    writer.endObject()
  }

  /**
   * 33 is the exact length of the result: 21 for the prefix, 11 for "Book.Rating" and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Book.Rating").append(')') }
}
