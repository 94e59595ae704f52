/*
 * Converts the Links object to and from a JSON object with keys self, next, prev and sort. self is
 * required and has no mask bit. next and prev accept JSON null through a nullable adapter, and
 * sort must be a non-null list. Reading next, prev or sort clears bit 2, 4 or 8 in mask0. A full
 * mask leads to a direct constructor call; any other mask uses a cached constructor that takes the
 * mask, so the class defaults the absent fields.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.Link
import java.lang.reflect.Constructor

internal class ApiContributorsCollectionResponse_LinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContributorsCollectionResponse.Links>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev", "sort")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "next")

  private val listOfLinkAdapter: JsonAdapter<List<Link>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Link::class.java), emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<ApiContributorsCollectionResponse.Links>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiContributorsCollectionResponse.Links)"

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Links {
    var self: Link? = null
    var next: Link? = null
    var prev: Link? = null
    var sort: List<Link>? = null
    // A cleared bit marks a parameter that was read; set bits fall back to their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // This only rejects an explicit null; an absent self is reported later through
          // missingProperty in whichever branch builds the result.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        }
        1 -> {
          // null is a valid value for next, but its bit is still cleared, so an explicit null
          // takes the place of any default.
          next = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          prev = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          sort = listOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -15 is -1 with bits 2, 4 and 8 cleared, which means next, prev and sort were all present.
    // With only self and sort, mask0 ends at -9, and bits 2 and 4 stay set, so next and prev take
    // their defaults.
    return if (mask0 == -15) {
      ApiContributorsCollectionResponse.Links(
          self = self ?: throw Util.missingProperty("self", "self", reader),
          next = next,
          prev = prev,
          sort = sort as List<Link>
      )
    } else {
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Four field types followed by the mask int and the marker type make up the signature of
        // the constructor that supplies defaults.
        localConstructor = ApiContributorsCollectionResponse.Links::class.java.getDeclaredConstructor(Link::class.java, Link::class.java, Link::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // self is checked before the call, so a missing self fails with missingProperty before the
      // constructor runs.
      localConstructor.newInstance(
          self ?: throw Util.missingProperty("self", "self", reader),
          next,
          prev,
          sort,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Links?) {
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
}
