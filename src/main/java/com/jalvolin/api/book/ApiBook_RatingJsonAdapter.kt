/*
 * Converts between JSON objects and ApiBook.Rating values, where the JSON key ratingValue holds
 * averageRating. fromJson collects the three values and uses mask0 to note whether
 * ratingDistribution appeared. If it did, the constructor is called directly; otherwise the
 * reflectively found synthetic constructor fills in ratingDistribution's default. toJson writes
 * all three keys in a fixed order.
 */
package com.jalvolin.api.book

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiBook_RatingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook.Rating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ratingValue", "numberOfRatings",
      "ratingDistribution")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "averageRating")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numberOfRatings")

  private val nullableRatingDistributionAdapter: JsonAdapter<ApiBook.Rating.RatingDistribution?> =
      moshi.adapter(ApiBook.Rating.RatingDistribution::class.java, emptySet(), "ratingDistribution")

  /**
   * Holds the synthetic constructor once found; only objects without a ratingDistribution key need
   * it.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBook.Rating>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiBook.Rating)"

  override fun fromJson(reader: JsonReader): ApiBook.Rating {
    reader.beginObject()
    var averageRating: Float? = null
    var numberOfRatings: Int? = null
    var ratingDistribution: ApiBook.Rating.RatingDistribution? = null
    // Only bit 2, the position of ratingDistribution, is ever cleared; averageRating and
    // numberOfRatings have no tracked bits and must appear.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          averageRating = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("averageRating",
              "ratingValue", reader)
        }
        1 -> {
          numberOfRatings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfRatings",
              "numberOfRatings", reader)
        }
        2 -> {
          ratingDistribution = nullableRatingDistributionAdapter.fromJson(reader)
          // 0xfffffffb is -1 without bit 2. The bit is cleared even for a JSON null, so an
          // explicit null replaces the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {"ratingValue":4.5,"numberOfRatings":10} leaves mask0 at -1, so the reflective
    // branch runs and the constructor supplies ratingDistribution's default. Adding
    // "ratingDistribution":null makes mask0 equal 0xfffffffb, which takes the direct branch with
    // null.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ApiBook.Rating(
          averageRating = averageRating ?: throw Util.missingProperty("averageRating", "ratingValue",
              reader),
          numberOfRatings = numberOfRatings ?: throw Util.missingProperty("numberOfRatings",
              "numberOfRatings", reader),
          ratingDistribution = ratingDistribution
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitives)
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          ApiBook.Rating::class.java.getDeclaredConstructor(Float::class.java, Int::class.java,
          ApiBook.Rating.RatingDistribution::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the getDeclaredConstructor types: Float, Int, the distribution, then
      // mask0 and null for the marker parameter.
      localConstructorRef.newInstance(
          averageRating ?: throw Util.missingProperty("averageRating", "ratingValue", reader),
          numberOfRatings ?: throw Util.missingProperty("numberOfRatings", "numberOfRatings", reader),
          ratingDistribution,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiBook.Rating?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ratingValue")
    floatAdapter.toJson(writer, value_.averageRating)
    writer.name("numberOfRatings")
    intAdapter.toJson(writer, value_.numberOfRatings)
    writer.name("ratingDistribution")
    nullableRatingDistributionAdapter.toJson(writer, value_.ratingDistribution)
    writer.endObject()
  }
}
