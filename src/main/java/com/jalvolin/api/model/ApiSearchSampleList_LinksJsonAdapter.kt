/*
 * Reads and writes the prev, self and next link object of ApiSearchSampleList.Links as JSON,
 * handing each value to Link adapters taken from the given Moshi instance. fromJson gathers the
 * fields in any order into locals and builds Links only once the object has been closed, so self
 * is required while prev and next may be absent or null.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSampleList_LinksJsonAdapter(moshi: Moshi) :

  JsonAdapter<ApiSearchSampleList.Links>() {

  /**
   * The index order here drives the when branches in fromJson: 0 is prev, 1 is self and 2 is next.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")

  private val nullableLinkAdapter: JsonAdapter<Link?> =
    moshi.adapter<Link?>(Link::class.java, emptySet(), "prev")

  private val linkAdapter: JsonAdapter<Link> =
    moshi.adapter<Link>(Link::class.java, emptySet(), "self")

  public override fun fromJson(reader: JsonReader): ApiSearchSampleList.Links {
    var prev: Link? = null
    var self: Link? = null
    var next: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> prev = nullableLinkAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value. An explicit null for self fails here at
        // once, while a missing self fails only after endObject.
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
    return ApiSearchSampleList.Links(
        prev = prev,
        self = self ?: throw Util.missingProperty("self", "self", reader),
        next = next,
    )
  }

  /**
   * All three names are always written; for a null prev or next, the writer's serializeNulls
   * setting decides whether it appears as an explicit null.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiSearchSampleList.Links?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prev")
    nullableLinkAdapter.toJson(writer, value_.prev)
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("next")
    nullableLinkAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * The capacity of 47 is the exact final length: 21 for the prefix, 25 for the type name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiSearchSampleList.Links").append(')') }
}
