/*
 * Reads and writes the _embedded object of a narration-ratings response, whose only known key is
 * "ratings". The array goes to a Moshi list adapter built for ApiNarrationRating, which reads each
 * element through that type's adapter. The key must appear with a non-null value and other keys
 * are skipped. Writing emits only the ratings array.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types.newParameterizedType

public class MyNarrationRatingsResponse_EmbeddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyNarrationRatingsResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ratings")

  /**
   * The parameterized List<ApiNarrationRating> type is built at runtime because List::class.java
   * on its own carries no element type.
   */
  private val listOfApiNarrationRatingAdapter:
      JsonAdapter<List<MyNarrationRatingsResponse.ApiNarrationRating>> =
      moshi.adapter(newParameterizedType(List::class.java,
      MyNarrationRatingsResponse.ApiNarrationRating::class.java), emptySet(), "ratings")

  override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse.Embedded {
    var ratings: List<MyNarrationRatingsResponse.ApiNarrationRating>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array [] is accepted and gives an empty list. Only null or an absent key makes
        // reading fail.
        0 -> ratings = listOfApiNarrationRatingAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ratings", "ratings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MyNarrationRatingsResponse.Embedded(
        ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyNarrationRatingsResponse.Embedded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ratings")
    listOfApiNarrationRatingAdapter.toJson(writer, value_.ratings)
    writer.endObject()
  }

  /**
   * 57 is the 21 + 35 + 1 characters appended.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("MyNarrationRatingsResponse.Embedded").append(')') }
}
