/*
 * Converts ApiConsents to and from JSON, mapping the market key to countryCode and the consents
 * key to a list decoded entry by entry with the ApiConsent adapter Moshi supplies. Both keys are
 * required: fromJson fails on an explicit null while reading and on an absent key once the object
 * ends. toJson writes market, then consents.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiConsentsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiConsents>() {
  private val options: JsonReader.Options = JsonReader.Options.of("market", "consents")

  /**
   * Keyed by the primitive int type, so countryCode is read as a JSON number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "countryCode")

  /**
   * Types.newParameterizedType builds List<ApiConsent> at runtime, because the List class alone
   * would lose the element type.
   */
  private val listOfApiConsentAdapter: JsonAdapter<List<ApiConsents.ApiConsent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiConsents.ApiConsent::class.java),
      emptySet(), "consents")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiConsents").append(')') }

  override fun fromJson(reader: JsonReader): ApiConsents {
    var countryCode: Int? = null
    var consents: List<ApiConsents.ApiConsent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate market or consents key replaces the earlier value.
        0 -> countryCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
            "market", reader)
        1 -> consents = listOfApiConsentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "consents", "consents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null left here means the key never appeared; an empty consents array is accepted as an
    // empty list.
    return ApiConsents(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "market", reader),
        consents = consents ?: throw Util.missingProperty("consents", "consents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiConsents?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("market")
    intAdapter.toJson(writer, value.countryCode)
    writer.name("consents")
    listOfApiConsentAdapter.toJson(writer, value.consents)
    writer.endObject()
  }
}
