/*
 * Maps SearchResponse.Links to and from a JSON object with the keys prev, self and next, each
 * holding a Link. prev and next are optional and share one nullable adapter. self has its own
 * non-null adapter. Reading throws if self is explicitly null or never appears, so every Links
 * that gets built has a self. Writing always emits the three names in the fixed order prev, self,
 * next.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResponse_LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse.Links>() {
  /**
   * Indexes 0, 1 and 2 are the branches in fromJson, so reordering these names changes which field
   * each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "prev")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("SearchResponse.Links").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchResponse.Links {
    var prev: Link? = null
    // self is nullable only while parsing, and null after the loop means no "self" key was seen.
    var self: Link? = null
    var next: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> prev = nullableLinkAdapter.fromJson(reader)
        // A literal JSON null for self is rejected here, and the error carries the reader's
        // current path.
        1 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
            reader)
        2 -> next = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResponse.Links(
        prev = prev,
        self = self ?: throw Util.missingProperty("self", "self", reader),
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.Links?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prev")
    nullableLinkAdapter.toJson(writer, value.prev)
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.name("next")
    nullableLinkAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
