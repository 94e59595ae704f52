/*
 * Reads and writes ApiBookListResponse.Filter as a JSON object with string-array fields
 * "languages" and "formats", both handled by one shared List<String> adapter. fromJson records in
 * a bit mask which fields appeared. An object with both goes straight to the primary constructor.
 * One with a field missing goes through Kotlin's default-argument constructor, which is looked up
 * by reflection once and then cached. toJson always writes both fields.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class ApiBookListResponse_FilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Filter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("languages", "formats")

  @Suppress("UNCHECKED_CAST")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  /**
   * Volatile so that a constructor found on one thread is visible to others; a race at worst
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBookListResponse.Filter>? = null

  override fun fromJson(reader: JsonReader): ApiBookListResponse.Filter {
    var languages: List<String>? = null
    var formats: List<String>? = null
    // Starts with every bit set. Bit 0 is cleared when languages is read and bit 1 when formats is
    // read. A bit still set tells the default constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          languages = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("languages", "languages", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          formats = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formats",
              "formats", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both fields were present; if only languages came in,
    // mask0 is -2 and the else branch runs.
    if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST")
      return ApiBookListResponse.Filter(
        languages = languages as List<String>,
        formats = formats as List<String>
      )
    } else {
      @Suppress("ReplaceNotNullAssertionWithElvisReturn")
      val localConstructor: Constructor<ApiBookListResponse.Filter> =
          this.constructorRef ?:
          ApiBookListResponse.Filter::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, and absent fields passed as null are
      // replaced by their defaults because their bits are still set.
      return localConstructor.newInstance(
          languages,
          formats,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiBookListResponse.Filter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("languages")
    listOfStringAdapter.toJson(writer, value.languages)
    writer.name("formats")
    listOfStringAdapter.toJson(writer, value.formats)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Filter)"
}
