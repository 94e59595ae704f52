/*
 * Converts between JSON objects and BookmarksResponse.ApiBookmark values, passing each field to an
 * adapter that Moshi supplies. fromJson gathers the fields into locals and records in a bit mask
 * which optional fields were present. If all of them were present it calls the primary
 * constructor; otherwise it calls a defaults constructor that is looked up once by reflection and
 * cached. Only bookId is required, and the other five fall back to the class's defaults when
 * absent. toJson writes all six names in a fixed order.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class BookmarksResponse_ApiBookmarkJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookmarksResponse.ApiBookmark>() {
  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * the branch numbers in fromJson. Index i also picks the mask bit cleared for that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId",
      "latestUpdate", "latestFormat", "ebookPosition", "audioBookPosition", "progress")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookId")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "latestUpdate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "latestFormat")

  /**
   * The boxed Int type lets a JSON null for audioBookPosition be read as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "audioBookPosition")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "progress")

  @Volatile
  private var constructorRef: Constructor<BookmarksResponse.ApiBookmark>? = null

  override fun fromJson(reader: JsonReader): BookmarksResponse.ApiBookmark {
    var bookId: Int? = null
    var latestUpdate: DateTime? = null
    var latestFormat: String? = null
    var ebookPosition: String? = null
    var audioBookPosition: Int? = null
    var progress: Double? = null
    // A cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A bookId that is present but null fails here, while a missing bookId fails after the
        // loop with a missing-property error.
        0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId",
            reader)
        1 -> {
          latestUpdate = nullableDateTimeAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null reaches the
          // object instead of being replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          latestFormat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ebookPosition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          audioBookPosition = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          progress = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 has bits 1 to 5 cleared. For example, JSON with only bookId and progress leaves
    // mask0 at 0xffffffdf, which fails this test and leads to the else branch with bits 1 to 4
    // still set.
    if (mask0 == 0xffffffc1.toInt()) {
      // Every property with a default value was read, so the primary constructor suffices.
      return BookmarksResponse.ApiBookmark(
          bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
          latestUpdate = latestUpdate,
          latestFormat = latestFormat,
          ebookPosition = ebookPosition,
          audioBookPosition = audioBookPosition,
          progress = progress
      )
    } else {
      // The synthetic defaults constructor fills in the properties that were not read.
      val localConstructor: Constructor<BookmarksResponse.ApiBookmark> = this.constructorRef
          ?: BookmarksResponse.ApiBookmark::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType, DateTime::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask is passed as the constructor's int argument, where a set bit makes Kotlin use the
      // declared default for that parameter. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
          latestUpdate,
          latestFormat,
          ebookPosition,
          audioBookPosition,
          progress,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: BookmarksResponse.ApiBookmark?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are written too, and whether they appear in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("bookId")
    intAdapter.toJson(writer, value.bookId)
    writer.name("latestUpdate")
    nullableDateTimeAdapter.toJson(writer, value.latestUpdate)
    writer.name("latestFormat")
    nullableStringAdapter.toJson(writer, value.latestFormat)
    writer.name("ebookPosition")
    nullableStringAdapter.toJson(writer, value.ebookPosition)
    writer.name("audioBookPosition")
    nullableIntAdapter.toJson(writer, value.audioBookPosition)
    writer.name("progress")
    nullableDoubleAdapter.toJson(writer, value.progress)
    writer.endObject()
  }

  /**
   * A capacity of 51 is the exact length of the result: 21 characters of prefix, 29 for the type
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BookmarksResponse.ApiBookmark").append(')') }
}
