/*
 * Converts between JSON objects with the keys genreid, name, parentid and booksurl and
 * ApiBook.Genre values. fromJson reads the keys in any order into locals, then calls the
 * constructor directly because no parameter is tracked as defaulted; toJson writes the four keys
 * back in that order.
 */
package com.jalvolin.api.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiBook_GenreJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook.Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("genreid", "name", "parentid",
      "booksurl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "genreId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, which reads and writes JSON
   * null; the primitive Int adapter above rejects null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentId")

  override fun toString(): String = "GeneratedJsonAdapter(ApiBook.Genre)"

  override fun fromJson(reader: JsonReader): ApiBook.Genre {
    reader.beginObject()
    var genreId: Int? = null
    var name: String? = null
    var parentId: Int? = null
    var booksUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // genreid is the only required key: a JSON null throws here, and absence throws
          // missingProperty after the loop. The other three values stay null when absent.
          genreId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genreId", "genreid",
              reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          parentId = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          booksUrl = nullableStringAdapter.fromJson(reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return ApiBook.Genre(
        genreId = genreId ?: throw Util.missingProperty("genreId", "genreid", reader),
        name = name,
        parentId = parentId,
        booksUrl = booksUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBook.Genre?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key names match options exactly, so fromJson can read this output back into the same fields.
    writer.name("genreid")
    intAdapter.toJson(writer, value_.genreId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("parentid")
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("booksurl")
    nullableStringAdapter.toJson(writer, value_.booksUrl)
    writer.endObject()
  }
}
