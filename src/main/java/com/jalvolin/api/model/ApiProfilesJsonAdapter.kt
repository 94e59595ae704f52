/*
 * Reads and writes the ApiProfiles wrapper, whose only JSON key "_embedded" maps to the
 * embeddedProfiles property. Parsing of that nested object is handed to the ApiProfiles.Embedded
 * adapter from the Moshi instance, so this class only checks that the key is present and non-null.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiProfilesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProfiles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

  private val embeddedAdapter: JsonAdapter<ApiProfiles.Embedded> =
      moshi.adapter(ApiProfiles.Embedded::class.java, emptySet(), "embeddedProfiles")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiProfiles").append(')') }

  public override fun fromJson(reader: JsonReader): ApiProfiles {
    var embeddedProfiles: ApiProfiles.Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "_embedded": null throws here, and the error reports the property name
          // embeddedProfiles and the JSON name _embedded.
          embeddedProfiles = embeddedAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("embeddedProfiles", "_embedded", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiProfiles(
        embeddedProfiles = embeddedProfiles ?: throw Util.missingProperty("embeddedProfiles",
            "_embedded", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiProfiles?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The JSON name "_embedded" is written rather than the property name, so the output reads back
    // through the same options table.
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embeddedProfiles)
    writer.endObject()
  }
}
