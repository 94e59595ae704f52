/*
 * Reads and writes ApiContributorsCollectionResponse as JSON with Moshi, using one child adapter
 * per property, each built once from the given Moshi. fromJson matches each key against options by
 * index, keeps the values in locals and records in mask0 which defaulted parameters were read.
 * After the object ends, it calls the constructor directly when both filter and sort were present.
 * Otherwise it calls Kotlin's defaults constructor through reflection, looking that constructor up
 * once and caching it in constructorRef. toJson writes the six keys in a fixed order.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class ApiContributorsCollectionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContributorsCollectionResponse>() {
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse {
    var embedded: ApiContributorsCollectionResponse.Embedded? = null
    var links: ApiContributorsCollectionResponse.Links? = null
    var count: Int? = null
    var filter: ApiContributorsCollectionResponse.Filter? = null
    var sort: ApiContributorsCollectionResponse.Sort? = null
    var isCapped: Boolean? = null

    // mask0 starts with every bit set. Bit 3 stands for filter and bit 4 for sort, matching their
    // parameter positions, and each bit is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1, so the branch numbers must follow
      // the order of the names in options.
      when (reader.selectName(options)) {
        // A key whose value is JSON null throws here, while a key that never appears is caught
        // only after endObject, by missingProperty. A repeated key overwrites the earlier value.
        0 -> embedded = embeddedAdapter.fromJson(reader) ?: throw unexpectedNull("embedded",
            "_embedded", reader)
        1 -> links = linksAdapter.fromJson(reader) ?: throw unexpectedNull("links", "_links",
            reader)
        2 -> count = intAdapter.fromJson(reader) ?: throw unexpectedNull("count", "count", reader)
        3 -> {
          filter = filterAdapter.fromJson(reader) ?: throw unexpectedNull("filter", "filter",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit null is accepted and still clears the bit, so null is passed on instead of
          // the default.
          sort = nullableSortAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> isCapped = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isCapped",
            "iscapped", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both filter and sort read, -1 masked by 0xfffffff7 and 0xffffffef gives 0xffffffe7, so
    // this branch runs. Without filter, mask0 stays 0xffffffef and the else branch runs.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiContributorsCollectionResponse(
          embedded = embedded ?: throw missingProperty("embedded", "_embedded", reader),
          links = links ?: throw missingProperty("links", "_links", reader),
          count = count ?: throw missingProperty("count", "count", reader),
          filter = filter as ApiContributorsCollectionResponse.Filter,
          sort = sort,
          isCapped = isCapped ?: throw missingProperty("isCapped", "iscapped", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked by 'mask0'
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiContributorsCollectionResponse> =
          this.constructorRef ?: ApiContributorsCollectionResponse::class.java.getDeclaredConstructor(
          ApiContributorsCollectionResponse.Embedded::class.java,
          ApiContributorsCollectionResponse.Links::class.java, Int::class.javaPrimitiveType,
          ApiContributorsCollectionResponse.Filter::class.java,
          ApiContributorsCollectionResponse.Sort::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing mask0 and null marker follow the six values. Each bit still set makes Kotlin
      // use that parameter's default, so a null filter with bit 3 set becomes Filter().
      return localConstructor.newInstance(
          embedded ?: throw missingProperty("embedded", "_embedded", reader),
          links ?: throw missingProperty("links", "_links", reader),
          count ?: throw missingProperty("count", "count", reader),
          filter,
          sort,
          isCapped ?: throw missingProperty("isCapped", "iscapped", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiContributorsCollectionResponse?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("filter")
    filterAdapter.toJson(writer, value_.filter)
    writer.name("sort")
    nullableSortAdapter.toJson(writer, value_.sort)
    writer.name("iscapped")
    booleanAdapter.toJson(writer, value_.isCapped)
    writer.endObject()
  }

  /**
   * Holds the JSON names in the order that fromJson's branch numbers expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links", "count",
      "filter", "sort", "iscapped")

  private val embeddedAdapter: JsonAdapter<ApiContributorsCollectionResponse.Embedded> =
      moshi.adapter(ApiContributorsCollectionResponse.Embedded::class.java, emptySet(), "embedded")

  private val linksAdapter: JsonAdapter<ApiContributorsCollectionResponse.Links> =
      moshi.adapter(ApiContributorsCollectionResponse.Links::class.java, emptySet(), "links")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val filterAdapter: JsonAdapter<ApiContributorsCollectionResponse.Filter> =
      moshi.adapter(ApiContributorsCollectionResponse.Filter::class.java, emptySet(), "filter")

  private val nullableSortAdapter: JsonAdapter<ApiContributorsCollectionResponse.Sort?> =
      moshi.adapter(ApiContributorsCollectionResponse.Sort::class.java, emptySet(), "sort")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCapped")

  @Volatile
  private var constructorRef:
      Constructor<ApiContributorsCollectionResponse>? = null
}
