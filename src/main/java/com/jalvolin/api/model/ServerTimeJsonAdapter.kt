/*
 * Reads and writes the servertime object and hands the value itself to whatever adapter for Joda
 * DateTime the Moshi instance supplies. That adapter, not this one, decides the date text format.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ServerTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("servertime")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "serverTime")

  override fun fromJson(reader: JsonReader): ServerTime {
    var serverTime: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the Kotlin property serverTime and the JSON key servertime, which
        // differ only in case.
        0 -> serverTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverTime",
            "servertime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body that lacks servertime throws missingProperty instead of building a ServerTime with a
    // null time.
    return ServerTime(
        serverTime = serverTime ?: throw Util.missingProperty("serverTime", "servertime", reader)
    )
  }

  /**
   * Writes exactly one key; a null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ServerTime?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("servertime")
    dateTimeAdapter.toJson(writer, value_.serverTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ServerTime)"
}
