/*
 * Converts between JSON objects and ApiBook.Series values. fromJson reads id, name, partnumber and
 * count in any order, requires the first two, and calls the constructor directly; toJson writes
 * the same four keys back.
 */
package com.jalvolin.api.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiBook_SeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook.Series>() {
  /**
   * The index in this list is what selectName returns for the when branches; "partnumber" is
   * matched exactly, in lower case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "partnumber", "count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This boxed Integer adapter accepts JSON null, so partNumber and count may be null or absent;
   * both use this one adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "partNumber")

  override fun toString(): String = "GeneratedJsonAdapter(ApiBook.Series)"

  override fun fromJson(reader: JsonReader): ApiBook.Series {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var partNumber: Int? = null
    var count: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id or name throws at once. A missing one throws missingProperty after
          // the loop, with id checked first.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          partNumber = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          count = nullableIntAdapter.fromJson(reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return ApiBook.Series(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        partNumber = partNumber,
        count = count
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBook.Series?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // The lower-case key matches options, so fromJson reads this value back into partNumber.
    writer.name("partnumber")
    nullableIntAdapter.toJson(writer, value_.partNumber)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
