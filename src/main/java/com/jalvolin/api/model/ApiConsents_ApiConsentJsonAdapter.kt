/*
 * Converts a single ApiConsent to and from JSON, matching the keys key, defaultValue and hidden,
 * where hidden fills isHidden. All three keys are required: an explicit null fails while reading,
 * an absent key fails after endObject, and unknown keys are skipped. One boolean adapter serves
 * both flags, and toJson writes the three keys in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiConsents_ApiConsentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiConsents.ApiConsent>() {
  /**
   * The position in this list is the index selectName returns, so reordering the names means
   * reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "defaultValue", "hidden")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Shared by defaultValue and hidden, which are both read as JSON booleans.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "defaultValue")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiConsents.ApiConsent").append(')') }

  override fun fromJson(reader: JsonReader): ApiConsents.ApiConsent {
    var key: String? = null
    var defaultValue: Boolean? = null
    var isHidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> defaultValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "defaultValue", "defaultValue", reader)
        // Errors name the Kotlin property isHidden together with the JSON key hidden, so messages
        // show both spellings.
        2 -> isHidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHidden",
            "hidden", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"key":"k","hidden":true} reaches this point with defaultValue still null and
    // fails as a missing property.
    return ApiConsents.ApiConsent(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        defaultValue = defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue",
            reader),
        isHidden = isHidden ?: throw Util.missingProperty("isHidden", "hidden", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiConsents.ApiConsent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("defaultValue")
    booleanAdapter.toJson(writer, value.defaultValue)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value.isHidden)
    writer.endObject()
  }
}
