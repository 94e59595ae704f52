/*
 * Converts ApiFacetsSearchResponse to and from JSON, handing each field to an adapter fetched once
 * from the Moshi instance at construction. Reading matches keys against a prebuilt options table
 * and stores each value in a nullable local. The object is built only after the whole JSON object
 * is consumed, so key order in the input does not matter.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetsSearchResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiFacetsSearchResponse>() {

  /**
   * Index order here must match the when branches in fromJson: count is 0, facets is 1 and books
   * is 2.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("count", "facets", "books")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
    Int::class.java, emptySet(), "count"
  )

  private val apiFacetsAdapter: JsonAdapter<ApiFacets> =
    moshi.adapter(ApiFacets::class.java, emptySet(), "facets")

  private val apiBookListResponseAdapter: JsonAdapter<ApiBookListResponse> =
    moshi.adapter(ApiBookListResponse::class.java, emptySet(), "books")

  override fun fromJson(reader: JsonReader): ApiFacetsSearchResponse {
    var count: Int? = null
    var facets: ApiFacets? = null
    var books: ApiBookListResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and such keys are skipped together with
      // their values, so unknown fields are ignored instead of failing.
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> facets = apiFacetsAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("facets", "facets", reader)
        2 -> books = apiBookListResponseAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("books", "books", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key that never appeared leaves its local null and throws missingProperty, while an
    // explicit JSON null was already rejected above with unexpectedNull.
    return ApiFacetsSearchResponse(
      count = count ?: throw Util.missingProperty("count", "count", reader),
      facets = facets ?: throw Util.missingProperty("facets", "facets", reader),
      books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiFacetsSearchResponse?) {
    // Null is refused rather than written as JSON null, so callers who need that must wrap the
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)

    writer.name("facets")
    apiFacetsAdapter.toJson(writer, value.facets)

    writer.name("books")
    apiBookListResponseAdapter.toJson(writer, value.books)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiFacetsSearchResponse)"
}
