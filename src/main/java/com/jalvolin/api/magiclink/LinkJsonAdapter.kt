/*
 * Reads and writes Link as a JSON object with the required string keys href and method, using one
 * string adapter for both. fromJson collects values by their index in options and skips other keys
 * with their values. It throws unexpectedNull for a null value and missingProperty for an absent
 * key. toJson throws on a null Link and writes href before method.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href", "method")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "href",
      )

  override fun fromJson(reader: JsonReader): Link {
    reader.beginObject()
    var href: String? = null
    var method: String? = null
    while (reader.hasNext()) {
      // Index 0 is href and 1 is method, matching the order in options; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 ->
            href =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "href",
                    "href",
                    reader,
                )

        1 ->
            method =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "method",
                    "method",
                    reader,
                )

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Link(
        href = href ?: throw missingProperty("href", "href", reader),
        method = method ?: throw missingProperty("method", "method", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Link?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("method")
    stringAdapter.toJson(writer, value.method)
    writer.endObject()
  }

  /**
   * 26 is the exact length of the returned text, GeneratedJsonAdapter(Link), so the builder never
   * has to grow.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Link").append(')') }
}
