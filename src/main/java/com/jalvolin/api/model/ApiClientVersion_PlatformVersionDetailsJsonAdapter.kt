/*
 * Converts PlatformVersionDetails to and from JSON, reading Status as a required string and Limit
 * as an optional nullable one. fromJson records in a bit mask whether Limit appeared, then picks
 * one of two constructors. The reflective constructor is looked up on first need and cached in
 * constructorRef.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiClientVersion_PlatformVersionDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiClientVersion.PlatformVersionDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Status", "Limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "limitDate")

  @Volatile
  private var constructorRef: Constructor<ApiClientVersion.PlatformVersionDetails>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiClientVersion.PlatformVersionDetails")
      append(')') }

  override fun fromJson(reader: JsonReader): ApiClientVersion.PlatformVersionDetails {
    var status: String? = null
    var limitDate: String? = null
    // All bits set means every defaulted parameter is still unset; bit 1 (value 0x2) stands for
    // limitDate.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "Status", reader)
        1 -> { limitDate = nullableStringAdapter.fromJson(reader)
            // Marks the defaulted limitDate parameter as explicitly set
            mask0 = mask0 and 0x00000002.inv() }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, meaning Limit was present, even as an explicit
    // null, so the primary constructor receives the value that was read.
    return if (mask0 == 0xfffffffd.toInt()) {
      ApiClientVersion.PlatformVersionDetails(
          status = status ?: throw Util.missingProperty("status", "Status", reader),
          limitDate = limitDate
      )
    } else {
      // If Limit is absent, mask0 stays -1, so the constructor taking the mask and a marker lets
      // Kotlin apply the null default for limitDate.
      val localConstructor = this.constructorRef ?:
          ApiClientVersion.PlatformVersionDetails::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "Status", reader),
          limitDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiClientVersion.PlatformVersionDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Status")
    stringAdapter.toJson(writer, value.status)
    writer.name("Limit")
    // Limit is passed to the writer even when limitDate is null, through the nullable adapter.
    nullableStringAdapter.toJson(writer, value.limitDate)
    writer.endObject()
  }
}
