/*
 * Reads and writes ApiProfile as a JSON object with lowercase keys, each mapped to a camelCase
 * property. fromJson walks the object once, matches each key by its position in the options table
 * and stores the value in a nullable local. It builds the profile only after every local is
 * filled. toJson writes all six keys in a fixed order. The field adapters come from the Moshi
 * instance at construction, and one boolean adapter serves all three flags.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProfile>() {
  /**
   * Order matters: the index that selectName returns picks the when branch, so 0 is id and 5 is
   * icon.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isactive",
      "isprimary", "iscurrent", "icon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

  private val iconAdapter: JsonAdapter<ApiProfile.Icon> =
      moshi.adapter(ApiProfile.Icon::class.java, emptySet(), "icon")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiProfile").append(')') }

  public override fun fromJson(reader: JsonReader): ApiProfile {
    var id: Int? = null
    var name: String? = null
    var isActive: Boolean? = null
    var isPrimary: Boolean? = null
    var isCurrent: Boolean? = null
    var icon: ApiProfile.Icon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          // A JSON null is rejected here rather than stored, and the error names both isActive and
          // its key isactive.
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "isactive", reader)
        }
        3 -> {
          isPrimary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrimary",
              "isprimary", reader)
        }
        4 -> {
          isCurrent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurrent",
              "iscurrent", reader)
        }
        5 -> {
          icon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name, and nested
          // objects or arrays are skipped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key repeated in the input overwrites its earlier value. Each missing key throws with both
    // names, so a missing "isactive" reports isActive, and for {} the first check, id, throws.
    return ApiProfile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        isActive = isActive ?: throw Util.missingProperty("isActive", "isactive", reader),
        isPrimary = isPrimary ?: throw Util.missingProperty("isPrimary", "isprimary", reader),
        isCurrent = isCurrent ?: throw Util.missingProperty("isCurrent", "iscurrent", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiProfile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("isactive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("isprimary")
    booleanAdapter.toJson(writer, value.isPrimary)
    writer.name("iscurrent")
    booleanAdapter.toJson(writer, value.isCurrent)
    writer.name("icon")
    iconAdapter.toJson(writer, value.icon)
    writer.endObject()
  }
}
