/*
 * Reads and writes a category's links object, where self is required and dynamiccontent, books and
 * parent may be absent or null. Keys are matched by their position in options, and unknown keys
 * are skipped together with their values. No field has a default, so the primary constructor is
 * always used and no mask is kept.
 */
package com.jalvolin.api.category

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiCategory_ApiCategoriesLinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCategory.ApiCategoriesLinks>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("self", "dynamiccontent", "books", "parent")

  private val linkAdapter: JsonAdapter<Link> =
    moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> =
    moshi.adapter(Link::class.java, emptySet(), "dynamicContent")

  override fun fromJson(reader: JsonReader): ApiCategory.ApiCategoriesLinks {
    var self: Link? = null
    var dynamicContent: Link? = null
    var books: Link? = null
    var parent: Link? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for self throws here; an absent self throws missingProperty when the
        // result is built.
        0 ->
          self =
            linkAdapter.fromJson(reader) ?: throw unexpectedNull("self", "self", reader)
        // For these three links, an absent key and an explicit null both end as null.
        1 -> dynamicContent = nullableLinkAdapter.fromJson(reader)
        2 -> books = nullableLinkAdapter.fromJson(reader)
        3 -> parent = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ApiCategory.ApiCategoriesLinks(
      self = self ?: throw missingProperty("self", "self", reader),
      dynamicContent = dynamicContent,
      books = books,
      parent = parent,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ApiCategory.ApiCategoriesLinks?,
  ) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    // Uses the same key spellings as options, including lowercase dynamiccontent, so written
    // output reads back through fromJson.
    writer.beginObject()
    writer.name("self")
    this.linkAdapter.toJson(writer, value_.self)
    writer.name("dynamiccontent")
    this.nullableLinkAdapter.toJson(writer, value_.dynamicContent)
    writer.name("books")
    this.nullableLinkAdapter.toJson(writer, value_.books)
    writer.name("parent")
    this.nullableLinkAdapter.toJson(writer, value_.parent)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiCategory.ApiCategoriesLinks)"
}
