/*
 * Reads and writes DataPushPopupBanner as a JSON object with five keys, each required and
 * non-null. fromJson collects fields in nullable locals as keys arrive in any order and skips
 * unknown keys. After the object closes, it throws missingProperty for any key never seen, while a
 * key present with JSON null throws unexpectedNull at once. DateTime and TargetLocation use
 * adapters obtained from the Moshi instance, so their JSON form depends on what that instance
 * supplies; this adapter never calls TargetLocation.fromLabel.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import org.joda.time.DateTime
import com.squareup.moshi.internal.Util

class DataPushPopupBannerJsonAdapter(moshi: Moshi) :
  JsonAdapter<DataPushPopupBanner>() {

  /**
   * Positions must match the when branches in fromJson, from 0 for id through 4 for
   * targetLocation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "userId", "link", "unpublishDate", "targetLocation"
  )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Looked up with the primitive int type, not the boxed Integer.
   */
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

  private val dateTimeAdapter: JsonAdapter<DateTime> =
    moshi.adapter(DateTime::class.java, emptySet(), "unpublishDate")

  private val targetLocationAdapter: JsonAdapter<DataPushPopupBanner.TargetLocation> =
    moshi.adapter(
      DataPushPopupBanner.TargetLocation::class.java, emptySet(), "targetLocation"
    )

  override fun toString(): String =
    "GeneratedJsonAdapter(${"DataPushPopupBanner"})"

  override fun fromJson(reader: JsonReader): DataPushPopupBanner {
    var id: String? = null
    var userId: Int? = null
    var link: String? = null
    var unpublishDate: DateTime? = null
    var targetLocation: DataPushPopupBanner.TargetLocation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options returns -1 and its value is skipped; a repeated key is read again,
      // and its last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "id", "id", reader
        )

        1 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "userId", "userId", reader
        )

        2 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "link", "link", reader
        )

        3 -> unpublishDate = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "unpublishDate", "unpublishDate", reader
            )

        4 -> targetLocation = targetLocationAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "targetLocation", "targetLocation", reader
            )
      }
    }
    reader.endObject()
    return DataPushPopupBanner(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
      link = link ?: throw Util.missingProperty("link", "link", reader),
      unpublishDate = unpublishDate ?: throw Util.missingProperty(
        "unpublishDate", "unpublishDate", reader
      ),
      targetLocation = targetLocation ?: throw Util.missingProperty(
        "targetLocation", "targetLocation", reader
      )
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: DataPushPopupBanner?
  ) {
    // Null is rejected rather than written; callers that need JSON null wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    // Keys are always written in this fixed order, whatever order they were read in.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("userId")
    intAdapter.toJson(writer, value.userId)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("unpublishDate")
    dateTimeAdapter.toJson(writer, value.unpublishDate)
    writer.name("targetLocation")
    targetLocationAdapter.toJson(writer, value.targetLocation)
    writer.endObject()
  }
}
