/*
 * Converts ApiPushNotificationSettings to and from a JSON object with nine boolean keys, all read
 * and written through one Boolean adapter. fromJson keeps one local per key and rejects JSON null
 * for every key. It records in mask0 which of the four defaulted keys (indices 2 to 5) appeared,
 * and throws missingProperty if any of the other five is absent. If all four defaulted keys were
 * seen, the primary constructor is used. Otherwise the defaults constructor is looked up once,
 * cached, and given the mask.
 */
package com.jalvolin.api.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPushNotificationSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPushNotificationSettings>() {
  /**
   * A name's index here is its branch number in fromJson and, for the defaulted keys, its bit in
   * mask0, so reordering this list would misroute values.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "upcomingebookspush",
          "upcomingaudiobookspush",
          "seriesebookspush",
          "seriesaudiobookspush",
          "contributorsebookspush",
          "contributorsaudiobookspush",
          "marketingpush",
          "recommendationspush",
          "bookbeatinfopush")

  /**
   * One primitive boolean adapter is reused for all nine keys; the last argument is the property
   * name Moshi uses when reporting a lookup failure.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "upcomingEbookPush")

  /**
   * Set by the first fallback and reused after that, so the reflective lookup normally happens
   * once per adapter.
   */
  @Volatile
  private var constructorRef: Constructor<ApiPushNotificationSettings>? = null

  override fun fromJson(reader: JsonReader): ApiPushNotificationSettings {
    var upcomingEbookPush: Boolean? = null
    var upcomingAudioBookPush: Boolean? = null
    // The four defaulted locals start at false, the value the data class declares. They are only
    // ever replaced by non-null values, so they are never null at construction.
    var seriesEbookPush: Boolean? = false
    var seriesAudioBookPush: Boolean? = false
    var contributorsEbookPush: Boolean? = false
    var contributorsAudioBookPush: Boolean? = false
    var marketingPush: Boolean? = null
    var recommendationsPush: Boolean? = null
    var jalvolinInfoPush: Boolean? = null
    // All bits start set, and reading key index n clears bit n for n from 2 to 5. A bit still set
    // tells the defaults constructor to ignore the passed argument and use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          upcomingEbookPush = booleanAdapter.fromJson(reader)
          if (upcomingEbookPush == null) {
            throw Util.unexpectedNull("upcomingEbookPush", "upcomingebookspush", reader)
          }
        }
        1 -> {
          upcomingAudioBookPush = booleanAdapter.fromJson(reader)
          if (upcomingAudioBookPush == null) {
            throw Util.unexpectedNull("upcomingAudioBookPush", "upcomingaudiobookspush", reader)
          }
        }
        2 -> {
          seriesEbookPush = booleanAdapter.fromJson(reader)
          // A key that is present but JSON null fails here even though it has a default; only an
          // absent key falls back to false.
          if (seriesEbookPush == null) {
            throw Util.unexpectedNull("seriesEbookPush", "seriesebookspush", reader)
          }
          // Marks seriesebookspush as present; a repeated key overwrites the value and leaves the
          // bit cleared.
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          seriesAudioBookPush = booleanAdapter.fromJson(reader)
          if (seriesAudioBookPush == null) {
            throw Util.unexpectedNull("seriesAudioBookPush", "seriesaudiobookspush", reader)
          }
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          contributorsEbookPush = booleanAdapter.fromJson(reader)
          if (contributorsEbookPush == null) {
            throw Util.unexpectedNull("contributorsEbookPush", "contributorsebookspush", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          contributorsAudioBookPush = booleanAdapter.fromJson(reader)
          if (contributorsAudioBookPush == null) {
            throw Util.unexpectedNull("contributorsAudioBookPush", "contributorsaudiobookspush", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          marketingPush = booleanAdapter.fromJson(reader)
          if (marketingPush == null) {
            throw Util.unexpectedNull("marketingPush", "marketingpush", reader)
          }
        }
        7 -> {
          recommendationsPush = booleanAdapter.fromJson(reader)
          if (recommendationsPush == null) {
            throw Util.unexpectedNull("recommendationsPush", "recommendationspush", reader)
          }
        }
        8 -> {
          jalvolinInfoPush = booleanAdapter.fromJson(reader)
          if (jalvolinInfoPush == null) {
            throw Util.unexpectedNull("jalvolinInfoPush", "bookbeatinfopush", reader)
          }
        }
      }
    }
    reader.endObject()
    // All four defaulted values were read, so the primary constructor can be used
    return if (mask0 == 0xffffffc3.toInt()) {
      // Example: a body with all nine keys gives -1 and not 0x3c, which is 0xffffffc3, so the
      // casts below cannot fail; the required keys are still checked one by one.
      ApiPushNotificationSettings(
          upcomingEbookPush ?: throw Util.missingProperty("upcomingEbookPush",
          "upcomingebookspush", reader),
          upcomingAudioBookPush ?: throw Util.missingProperty("upcomingAudioBookPush",
          "upcomingaudiobookspush", reader),
          seriesEbookPush as Boolean,
          seriesAudioBookPush as Boolean,
          contributorsEbookPush as Boolean,
          contributorsAudioBookPush as Boolean,
          marketingPush ?: throw Util.missingProperty("marketingPush", "marketingpush",
          reader),
          recommendationsPush ?: throw Util.missingProperty("recommendationsPush",
          "recommendationspush", reader),
          jalvolinInfoPush ?: throw Util.missingProperty("jalvolinInfoPush",
          "bookbeatinfopush", reader))
    } else {
      // Reached when any of bits 2 to 5 is still set. Example: omitting only
      // contributorsaudiobookspush leaves 0xffffffe3, whose bit 5 makes the constructor use false.
      // The parameters are nine primitive booleans, then the int mask, then the marker, matching
      // the arguments below.
      val localConstructorRef = this.constructorRef ?: ApiPushNotificationSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
      // The final null fills the marker parameter; a missing required key throws before the
      // instance is created.
      localConstructorRef.newInstance(
          upcomingEbookPush ?: throw Util.missingProperty("upcomingEbookPush",
          "upcomingebookspush", reader),
          upcomingAudioBookPush ?: throw Util.missingProperty("upcomingAudioBookPush",
          "upcomingaudiobookspush", reader),
          seriesEbookPush,
          seriesAudioBookPush,
          contributorsEbookPush,
          contributorsAudioBookPush,
          marketingPush ?: throw Util.missingProperty("marketingPush", "marketingpush",
          reader),
          recommendationsPush ?: throw Util.missingProperty("recommendationsPush",
          "recommendationspush", reader),
          jalvolinInfoPush ?: throw Util.missingProperty("jalvolinInfoPush",
          "bookbeatinfopush", reader),
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiPushNotificationSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written every time, defaults included, so a round trip through fromJson
    // takes the primary-constructor path.
    writer.beginObject()
    writer.name("upcomingebookspush")
    booleanAdapter.toJson(writer, value.upcomingEbookPush)
    writer.name("upcomingaudiobookspush")
    booleanAdapter.toJson(writer, value.upcomingAudioBookPush)
    writer.name("seriesebookspush")
    booleanAdapter.toJson(writer, value.seriesEbookPush)
    writer.name("seriesaudiobookspush")
    booleanAdapter.toJson(writer, value.seriesAudioBookPush)
    writer.name("contributorsebookspush")
    booleanAdapter.toJson(writer, value.contributorsEbookPush)
    writer.name("contributorsaudiobookspush")
    booleanAdapter.toJson(writer, value.contributorsAudioBookPush)
    writer.name("marketingpush")
    booleanAdapter.toJson(writer, value.marketingPush)
    writer.name("recommendationspush")
    booleanAdapter.toJson(writer, value.recommendationsPush)
    writer.name("bookbeatinfopush")
    booleanAdapter.toJson(writer, value.jalvolinInfoPush)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiPushNotificationSettings)"
}
