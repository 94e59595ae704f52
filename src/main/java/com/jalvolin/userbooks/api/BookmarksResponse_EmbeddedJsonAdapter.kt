/*
 * Converts BookmarksResponse.Embedded to and from a JSON object whose only known key is
 * "bookmarks". The list is read and written through an adapter that Moshi builds for List of
 * ApiBookmark. Because bookmarks has a default, fromJson records its presence in bit 0 of mask0.
 * When the key is absent, it falls back to the reflected defaults constructor cached in
 * constructorRef.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BookmarksResponse_EmbeddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookmarksResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

  private val listOfApiBookmarkAdapter: JsonAdapter<List<BookmarksResponse.ApiBookmark>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BookmarksResponse.ApiBookmark::class.java), emptySet(), "bookmarks")

  @Volatile
  private var constructorRef: Constructor<BookmarksResponse.Embedded>? = null

  override fun fromJson(reader: JsonReader): BookmarksResponse.Embedded {
    var bookmarks: List<BookmarksResponse.ApiBookmark>? = null
    // Bit cleared when the defaulted parameter was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null list is rejected here, so bookmarks holds a list whenever the mask bit gets
          // cleared.
          bookmarks = listOfApiBookmarkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bookmarks", "bookmarks", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so this branch runs only after the key was read, and the cast
    // never sees a null.
    if (mask0 == -2) {
      return BookmarksResponse.Embedded(
          bookmarks = bookmarks as List<BookmarksResponse.ApiBookmark>
      )
    } else {
      // Use the synthetic defaults constructor so the missing value gets its default.
      val localConstructor: Constructor<BookmarksResponse.Embedded> = this.constructorRef
          ?: BookmarksResponse.Embedded::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // On this path mask0 is still -1 and bookmarks is null, and the set bit makes the
      // constructor supply the default list.
      return localConstructor.newInstance(
          bookmarks,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookmarksResponse.Embedded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookmarks")
    listOfApiBookmarkAdapter.toJson(writer, value_.bookmarks)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BookmarksResponse.Embedded").append(')') }
}
