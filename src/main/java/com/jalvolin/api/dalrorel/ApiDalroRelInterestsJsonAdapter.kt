/*
 * Reads and writes ApiDalroRelInterests as a JSON object with the keys count, _links and
 * _embedded, each handled by an adapter obtained from Moshi once, at construction. fromJson
 * accepts the keys in any order, overwrites on duplicates and skips unknown names. None of the
 * three properties has a default, so it always calls the constructor directly, without a bit mask.
 * toJson writes the three keys in the same fixed order and rejects a null value.
 */
package com.jalvolin.api.dalrorel

import com.jalvolin.api.dalrorel.ApiDalroRelInterests.Embedded
import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ApiDalroRelInterestsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDalroRelInterests>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

  /**
   * Int::class.javaPrimitiveType is typed nullable in Kotlin, hence the !!, and asking for the
   * primitive int type fits the non-null count property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "count")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter<Links>(Links::class.java, emptySet(),
      "links")

  private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter<Embedded>(Embedded::class.java,
      emptySet(), "embedded")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiDalroRelInterests").append(')') }

  public override fun fromJson(reader: JsonReader): ApiDalroRelInterests {
    var count: Int? = null
    var links: Links? = null
    var embedded: Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any of the three keys fails at once with unexpectedNull,
          // which names both the property and its JSON key.
          count = intAdapter.fromJson(reader) ?: throw unexpectedNull("count", "count", reader)
        }
        1 -> {
          links = linksAdapter.fromJson(reader) ?: throw unexpectedNull("links", "_links", reader)
        }
        2 -> {
          embedded = embeddedAdapter.fromJson(reader) ?: throw unexpectedNull("embedded",
              "_embedded", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null. After the whole object has been consumed,
    // the first such key in argument order is reported with missingProperty.
    return ApiDalroRelInterests(
      count = count ?: throw missingProperty("count", "count", reader),
      links = links ?: throw missingProperty("links", "_links", reader),
      embedded = embedded ?: throw missingProperty("embedded", "_embedded", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiDalroRelInterests?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }
}
