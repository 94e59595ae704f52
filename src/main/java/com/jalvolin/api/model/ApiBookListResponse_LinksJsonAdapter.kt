/*
 * Maps ApiBookListResponse.Links to and from a JSON object with "self", "next", "prev" and "sort".
 * It uses a non-null Link adapter for self, a nullable one for next and prev, and a List<Link>
 * adapter for sort. fromJson records in a bit mask which of next, prev and sort appeared. It uses
 * the primary constructor when all three did and otherwise the cached default-argument
 * constructor, and self is required in both paths.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class ApiBookListResponse_LinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Links>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev", "sort")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  /**
   * A separate nullable adapter, so that next and prev may be JSON null without raising an error.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "next")

  @Suppress("UNCHECKED_CAST")
  private val listOfLinkAdapter: JsonAdapter<List<Link>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Link::class.java), emptySet(),
      "sort")

  @Volatile
  private var constructorRef: Constructor<ApiBookListResponse.Links>? = null

  override fun fromJson(reader: JsonReader): ApiBookListResponse.Links {
    var self: Link? = null
    var next: Link? = null
    var prev: Link? = null
    var sort: List<Link>? = null
    // Bits 1, 2 and 3 track next, prev and sort; bit 0 is never cleared here, since self is
    // checked for presence explicitly instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
            reader)
        1 -> {
          // An explicit null still clears the bit, so the result gets null rather than the
          // property's default.
          next = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          prev = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          sort = listOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
              reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -15 is -1 with bits 1, 2 and 3 cleared. For example, an object with only self and sort
    // leaves mask0 at -9, which takes the else branch, so next and prev get their defaults.
    if (mask0 == -15) {
      @Suppress("UNCHECKED_CAST")
      return ApiBookListResponse.Links(
        self = self ?: throw Util.missingProperty("self", "self", reader),
        next = next,
        prev = prev,
        sort = sort as List<Link>
      )
    } else {
      @Suppress("ReplaceNotNullAssertionWithElvisReturn")
      val localConstructor: Constructor<ApiBookListResponse.Links> =
          this.constructorRef ?:
          ApiBookListResponse.Links::class.java.getDeclaredConstructor(Link::class.java,
          Link::class.java, Link::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          self ?: throw Util.missingProperty("self", "self", reader),
          next,
          prev,
          sort,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiBookListResponse.Links?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.name("next")
    nullableLinkAdapter.toJson(writer, value.next)
    writer.name("prev")
    nullableLinkAdapter.toJson(writer, value.prev)
    writer.name("sort")
    listOfLinkAdapter.toJson(writer, value.sort)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Links)"
}
