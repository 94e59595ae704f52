/*
 * Reads and writes an ApiAccount.ApiAccountConsent as a JSON object with the keys "name" and
 * "hasGivenConsent", where "name" fills the key property. fromJson collects both values while
 * walking the object and skips unknown keys. It builds the result only after endObject, so an
 * absent key fails there with missingProperty, while an explicit JSON null fails at once with
 * unexpectedNull. toJson writes the same two keys in fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiAccount_ApiAccountConsentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAccount.ApiAccountConsent>() {
  /**
   * selectName returns 0 for "name" and 1 for "hasGivenConsent", so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "hasGivenConsent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasGivenConsent")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiAccount.ApiAccountConsent").append(')') }

  public override fun fromJson(reader: JsonReader): ApiAccount.ApiAccountConsent {
    var key: String? = null
    var hasGivenConsent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "name",
            reader)
        1 -> hasGivenConsent = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasGivenConsent", "hasGivenConsent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiAccount.ApiAccountConsent(
        key = key ?: throw Util.missingProperty("key", "name", reader),
        hasGivenConsent = hasGivenConsent ?: throw Util.missingProperty("hasGivenConsent",
            "hasGivenConsent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAccount.ApiAccountConsent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.key)
    writer.name("hasGivenConsent")
    booleanAdapter.toJson(writer, value_.hasGivenConsent)
    writer.endObject()
  }
}
