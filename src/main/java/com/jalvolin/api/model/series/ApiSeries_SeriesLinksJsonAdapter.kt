/*
 * Maps the link set of a series to and from a JSON object. self, follow and unfollow must be
 * present and non-null, while next, previous and authorsbooks may be null or absent; the JSON key
 * authorsbooks maps to authorsBooks. Since no parameter has a default, fromJson collects the
 * values and calls the constructor directly, with no mask or reflection.
 */
package com.jalvolin.api.model.series

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSeries_SeriesLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries.SeriesLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "follow", "unfollow",
      "next", "previous", "authorsbooks")

  /**
   * Both adapters are built for the same Link type; the explicit null checks in fromJson, not the
   * adapter, enforce non-null values for the three required links.
   */
  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> =
      moshi.adapter(Link::class.java, emptySet(), "next")

  override fun fromJson(reader: JsonReader): ApiSeries.SeriesLinks? {
    return reader.run {
      beginObject()
      var self: Link? = null
      var follow: Link? = null
      var unfollow: Link? = null
      var next: Link? = null
      var previous: Link? = null
      var authorsBooks: Link? = null
      while (hasNext()) {
        when (this.selectName(options)) {
          // A JSON null for a required link throws unexpectedNull at once; if a key appears more
          // than once, the last value wins.
          0 -> self = linkAdapter.fromJson(this) ?: throw Util.unexpectedNull("self", "self", this)
          1 -> follow = linkAdapter.fromJson(this) ?: throw Util.unexpectedNull("follow", "follow", this)
          2 -> unfollow = linkAdapter.fromJson(this) ?: throw Util.unexpectedNull("unfollow", "unfollow", this)
          3 -> next = nullableLinkAdapter.fromJson(this)
          4 -> previous = nullableLinkAdapter.fromJson(this)
          5 -> authorsBooks = nullableLinkAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // Required links that were never seen throw missingProperty here, while an absent next,
      // previous or authorsbooks stays null.
      ApiSeries.SeriesLinks(
          self = self ?: throw Util.missingProperty("self", "self", this),
          follow = follow ?: throw Util.missingProperty("follow", "follow", this),
          unfollow = unfollow ?: throw Util.missingProperty("unfollow", "unfollow", this),
          next = next,
          previous = previous,
          authorsBooks = authorsBooks,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSeries.SeriesLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("self")
      linkAdapter.toJson(this, value_.self)
      name("follow")
      linkAdapter.toJson(this, value_.follow)
      name("unfollow")
      linkAdapter.toJson(this, value_.unfollow)
      name("next")
      nullableLinkAdapter.toJson(this, value_.next)
      name("previous")
      nullableLinkAdapter.toJson(this, value_.previous)
      name("authorsbooks")
      nullableLinkAdapter.toJson(this, value_.authorsBooks)
      endObject()
    }
  }

  /**
   * 43 is 21 for the prefix, 21 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiSeries.SeriesLinks").append(')')
    }
}
