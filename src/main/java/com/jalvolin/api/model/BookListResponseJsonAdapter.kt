/*
 * Converts BookListResponse to and from a JSON object with keys count, title and _embedded,
 * handing each value to an adapter taken from Moshi at construction. fromJson gathers fields into
 * nullable locals and records in a bit mask whether the defaulted title was seen. It then calls
 * either the plain constructor or the Kotlin default-arguments constructor, which is looked up
 * reflectively once and cached. toJson writes all three keys in that order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookListResponse>() {
  /**
   * selectName yields a key's index in this list, and the when branches in fromJson depend on that
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "title", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val embeddedAdapter: JsonAdapter<BookListResponse.Embedded> =
      moshi.adapter(BookListResponse.Embedded::class.java, emptySet(), "embedded")

  /**
   * Filled by the first reflective lookup and reused afterwards; concurrent first calls may each
   * do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BookListResponse>? = null

  override fun fromJson(reader: JsonReader): BookListResponse {
    var count: Int? = null
    var title: String? = null
    var embedded: BookListResponse.Embedded? = null
    // Bit 1 is cleared when "title" is present; otherwise its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for count or _embedded throws unexpectedNull here, while an absent key
        // throws missingProperty only after the object ends.
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
            "count", reader)
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
          // Clearing bit 1, which is title's parameter index, turns -1 into -3.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -3 only when title was read; when title is absent, mask0 stays -1 and the else
    // branch fills in its default.
    if (mask0 == (1 shl 1).inv()) {
      // All parameters with defaults are set, call the constructor directly.
      return BookListResponse(
          count = count ?: throw Util.missingProperty("count", "count", reader),
          title = title as String,
          embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
      )
    } else {
      // Use the synthetic constructor so that missing parameters take their defaults.
      val localConstructor: Constructor<BookListResponse> = this.constructorRef
          ?: BookListResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, BookListResponse.Embedded::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The last two arguments are the mask, whose set bits select the defaulted parameters, and a
      // null marker; title is null here only when its bit is set.
      return localConstructor.newInstance(
          count ?: throw Util.missingProperty("count", "count", reader),
          title,
          embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookListResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookListResponse)"
}
