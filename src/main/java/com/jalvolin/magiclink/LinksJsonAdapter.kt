/*
 * Reads and writes Links as a JSON object whose self, refresh and redirect keys each hold a Link.
 * Nested values are parsed by Link adapters taken from the Moshi instance. Keys may arrive in any
 * order, and unknown ones are skipped. Links is built after endObject, so a missing self or
 * refresh raises a JsonDataException naming the reader path. A redirect that is absent simply
 * stays null.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Links>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "refresh", "redirect")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  /**
   * This adapter is typed as nullable, so its result for redirect is stored without the null check
   * that self and refresh get.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "redirect")

  override fun fromJson(reader: JsonReader): Links {
    var self: Link? = null
    var refresh: Link? = null
    var redirect: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            self = linkAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'self' was null at ${reader.path}")
        }
        1 -> {
            refresh = linkAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'refresh' was null at ${reader.path}")
        }
        2 -> {
            redirect = nullableLinkAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // self is checked before refresh, so input missing both keys reports self as the missing
    // property.
    var result: Links = self?.let {
      Links(
        self = it,
        refresh = refresh ?: throw JsonDataException(
            "Required property 'refresh' missing at ${reader.path}"),
        redirect = redirect
      )
    } ?: throw JsonDataException("Required property 'self' missing at ${reader.path}")
    return result
  }

  override fun toJson(writer: JsonWriter, value: Links?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.name("refresh")
    linkAdapter.toJson(writer, value.refresh)
    writer.name("redirect")
    nullableLinkAdapter.toJson(writer, value.redirect)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Links").append(')')
    }
}
