/*
 * Converts ApiBraleVel to and from a JSON object with capitalized keys such as Isbn or
 * DeviceOSVersion, using Moshi. fromJson makes one pass over the object. It maps each key to an
 * index through the options table and keeps values in local variables. Only after the object
 * closes does it check that every required field was seen, and then it builds the value. toJson
 * writes all eleven keys in one fixed order. Only assetId and progress may be absent or null; any
 * other gap ends in an exception rather than a default.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBraleVelJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBraleVel>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the when
   * branches in fromJson: Isbn is 0, Progress is 2 and BuildNumber is 10. Matching is exact, so a
   * key spelled isbn in lower case falls to the unknown branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Isbn", "AssetId", "Progress",
      "ReasonKey", "Description", "Format", "DeviceModel", "DeviceOs", "DeviceOSVersion",
      "AppVersion", "BuildNumber")

  /**
   * Serves all nine required string fields; it is typed String? and can hand back null for a JSON
   * null, which is why every branch using it checks the result and throws.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "isbn")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "assetId")

  /**
   * The boxed Double type lets a missing or null Progress stay null instead of becoming 0.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "progress")

  /**
   * Required fields raise two different errors: unexpectedNull when a key is present with a null
   * value, and missingProperty when the key never appears. A key that occurs twice is read twice,
   * and the later value wins because each branch simply assigns.
   */
  override fun fromJson(reader: JsonReader): ApiBraleVel? {
    reader.beginObject()
    var isbn: String? = null
    var assetId: String? = null
    var progress: Double? = null
    var reasonKey: String? = null
    var description: String? = null
    var format: String? = null
    var deviceModel: String? = null
    var deviceOs: String? = null
    var deviceOSVersion: String? = null
    var appVersion: String? = null
    var buildNumber: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isbn = stringAdapter.fromJson(reader)
          if (isbn == null) {
            throw Util.unexpectedNull("isbn", "Isbn", reader)
          }
        }
        // No check here: assetId and progress end up null both when their keys are absent and when
        // they carry null.
        1 -> assetId = nullableStringAdapter.fromJson(reader)
        2 -> progress = nullableDoubleAdapter.fromJson(reader)
        3 -> {
          reasonKey = stringAdapter.fromJson(reader)
          if (reasonKey == null) {
            throw Util.unexpectedNull("reasonKey", "ReasonKey", reader)
          }
        }
        4 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "Description", reader)
          }
        }
        5 -> {
          format = stringAdapter.fromJson(reader)
          if (format == null) {
            throw Util.unexpectedNull("format", "Format", reader)
          }
        }
        6 -> {
          deviceModel = stringAdapter.fromJson(reader)
          if (deviceModel == null) {
            throw Util.unexpectedNull("deviceModel", "DeviceModel", reader)
          }
        }
        7 -> {
          deviceOs = stringAdapter.fromJson(reader)
          if (deviceOs == null) {
            throw Util.unexpectedNull("deviceOs", "DeviceOs", reader)
          }
        }
        8 -> {
          deviceOSVersion = stringAdapter.fromJson(reader)
          if (deviceOSVersion == null) {
            throw Util.unexpectedNull("deviceOSVersion", "DeviceOSVersion", reader)
          }
        }
        9 -> {
          appVersion = stringAdapter.fromJson(reader)
          if (appVersion == null) {
            throw Util.unexpectedNull("appVersion", "AppVersion", reader)
          }
        }
        10 -> {
          buildNumber = stringAdapter.fromJson(reader)
          if (buildNumber == null) {
            throw Util.unexpectedNull("buildNumber", "BuildNumber", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so an object
          // such as {"Isbn":"x","Extra":[1,2]} reads on past Extra.
          reader.skipValue()
        }
      }
    }
    // The required checks below come after endObject because a key may appear anywhere in the
    // object.
    reader.endObject()
    if (isbn == null) {
      throw Util.missingProperty("isbn", "Isbn", reader)
    }
    if (reasonKey == null) {
      throw Util.missingProperty("reasonKey", "ReasonKey", reader)
    }
    if (description == null) {
      throw Util.missingProperty("description", "Description", reader)
    }
    if (format == null) {
      throw Util.missingProperty("format", "Format", reader)
    }
    if (deviceModel == null) {
      throw Util.missingProperty("deviceModel", "DeviceModel", reader)
    }
    if (deviceOs == null) {
      throw Util.missingProperty("deviceOs", "DeviceOs", reader)
    }
    if (deviceOSVersion == null) {
      throw Util.missingProperty("deviceOSVersion", "DeviceOSVersion", reader)
    }
    if (appVersion == null) {
      throw Util.missingProperty("appVersion", "AppVersion", reader)
    }
    if (buildNumber == null) {
      throw Util.missingProperty("buildNumber", "BuildNumber", reader)
    }
    return ApiBraleVel(
        isbn = isbn,
        assetId = assetId,
        progress = progress,
        reasonKey = reasonKey,
        description = description,
        format = format,
        deviceModel = deviceModel,
        deviceOs = deviceOs,
        deviceOSVersion = deviceOSVersion,
        appVersion = appVersion,
        buildNumber = buildNumber
    )
  }

  /**
   * Throws on a null value rather than writing JSON null. A null assetId or progress goes on to
   * the writer, which writes null or drops the key according to its own null setting.
   */
  override fun toJson(writer: JsonWriter, value: ApiBraleVel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Isbn")
    stringAdapter.toJson(writer, value.isbn)
    writer.name("AssetId")
    nullableStringAdapter.toJson(writer, value.assetId)
    writer.name("Progress")
    nullableDoubleAdapter.toJson(writer, value.progress)
    writer.name("ReasonKey")
    stringAdapter.toJson(writer, value.reasonKey)
    writer.name("Description")
    stringAdapter.toJson(writer, value.description)
    writer.name("Format")
    stringAdapter.toJson(writer, value.format)
    writer.name("DeviceModel")
    stringAdapter.toJson(writer, value.deviceModel)
    writer.name("DeviceOs")
    stringAdapter.toJson(writer, value.deviceOs)
    writer.name("DeviceOSVersion")
    stringAdapter.toJson(writer, value.deviceOSVersion)
    writer.name("AppVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("BuildNumber")
    stringAdapter.toJson(writer, value.buildNumber)
    writer.endObject()
  }

  /**
   * The capacity of 35 is 21 for "GeneratedJsonAdapter(", 13 for "ApiBraleVel" and 1 for ')'.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiBraleVel").append(')') }
}
