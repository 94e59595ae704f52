/*
 * Converts the subscription details nested in a user's embedded info to and from JSON. Fields are
 * gathered into local nullables while the object is walked, then checked and assembled after the
 * closing brace. The three flags are required, while both dates and the minutes count are
 * optional. Writing emits all six keys in the order of the options list.
 */
package com.jalvolin.api.model

import com.jalvolin.api.model.ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class ApiUser_ApiEmbeddedInfo_ApiSubscriptionInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSubscriptionInfo>() {
  /**
   * Indices 0 to 5 match the when branches below; "minutesleft", for instance, selects 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validsubscription",
      "subscriptionvalidto", "listeningcapreached", "minutesleft", "nextperiodstarts", "cancelled")

  /**
   * One boolean adapter handles validsubscription, listeningcapreached and cancelled, and one date
   * adapter likewise serves both dates.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isValid")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "validToDate")

  /**
   * Uses the boxed Int class rather than the primitive, matching the nullable minutesLeft, so a
   * JSON null there becomes a null property instead of an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minutesLeft")

  override fun fromJson(reader: JsonReader): ApiSubscriptionInfo {
    reader.beginObject()
    var isValid: Boolean? = null
    var validToDate: DateTime? = null
    var isCapReached: Boolean? = null
    var minutesLeft: Int? = null
    var nextPeriodStartsDate: DateTime? = null
    var isCancelled: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on a required flag fails at once with unexpectedNull, naming both the
        // property and the JSON key.
        0 -> isValid = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isValid", "validsubscription", reader)
        1 -> validToDate = nullableDateTimeAdapter.fromJson(reader)
        2 -> isCapReached = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCapReached", "listeningcapreached", reader)
        3 -> minutesLeft = nullableIntAdapter.fromJson(reader)
        4 -> nextPeriodStartsDate = nullableDateTimeAdapter.fromJson(reader)
        5 -> isCancelled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCancelled", "cancelled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue, the unread value would be taken as the next key name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only "validsubscription" and "cancelled" throws
    // missingProperty for isCapReached. Absent optional keys just stay null.
    return ApiSubscriptionInfo(
        isValid = isValid ?: throw Util.missingProperty("isValid", "validsubscription", reader),
        validToDate = validToDate,
        isCapReached = isCapReached ?: throw Util.missingProperty("isCapReached",
            "listeningcapreached", reader),
        minutesLeft = minutesLeft,
        nextPeriodStartsDate = nextPeriodStartsDate,
        isCancelled = isCancelled ?: throw Util.missingProperty("isCancelled", "cancelled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSubscriptionInfo?) {
    // Null input is refused; wrap with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validsubscription")
    booleanAdapter.toJson(writer, value_.isValid)
    writer.name("subscriptionvalidto")
    nullableDateTimeAdapter.toJson(writer, value_.validToDate)
    writer.name("listeningcapreached")
    booleanAdapter.toJson(writer, value_.isCapReached)
    writer.name("minutesleft")
    nullableIntAdapter.toJson(writer, value_.minutesLeft)
    writer.name("nextperiodstarts")
    nullableDateTimeAdapter.toJson(writer, value_.nextPeriodStartsDate)
    writer.name("cancelled")
    booleanAdapter.toJson(writer, value_.isCancelled)
    writer.endObject()
  }

  /**
   * 65 is 21 for the prefix, 43 for the nested type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo").append(')') }
}
