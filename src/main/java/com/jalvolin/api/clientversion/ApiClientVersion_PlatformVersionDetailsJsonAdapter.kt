/*
 * Reads and writes PlatformVersionDetails with the keys Status and Limit, where Limit may be
 * absent or null. While reading, a bit mask records which parameters with defaults were supplied.
 * When all of them were, the primary constructor is called directly. Otherwise the constructor
 * that applies Kotlin default values is looked up by reflection, then cached. Writing emits
 * Status, then Limit.
 */
package com.jalvolin.api.clientversion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiClientVersion_PlatformVersionDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiClientVersion.PlatformVersionDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Status", "Limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "limitDate")

  @Volatile
  private var constructorRef:
      Constructor<ApiClientVersion.PlatformVersionDetails>? = null

  public override fun fromJson(reader: JsonReader): ApiClientVersion.PlatformVersionDetails {
    reader.beginObject()
    var status: String? = null
    var limitDate: String? = null
    // All bits start set, and a set bit means the parameter at that index takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "Status",
            reader)
        1 -> {
          limitDate = nullableStringAdapter.fromJson(reader)
          // Clears bit 1, which stands for the limitDate parameter, because Limit was present even
          // if its value was null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"Status":"OK","Limit":null} the mask is 0xfffffffd and limitDate is passed as null; for
    // {"Status":"OK"} the mask stays -1, so the reflective path applies the default.
    return if (mask0 == 0xfffffffd.toInt()) {
      ApiClientVersion.PlatformVersionDetails(
          status = status ?: throw Util.missingProperty("status", "Status", reader),
          limitDate = limitDate
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ApiClientVersion.PlatformVersionDetails::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "Status", reader),
          limitDate,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ApiClientVersion.PlatformVersionDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Status")
    stringAdapter.toJson(writer, value.status)
    writer.name("Limit")
    nullableStringAdapter.toJson(writer, value.limitDate)
    writer.endObject()
  }

  public override fun toString(): String = buildString(61) { append("GeneratedJsonAdapter(",
      "ApiClientVersion.PlatformVersionDetails", ")") }
}
