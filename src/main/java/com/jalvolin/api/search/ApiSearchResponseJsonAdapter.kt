/*
 * Reads and writes ApiSearchResponse as JSON for Moshi by handing each property to an adapter
 * fetched from the Moshi instance at construction. fromJson walks the object's keys once, matches
 * them against a fixed name table and collects the values in locals. If "sort" was seen, it builds
 * the object through the plain constructor. If not, it uses Kotlin's defaults constructor, found
 * by reflection and cached. toJson writes all five keys in a fixed order.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSearchResponse>() {
  @Volatile
  private var constructorRef: Constructor<ApiSearchResponse>? = null

  /**
   * The positions in this list are the indices selectName returns, so they must match the branches
   * 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "aggregations",
      "_embedded", "_links", "sort")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val listOfApiAggregationAdapter: JsonAdapter<List<ApiSearchResponse.ApiAggregation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiSearchResponse.ApiAggregation::class.java), emptySet(), "aggregations")

  private val embeddedAdapter: JsonAdapter<ApiSearchResponse.Embedded> =
      moshi.adapter(ApiSearchResponse.Embedded::class.java, emptySet(), "embedded")

  private val linksAdapter: JsonAdapter<ApiSearchResponse.Links> =
      moshi.adapter(ApiSearchResponse.Links::class.java, emptySet(), "links")

  private val nullableSortAdapter: JsonAdapter<ApiSearchResponse.Sort?> =
      moshi.adapter(ApiSearchResponse.Sort::class.java, emptySet(), "sort")

  override fun fromJson(reader: JsonReader): ApiSearchResponse {
    var count: Int? = null
    var aggregations: List<ApiSearchResponse.ApiAggregation>? = null
    var embedded: ApiSearchResponse.Embedded? = null
    var links: ApiSearchResponse.Links? = null
    var sort: ApiSearchResponse.Sort? = null
    // Bit mask of the properties that still need their default. All bits start set, and only bit 4
    // (sort) is ever cleared. For example, when "sort" is present, mask0 becomes 0xffffffef, which
    // is -17.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required property fails here. A key that is absent fails
        // later, through missingProperty.
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> aggregations = listOfApiAggregationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aggregations", "aggregations", reader)
        2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
        3 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
        4 -> {
          // An explicit null is accepted and still counts as given, so the constructor receives
          // null rather than the default.
          sort = nullableSortAdapter.fromJson(reader)
          // Clear bit 4: "sort" was given, so its default is not needed.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means sort was supplied, so the primary constructor can be called directly with no
    // reflection.
    if (mask0 == 0xffffffef.toInt()) {
      return ApiSearchResponse(
          count = count ?: throw Util.missingProperty("count", "count", reader),
          aggregations = aggregations ?: throw Util.missingProperty("aggregations",
          "aggregations", reader),
          embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          sort = sort
      )
    } else {
      // Let the synthetic defaults constructor fill in "sort".
      val localConstructor: Constructor<ApiSearchResponse> = this.constructorRef
          ?: ApiSearchResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, ApiSearchResponse.Embedded::class.java,
          ApiSearchResponse.Links::class.java, ApiSearchResponse.Sort::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the defaults constructor's layout: the five properties, then the mask
      // saying which ones to default, then a null marker argument.
      return localConstructor.newInstance(
          count ?: throw Util.missingProperty("count", "count", reader),
          aggregations ?: throw Util.missingProperty("aggregations", "aggregations", reader),
          embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          links ?: throw Util.missingProperty("links", "_links", reader),
          sort,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("aggregations")
    listOfApiAggregationAdapter.toJson(writer, value_.aggregations)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("sort")
    // When sort is null, a JSON null is written, and whether the "sort" key appears at all depends
    // on the writer's serializeNulls setting.
    nullableSortAdapter.toJson(writer, value_.sort)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of "GeneratedJsonAdapter(ApiSearchResponse)": 21 + 17 +
   * 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiSearchResponse").append(')')
  }
}
