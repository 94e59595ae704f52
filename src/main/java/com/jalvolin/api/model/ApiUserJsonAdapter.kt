/*
 * Converts ApiUser to and from JSON by walking the object key by key. Value conversion is
 * delegated to per-type adapters taken from Moshi once, at construction, and "_embedded" is handed
 * to the ApiEmbeddedInfo adapter. Reading gathers values into local nullables and builds the user
 * only after the closing brace, so required fields are checked once every key has been seen.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class ApiUserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUser>() {
  /**
   * Position in this list is the index selectName returns below; for example, "userid" gives 4.
   * Reordering it means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "firstname", "lastname",
      "market", "userid", "timestamp", "iskid", "_embedded")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fistName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "timestamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isKid")

  private val nullableApiEmbeddedInfoAdapter: JsonAdapter<ApiUser.ApiEmbeddedInfo?> =
      moshi.adapter(ApiUser.ApiEmbeddedInfo::class.java, emptySet(), "embeddedInfo")

  override fun fromJson(reader: JsonReader): ApiUser {
    reader.beginObject()
    var email: String? = null
    var fistName: String? = null
    var lastName: String? = null
    var market: String? = null
    var userId: Int? = null
    var timestamp: DateTime? = null
    var isKid: Boolean? = null
    var embeddedInfo: ApiUser.ApiEmbeddedInfo? = null
    // A key repeated in the input is read each time, so its last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // email, userid and iskid are required. An explicit JSON null fails here, while an absent
        // key fails later, at construction.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        1 -> fistName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> market = nullableStringAdapter.fromJson(reader)
        4 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userid",
            reader)
        5 -> timestamp = nullableDateTimeAdapter.fromJson(reader)
        6 -> isKid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isKid", "iskid",
            reader)
        7 -> embeddedInfo = nullableApiEmbeddedInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed, because skipping only the name would leave the value to be read
          // as the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional fields never seen stay null. A required field never seen throws missingProperty,
    // naming both the property and its JSON key.
    return ApiUser(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        fistName = fistName,
        lastName = lastName,
        market = market,
        userId = userId ?: throw Util.missingProperty("userId", "userid", reader),
        timestamp = timestamp,
        isKid = isKid ?: throw Util.missingProperty("isKid", "iskid", reader),
        embeddedInfo = embeddedInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiUser?) {
    // Rejects null rather than writing it; callers that want null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in a fixed order. Whether a null optional value still emits its
    // key depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.fistName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("market")
    nullableStringAdapter.toJson(writer, value_.market)
    writer.name("userid")
    intAdapter.toJson(writer, value_.userId)
    writer.name("timestamp")
    nullableDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.name("iskid")
    booleanAdapter.toJson(writer, value_.isKid)
    writer.name("_embedded")
    nullableApiEmbeddedInfoAdapter.toJson(writer, value_.embeddedInfo)
    writer.endObject()
  }

  /**
   * Capacity 29 is 21 characters for "GeneratedJsonAdapter(", 7 for "ApiUser" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiUser").append(')') }
}
