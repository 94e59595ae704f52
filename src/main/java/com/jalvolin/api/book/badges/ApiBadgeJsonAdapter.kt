/*
 * Reads and writes ApiBadge as a JSON object with Moshi. fromJson collects the four keys into
 * local variables in any order and then builds the badge, so required fields are checked only
 * after the whole object is consumed. toJson writes the keys in a fixed order.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class ApiBadgeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiBadge>() {
  /**
   * Index order here matches the when branches in fromJson: 0 is id and 3 is type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "translationKey", "icon",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "icon")

  /**
   * Capacity 30 is the label length: 21 characters of prefix, 8 for ApiBadge and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiBadge").append(')') }

  public override fun fromJson(reader: JsonReader): ApiBadge {
    var id: String? = null
    var translationKey: String? = null
    var icon: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws at once, while a repeated key simply
        // overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> translationKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("translationKey", "translationKey", reader)
        2 -> icon = nullableStringAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is absent from the object throws here via missingProperty, separately
    // from the explicit-null error raised while reading.
    return ApiBadge(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        translationKey = translationKey ?: throw Util.missingProperty("translationKey",
            "translationKey", reader),
        icon = icon,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiBadge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("translationKey")
    stringAdapter.toJson(writer, value_.translationKey)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
