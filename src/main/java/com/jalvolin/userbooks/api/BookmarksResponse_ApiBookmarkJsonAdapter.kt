/*
 * Converts BookmarksResponse.ApiBookmark to and from a JSON object with six keys, of which only
 * bookId is required. fromJson marks each of the other five keys it reads by clearing a bit in
 * mask0. When all five appeared, it calls the primary constructor. Otherwise it calls the
 * synthetic defaults constructor, which is looked up by reflection once and cached in
 * constructorRef, so absent properties take their declared defaults. toJson writes every key in a
 * fixed order.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

internal class BookmarksResponse_ApiBookmarkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookmarksResponse.ApiBookmark>() {
  /**
   * The index that selectName returns follows this order, and indices 1 to 5 are also the bit
   * positions cleared in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "bookId", "latestUpdate", "latestFormat", "ebookPosition", "audioBookPosition", "progress")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookId")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "latestUpdate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "latestFormat")

  /**
   * The nullable String adapter is shared the same way by latestFormat and ebookPosition.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "audioBookPosition")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "progress")

  /**
   * It is volatile so that a constructor stored by one thread is seen by others. If two threads
   * miss the cache at once, both look up the same constructor and the later write remains.
   */
  @Volatile
  private var constructorRef: Constructor<BookmarksResponse.ApiBookmark>? = null

  override fun fromJson(reader: JsonReader): BookmarksResponse.ApiBookmark {
    var bookId: Int? = null
    var latestUpdate: DateTime? = null
    var latestFormat: String? = null
    var ebookPosition: String? = null
    var audioBookPosition: Int? = null
    var progress: Double? = null
    // Each bit cleared marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId",
            reader)
        1 -> {
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // taking its default.
          latestUpdate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          latestFormat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          ebookPosition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          audioBookPosition = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          progress = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -63 is -1 with bits 1 through 5 cleared (2+4+8+16+32 = 62), so it means all five defaulted
    // keys were read. For example, JSON with only bookId and progress gives -1 and not 32, which
    // is -33, so the else branch runs.
    if (mask0 == -63) {
      // All defaulted parameters were present.
      return BookmarksResponse.ApiBookmark(
          bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
          latestUpdate = latestUpdate,
          latestFormat = latestFormat,
          ebookPosition = ebookPosition,
          audioBookPosition = audioBookPosition,
          progress = progress
      )
    } else {
      // Use the synthetic defaults constructor so missing values get their defaults.
      val localConstructor: Constructor<BookmarksResponse.ApiBookmark> = this.constructorRef
          ?: BookmarksResponse.ApiBookmark::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType, DateTime::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask is passed unchanged, so every bit still set makes the constructor use that
      // parameter's default. A missing bookId throws while the arguments are evaluated, before the
      // constructor is invoked.
      return localConstructor.newInstance(
          bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
          latestUpdate,
          latestFormat,
          ebookPosition,
          audioBookPosition,
          progress,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookmarksResponse.ApiBookmark?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("latestUpdate")
    // The name is written even when the value is null. Whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    nullableDateTimeAdapter.toJson(writer, value_.latestUpdate)
    writer.name("latestFormat")
    nullableStringAdapter.toJson(writer, value_.latestFormat)
    writer.name("ebookPosition")
    nullableStringAdapter.toJson(writer, value_.ebookPosition)
    writer.name("audioBookPosition")
    nullableIntAdapter.toJson(writer, value_.audioBookPosition)
    writer.name("progress")
    nullableDoubleAdapter.toJson(writer, value_.progress)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BookmarksResponse.ApiBookmark").append(')') }
}
