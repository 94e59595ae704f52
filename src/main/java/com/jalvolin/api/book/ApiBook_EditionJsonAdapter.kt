/*
 * Converts between JSON objects and ApiBook.Edition values through Moshi. fromJson reads each key
 * once, matches it against options and decodes its value with one of the sub-adapters fetched from
 * moshi at construction. Meanwhile mask0 records which defaulted parameters were present. If every
 * defaulted parameter was seen, it calls the Edition constructor directly; otherwise it
 * reflectively calls the constructor variant that takes mask0 and fills in defaults, caching that
 * Constructor in constructorRef. toJson writes the same keys back in a fixed order.
 */
package com.jalvolin.api.book

import com.jalvolin.api.book.lite.ApiSingleSalesInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime
import app.api3.NullToEmptyAnnotation
import com.squareup.moshi.internal.Util

public class ApiBook_EditionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook.Edition>() {
  /**
   * selectName returns a name's index in this list, so the when branches in fromJson depend on
   * this order, and inserting a name shifts every later branch. Matching is exact, so
   * "availablefrom", "previewenabled" and "singlesale" must stay as spelled here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isbn", "format", "published",
      "availablefrom", "jalvoLinPublishDate", "jalvoLinUnpublishDate", "copyrightOwners",
      "contributors", "previewenabled", "publisher", "singlesale")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isbn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "format")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "published")

  private val listOfCopyrightOwnerAtNullToEmptyListAdapter:
      JsonAdapter<List<ApiBook.CopyrightOwner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiBook.CopyrightOwner::class.java), setOf(NullToEmptyAnnotation(0)), "copyrightOwners")

  private val listOfContributorAtNullToEmptyListAdapter: JsonAdapter<List<ApiBook.Contributor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBook.Contributor::class.java),
      setOf(NullToEmptyAnnotation(0)), "contributors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "previewEnabled")

  private val nullableApiSingleSalesInfoAdapter: JsonAdapter<ApiSingleSalesInfo?> =
      moshi.adapter(ApiSingleSalesInfo::class.java, emptySet(), "singleSalesInfo")

  @Volatile
  private var constructorRef: Constructor<ApiBook.Edition>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiBook.Edition)"

  override fun fromJson(reader: JsonReader): ApiBook.Edition {
    reader.beginObject()
    var id: Int? = null
    var isbn: String? = null
    var format: String? = null
    var published: DateTime? = null
    var availableFrom: DateTime? = null
    var servicePublishDate: DateTime? = null
    var serviceUnpublishDate: DateTime? = null
    var copyrightOwners: List<ApiBook.CopyrightOwner>? = null
    var contributors: List<ApiBook.Contributor>? = null
    // Starts as false rather than null so the Boolean slot passed to the reflective constructor
    // has a value when the key is absent; bit 9 of mask0 is then still set, so the constructor
    // uses its own default instead.
    var previewEnabled: Boolean? = false
    var publisher: String? = null
    var singleSalesInfo: ApiSingleSalesInfo? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required key throws unexpectedNull at once, while an absent key is
          // reported after the loop by missingProperty. A repeated key overwrites the earlier
          // value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn", reader)
        }
        2 -> {
          format = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          published = nullableDateTimeAdapter.fromJson(reader)
        }
        4 -> {
          availableFrom = nullableDateTimeAdapter.fromJson(reader)
        }
        5 -> {
          servicePublishDate = nullableDateTimeAdapter.fromJson(reader)
        }
        6 -> {
          serviceUnpublishDate = nullableDateTimeAdapter.fromJson(reader)
        }
        7 -> {
          copyrightOwners = listOfCopyrightOwnerAtNullToEmptyListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("copyrightOwners", "copyrightOwners", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          contributors = listOfContributorAtNullToEmptyListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contributors", "contributors", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          previewEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewEnabled",
              "previewenabled", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          publisher = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces
          // publisher's default.
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          singleSalesInfo = nullableApiSingleSalesInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffff07f is -1 with bits 7 to 11 (0xF80) cleared, so it matches only when all five
    // defaulted keys appeared. Example: if contributors is missing, mask0 stays 0xfffff17f, and
    // the reflective branch runs with bit 8 set.
    return if (mask0 == 0xfffff07f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ApiBook.Edition(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          format = format,
          published = published,
          availableFrom = availableFrom,
          jalvoLinPublishDate = servicePublishDate,
          jalvoLinUnpublishDate = serviceUnpublishDate,
          copyrightOwners = copyrightOwners as List<ApiBook.CopyrightOwner>,
          contributors = contributors as List<ApiBook.Contributor>,
          previewEnabled = previewEnabled!!,
          publisher = publisher,
          singleSalesInfo = singleSalesInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitives)
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          ApiBook.Edition::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, DateTime::class.java, DateTime::class.java, DateTime::class.java,
          DateTime::class.java, List::class.java, List::class.java, Boolean::class.java,
          String::class.java, ApiSingleSalesInfo::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          format,
          published,
          availableFrom,
          servicePublishDate,
          serviceUnpublishDate,
          copyrightOwners,
          contributors,
          previewEnabled,
          publisher,
          singleSalesInfo,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Writes every key under the same name fromJson accepts, for example servicePublishDate as
   * "jalvoLinPublishDate", so the output reads back through this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ApiBook.Edition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("isbn")
    stringAdapter.toJson(writer, value_.isbn)
    writer.name("format")
    // Nullable fields go through nullable adapters that write JSON null; whether the key is then
    // kept depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.format)
    writer.name("published")
    nullableDateTimeAdapter.toJson(writer, value_.published)
    writer.name("availablefrom")
    nullableDateTimeAdapter.toJson(writer, value_.availableFrom)
    writer.name("jalvoLinPublishDate")
    nullableDateTimeAdapter.toJson(writer, value_.jalvoLinPublishDate)
    writer.name("jalvoLinUnpublishDate")
    nullableDateTimeAdapter.toJson(writer, value_.jalvoLinUnpublishDate)
    writer.name("copyrightOwners")
    listOfCopyrightOwnerAtNullToEmptyListAdapter.toJson(writer, value_.copyrightOwners)
    writer.name("contributors")
    listOfContributorAtNullToEmptyListAdapter.toJson(writer, value_.contributors)
    writer.name("previewenabled")
    booleanAdapter.toJson(writer, value_.previewEnabled)
    writer.name("publisher")
    nullableStringAdapter.toJson(writer, value_.publisher)
    writer.name("singlesale")
    nullableApiSingleSalesInfoAdapter.toJson(writer, value_.singleSalesInfo)
    writer.endObject()
  }
}
