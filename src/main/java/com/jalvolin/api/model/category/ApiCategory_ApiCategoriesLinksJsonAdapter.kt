/*
 * Reads and writes a category's _links object with Moshi. fromJson reads up to four link fields in
 * any order, skips unknown names and requires only self. It constructs the links object directly,
 * passing null for any optional link that was absent or null. toJson writes all four back.
 */
package com.jalvolin.api.model.category

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiCategory_ApiCategoriesLinksJsonAdapter(
    moshi: Moshi,
  ) : JsonAdapter<ApiCategory.ApiCategoriesLinks>() {
    /**
     * The JSON key is lowercase dynamiccontent while the property is dynamicContent; indexes 0 to
     * 3 here drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "dynamiccontent",
        "books", "parent")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Shared by the three optional links, where a JSON null and an absent name both end as null.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
        "dynamicContent")

    override fun fromJson(reader: JsonReader): ApiCategory.ApiCategoriesLinks {
      var self: Link? = null
      var dynamicContent: Link? = null
      var books: Link? = null
      var parent: Link? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when(reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // self is the only required link: an explicit null throws here, and absence throws
            // below.
            self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
          }
          1 -> {
            dynamicContent = nullableLinkAdapter.fromJson(reader)
          }
          2 -> {
            books = nullableLinkAdapter.fromJson(reader)
          }
          3 -> {
            parent = nullableLinkAdapter.fromJson(reader)
          }
        }
      }
      reader.endObject()
      return ApiCategory.ApiCategoriesLinks(
        self = self ?: throw Util.missingProperty("self", "self", reader),
        dynamicContent = dynamicContent,
        books = books,
        parent = parent
      )
    }

    override fun toJson(writer: JsonWriter, value: ApiCategory.ApiCategoriesLinks?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("self")
      linkAdapter.toJson(writer, value.self)
      // Written under the same lowercase key that fromJson reads, so output parses back.
      writer.name("dynamiccontent")
      nullableLinkAdapter.toJson(writer, value.dynamicContent)
      writer.name("books")
      nullableLinkAdapter.toJson(writer, value.books)
      writer.name("parent")
      nullableLinkAdapter.toJson(writer, value.parent)
      writer.endObject()
    }

    /**
     * Capacity 52 equals the length of GeneratedJsonAdapter(ApiCategory.ApiCategoriesLinks): 21 +
     * 30 + 1.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ApiCategory.ApiCategoriesLinks").append(')') }
  }
