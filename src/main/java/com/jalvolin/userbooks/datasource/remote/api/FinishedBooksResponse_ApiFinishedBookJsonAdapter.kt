/*
 * Reads and writes one FinishedBooksResponse.ApiFinishedBook, an object with a required integer
 * bookId and a required finishedDate handled by the DateTime adapter from Moshi. Unknown names are
 * skipped, and both an explicit null and an absent name fail. toJson emits the two names in the
 * same order as the options list.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class FinishedBooksResponse_ApiFinishedBookJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinishedBooksResponse.ApiFinishedBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "finishedDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookId")

  /**
   * Unlike the nullable DateTime adapter used for bookmarks, this one is non-nullable, so a null
   * finishedDate is turned into an error in fromJson.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "finishedDate")

  override fun fromJson(reader: JsonReader): FinishedBooksResponse.ApiFinishedBook {
    var bookId: Int? = null
    var finishedDate: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a name appears more than once, the later value overwrites the earlier one.
        0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
        1 -> finishedDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishedDate",
            "finishedDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing bookId is reported before a missing finishedDate, so a body with neither fails on
    // bookId.
    return FinishedBooksResponse.ApiFinishedBook(
        bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
        finishedDate = finishedDate ?: throw Util.missingProperty("finishedDate", "finishedDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FinishedBooksResponse.ApiFinishedBook?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    intAdapter.toJson(writer, value.bookId)
    writer.name("finishedDate")
    dateTimeAdapter.toJson(writer, value.finishedDate)
    writer.endObject()
  }

  /**
   * 59 is 21 prefix characters plus 37 for the type name plus 1.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("FinishedBooksResponse.ApiFinishedBook")
      .append(')') }
}
