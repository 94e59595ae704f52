/*
 * Converts between JSON objects and BookmarksResponse.Embedded, whose single bookmarks list is
 * read and written through a Moshi list adapter. fromJson records in one mask bit whether
 * bookmarks appeared. If it did not appear, fromJson builds the object through the cached defaults
 * constructor so that the class's own default applies.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookmarksResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookmarksResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmarks")

  /**
   * Types.newParameterizedType describes List<ApiBookmark>, so Moshi resolves an adapter for that
   * element type rather than for a raw List.
   */
  private val listOfApiBookmarkAdapter: JsonAdapter<List<BookmarksResponse.ApiBookmark>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
            BookmarksResponse.ApiBookmark::class.java), emptySet(), "bookmarks")

  @Volatile
  private var constructorRef: Constructor<BookmarksResponse.Embedded>? = null

  override fun fromJson(reader: JsonReader): BookmarksResponse.Embedded {
    var bookmarks: List<BookmarksResponse.ApiBookmark>? = null
    // A cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, so bookmarks can only still be null after the
          // loop when the name was absent.
          bookmarks = listOfApiBookmarkAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookmarks", "bookmarks", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is used. 0xfffffffe means bookmarks was read, and the null case has already
    // thrown, so the cast never sees null.
    if (mask0 == 0xfffffffe.toInt()) {
      return BookmarksResponse.Embedded(
          bookmarks = bookmarks as List<BookmarksResponse.ApiBookmark>
      )
    } else {
      // The synthetic defaults constructor fills in the bookmarks when they were not read.
      val localConstructor: Constructor<BookmarksResponse.Embedded> = this.constructorRef
          ?: BookmarksResponse.Embedded::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // When bookmarks is absent, mask0 is still -1, so bit 0 is set and the null passed for
      // bookmarks is replaced by the declared default.
      return localConstructor.newInstance(bookmarks, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: BookmarksResponse.Embedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookmarks")
    listOfApiBookmarkAdapter.toJson(writer, value.bookmarks)
    writer.endObject()
  }

  /**
   * 48 is 21 prefix characters plus 26 for the type name plus 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BookmarksResponse.Embedded").append(')') }
}
