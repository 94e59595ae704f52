/*
 * Converts ApiContributorsCollectionResponse to and from JSON by streaming over its keys and
 * handing each nested value to an adapter that the Moshi instance supplies once, at construction.
 * fromJson gathers the fields into nullable locals and records in mask0 which defaulted parameters
 * it saw. It then calls either the primary constructor or a cached reflective constructor that
 * fills in the defaults. toJson writes all six properties back under their JSON names.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContributorsCollectionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContributorsCollectionResponse>() {
  /**
   * The order of these names fixes the indices that selectName returns, and the when branches in
   * fromJson depend on those indices, so reordering one without the other assigns values to the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links", "count",
      "filter", "sort", "iscapped")

  private val embeddedAdapter: JsonAdapter<ApiContributorsCollectionResponse.Embedded> =
      moshi.adapter(ApiContributorsCollectionResponse.Embedded::class.java, emptySet(), "embedded")

  private val linksAdapter: JsonAdapter<ApiContributorsCollectionResponse.Links> =
      moshi.adapter(ApiContributorsCollectionResponse.Links::class.java, emptySet(), "links")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val filterAdapter: JsonAdapter<ApiContributorsCollectionResponse.Filter> =
      moshi.adapter(ApiContributorsCollectionResponse.Filter::class.java, emptySet(), "filter")

  private val nullableSortAdapter: JsonAdapter<ApiContributorsCollectionResponse.Sort?> =
      moshi.adapter(ApiContributorsCollectionResponse.Sort::class.java, emptySet(), "sort")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCapped")

  /**
   * Holds the synthetic constructor, which is looked up the first time fromJson needs defaults; it
   * is volatile so that other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ApiContributorsCollectionResponse>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse {
    var embedded: ApiContributorsCollectionResponse.Embedded? = null
    var links: ApiContributorsCollectionResponse.Links? = null
    var count: Int? = null
    var filter: ApiContributorsCollectionResponse.Filter? = null
    var sort: ApiContributorsCollectionResponse.Sort? = null
    var isCapped: Boolean? = null
    // Every bit starts set. Bit 0x8 is cleared once filter is read and bit 0x10 once sort is read,
    // matching their positions 3 and 4 among the constructor parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          embedded = embeddedAdapter.fromJson(reader)
          if (embedded == null) {
            throw Util.unexpectedNull("embedded", "_embedded", reader)
          }
        }
        1 -> {
          links = linksAdapter.fromJson(reader)
          if (links == null) {
            throw Util.unexpectedNull("links", "_links", reader)
          }
        }
        2 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
        }
        3 -> {
          filter = filterAdapter.fromJson(reader)
          if (filter == null) {
            throw Util.unexpectedNull("filter", "filter", reader)
          }
          mask0 = mask0 and (0x8).inv()
        }
        4 -> {
          // Unlike the other keys, an explicit JSON null for sort is accepted, and it still clears
          // the sort bit.
          sort = nullableSortAdapter.fromJson(reader)
          mask0 = mask0 and (0x10).inv()
        }
        5 -> {
          isCapped = booleanAdapter.fromJson(reader)
          if (isCapped == null) {
            throw Util.unexpectedNull("isCapped", "iscapped", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 0x8 and 0x10 cleared, so this holds only when both filter and
    // sort were present. For example, JSON with filter but no sort leaves mask0 at 0xfffffff7 and
    // takes the reflective branch.
    if (mask0 == (0xffffffe7).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiContributorsCollectionResponse(
          embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          count = count ?: throw Util.missingProperty("count", "count", reader),
          filter = filter as ApiContributorsCollectionResponse.Filter,
          sort = sort,
          isCapped = isCapped ?: throw Util.missingProperty("isCapped", "iscapped", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiContributorsCollectionResponse> =
          this.constructorRef ?:
          ApiContributorsCollectionResponse::class.java.getDeclaredConstructor(
          ApiContributorsCollectionResponse.Embedded::class.java, ApiContributorsCollectionResponse.Links::class.java,
              Integer.TYPE, ApiContributorsCollectionResponse.Filter::class.java, ApiContributorsCollectionResponse.Sort::class.java,
              Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the synthetic constructor which parameters to replace with their
      // defaults, and the null fills its marker parameter. A required field that never appeared
      // throws missingProperty only here, after the whole object has been consumed.
      return localConstructor.newInstance(
          embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          links ?: throw Util.missingProperty("links", "_links", reader),
          count ?: throw Util.missingProperty("count", "count", reader),
          filter,
          sort,
          isCapped ?: throw Util.missingProperty("isCapped", "iscapped", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse?) {
    // Null input is rejected rather than written as JSON null; callers who need null support must
    // wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("filter")
    filterAdapter.toJson(writer, value.filter)
    writer.name("sort")
    nullableSortAdapter.toJson(writer, value.sort)
    writer.name("iscapped")
    booleanAdapter.toJson(writer, value.isCapped)
    writer.endObject()
  }
}
