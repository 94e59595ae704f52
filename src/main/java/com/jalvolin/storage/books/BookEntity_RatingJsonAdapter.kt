/*
 * Serialises BookEntity.Rating as a JSON object holding a required float averageRating, an
 * optional numberOfRatings and an optional nested ratingDistribution, each handled by an adapter
 * resolved once from Moshi. fromJson records values by the key's position in options, skips
 * unrecognised keys and builds the Rating after endObject, failing if averageRating never
 * appeared. toJson writes the three keys in that same order.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "SpreadOperator", "LocalVariableName")
class BookEntity_RatingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookEntity.Rating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("averageRating",
      "numberOfRatings", "ratingDistribution")

  /**
   * The primitive float adapter handles averageRating, while numberOfRatings below uses the boxed
   * Integer type so that JSON null is accepted there.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "averageRating")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfRatings")

  /**
   * The nested distribution is decoded by whatever adapter Moshi supplies for RatingDistribution;
   * this class only passes its value through, null included.
   */
  private val nullableRatingDistributionAdapter:
      JsonAdapter<BookEntity.Rating.RatingDistribution?> =
      moshi.adapter(BookEntity.Rating.RatingDistribution::class.java, emptySet(),
      "ratingDistribution")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BookEntity.Rating").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity.Rating {
    var averageRating: Float? = null
    var numberOfRatings: Int? = null
    var ratingDistribution: BookEntity.Rating.RatingDistribution? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null averageRating throws here at once, whereas an absent one is reported
        // only by missingProperty after the object closes.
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
    return BookEntity.Rating(
        averageRating = averageRating ?: throw Util.missingProperty("averageRating",
            "averageRating", reader),
        numberOfRatings = numberOfRatings,
        ratingDistribution = ratingDistribution
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity.Rating?) {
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
}
