/*
 * Moshi adapter for ApiMarket.ReportReasons, which maps the two required string keys reasonkey and
 * translation to and from the Kotlin value. Unknown keys are skipped. A JSON null throws as soon
 * as it is read, and an absent key throws once the object is finished.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiMarket_ReportReasonsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarket.ReportReasons>() {
  /**
   * Each key's index here selects its branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reasonkey", "translation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reasonKey")



  override fun fromJson(reader: JsonReader): ApiMarket.ReportReasons {
    var reasonKey: String? = null
    var translation: String? = null
    reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> reasonKey = stringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("reasonKey", "reasonkey", this)
          1 -> translation = stringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("translation", "translation", this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
    }
    // Both checks run after endObject, so a missing key is reported only once the whole object has
    // been consumed.
    return ApiMarket.ReportReasons(
        reasonKey = reasonKey ?: throw Util.missingProperty("reasonKey", "reasonkey", reader),
        translation = translation ?: throw Util.missingProperty("translation", "translation",
            reader)
    )
  }



  override fun toJson(writer: JsonWriter, value: ApiMarket.ReportReasons?) {
    if (value == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("reasonkey")
      stringAdapter.toJson(this, value.reasonKey)
      name("translation")
      stringAdapter.toJson(this, value.translation)
      endObject()
    }
  }

  /**
   * 45 is 21 + 23 + 1, the length of the returned text.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiMarket.ReportReasons").append(')') }

}
