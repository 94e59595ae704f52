/*
 * Converts the Filter object to and from JSON with "languages" and "formats" string lists, both
 * read through one shared list adapter. fromJson records in a bitmask which keys arrived. When
 * both are present it calls the constructor directly. Otherwise it finds, caches and calls a
 * constructor that also takes the mask and a marker, so the class can supply defaults for the
 * missing lists.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiContributorsCollectionResponse_FilterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContributorsCollectionResponse.Filter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("languages", "formats")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "languages")

  @Volatile
  private var constructorRef: Constructor<ApiContributorsCollectionResponse.Filter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiContributorsCollectionResponse.Filter)"

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Filter {
    var languages: List<String>? = null
    var formats: List<String>? = null
    // A cleared bit marks a parameter that was read; set bits fall back to their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // A list is required once its key appears, so an explicit null fails instead of falling
          // back to the default.
          languages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languages",
              "languages", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          formats = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formats",
              "formats", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 1 and 2 cleared, so both lists were read. If only languages arrived,
    // mask0 is -2 and the else branch runs with bit 2 still set, so formats takes its default.
    return if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST")
      ApiContributorsCollectionResponse.Filter(
          languages as List<String>,
          formats as List<String>
      )
    } else {
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = ApiContributorsCollectionResponse.Filter::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter, and a list left null here matches a set bit
      // in mask0.
      localConstructor.newInstance(languages, formats, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Filter?) {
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
}
