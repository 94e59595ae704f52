/*
 * Converts a Link to and from a JSON object with string fields href and method. Both fields share
 * one String adapter taken from the Moshi instance. Reading accepts the keys in any order and
 * skips unknown ones. The Link is built only after the object closes, so an absent or null field
 * raises a JsonDataException that names the reader path. Writing always emits href and then
 * method.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href", "method")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  override fun fromJson(reader: JsonReader): Link {
    var href: String? = null
    var method: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for href, 1 for method) or -1 for any
      // other key.
      when (reader.selectName(options)) {
        0 -> {
            href = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'href' was null at ${reader.path}")
        }
        1 -> {
            method = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'method' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // href is checked before method, so an object lacking both reports href as missing, while
    // {"href":"a"} reports method.
    var result: Link = href?.let {
      Link(
        href = it,
        method = method ?: throw JsonDataException(
            "Required property 'method' missing at ${reader.path}")
      )
    } ?: throw JsonDataException("Required property 'href' missing at ${reader.path}")
    return result
  }

  override fun toJson(writer: JsonWriter, value: Link?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("method")
    stringAdapter.toJson(writer, value.method)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Link").append(')')
    }
}
