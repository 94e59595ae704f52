/*
 * Reads and writes the ServerTime wrapper and leaves the timestamp itself to whatever DateTime
 * adapter the supplied Moshi instance provides, so nothing here parses the value. Because
 * serverTime is non-null, reading fails when the key is absent or null.
 */
package com.jalvolin.api.apistatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import org.joda.time.DateTime

public class ServerTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("servertime")

  /**
   * The lookup runs once in the constructor, so Moshi must be able to supply a DateTime adapter
   * when this adapter is built.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
      "serverTime")

  public override fun fromJson(reader: JsonReader): ServerTime {
    var serverTime: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null servertime fails here with both names, so {"servertime":null} is rejected,
        // whereas {} reaches the missing-property check below.
        0 -> serverTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverTime",
            "servertime", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerTime(serverTime ?: throw Util.missingProperty("serverTime", "servertime",
        reader))
  }

  public override fun toJson(writer: JsonWriter, value_: ServerTime?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("servertime")
    dateTimeAdapter.toJson(writer, value_.serverTime)
    writer.endObject()
  }

  /**
   * Capacity 32 equals 21 prefix characters, 10 of the class name and one parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(")
      append("ServerTime")
      append(')')
  }

}
