/*
 * Converts a book summary between JSON and `BookLite`, with each JSON key bound to one property
 * and decoded by a typed delegate adapter taken from the `Moshi` instance at construction.
 * `fromJson` collects values into local variables, rejects required properties that are null or
 * absent, then builds the object. Five optional properties with constructor defaults take part in
 * a second step that replaces a default only when the key appeared in the input. `toJson` writes
 * the same keys in the same order, so output read back through `fromJson` maps each key to the
 * same property.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

@Suppress("NAMED_ARGUMENTS_NOT_ALLOWED")
class BookLiteJsonAdapter(moshi: Moshi) : JsonAdapter<BookLite>() {
  /**
   * The position of each name is the index `selectName` returns, and the `when` in `fromJson`
   * relies on it, so reordering these breaks the mapping; several keys differ from the property
   * names, such as "audio" for `hasAudioBook` and "_embedded" for `embedded`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "title",
    "image",
    "shareurl",
    "grade",
    "language",
    "audiobookisbn",
    "ebookisbn",
    "audio",
    "ebook",
    "published",
    "contenttypetags",
    "series",
    "_embedded",
    "_links"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One delegate decodes `title`, `shareUrl` and `language`; the name argument here and on the
   * other adapters does not restrict which properties use the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Shared by `image` and both ISBN fields, which are the string properties that may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "grade")

  /**
   * Used for both the "audio" and "ebook" flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasAudioBook")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "published")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "contentTypeTags")

  private val nullableSeriesAdapter: JsonAdapter<BookLite.Series?> =
      moshi.adapter(BookLite.Series::class.java, emptySet(), "series")

  private val nullableEmbeddedAdapter: JsonAdapter<BookLite.Embedded?> =
      moshi.adapter(BookLite.Embedded::class.java, emptySet(), "embedded")

  private val nullableLinksAdapter: JsonAdapter<BookLite.Links?> =
      moshi.adapter(BookLite.Links::class.java, emptySet(), "links")

  override fun toString(): String = "GeneratedJsonAdapter(BookLite)"

  /**
   * Reads one JSON object in a single pass, and a key that appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): BookLite {
    var id: Int? = null
    var title: String? = null
    var image: String? = null
    var shareUrl: String? = null
    var grade: Float? = null
    var language: String? = null
    var audioBookIsbn: String? = null
    // The `...Set` flags record that a key was present even when its value was JSON null, which a
    // null local alone cannot show.
    var audioBookIsbnSet = false
    var eBookIsbn: String? = null
    var eBookIsbnSet = false
    var hasAudioBook: Boolean? = null
    var hasEBook: Boolean? = null
    var published: DateTime? = null
    var contentTypeTags: List<String>? = null
    var series: BookLite.Series? = null
    var seriesSet = false
    var embedded: BookLite.Embedded? = null
    var embeddedSet = false
    var links: BookLite.Links? = null
    var linksSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required property fails here with "was null" at that key's path,
        // while an absent key fails later with "missing"; for example, `"id": null` hits this
        // branch.
        0 -> id = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> title = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'title' was null at ${reader.path}")
        // `image` and `published` accept null and have no flag, so an absent key and a JSON null
        // both leave them null.
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> shareUrl = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'shareUrl' was null at ${reader.path}")
        4 -> grade = floatAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'grade' was null at ${reader.path}")
        5 -> language = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'language' was null at ${reader.path}")
        6 -> {
          audioBookIsbn = nullableStringAdapter.fromJson(reader)
          audioBookIsbnSet = true
        }
        7 -> {
          eBookIsbn = nullableStringAdapter.fromJson(reader)
          eBookIsbnSet = true
        }
        8 -> hasAudioBook = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'hasAudioBook' was null at ${reader.path}")
        9 -> hasEBook = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'hasEBook' was null at ${reader.path}")
        10 -> published = nullableDateTimeAdapter.fromJson(reader)
        11 -> contentTypeTags = listOfStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'contentTypeTags' was null at ${reader.path}")
        12 -> {
          series = nullableSeriesAdapter.fromJson(reader)
          seriesSet = true
        }
        13 -> {
          embedded = nullableEmbeddedAdapter.fromJson(reader)
          embeddedSet = true
        }
        14 -> {
          links = nullableLinksAdapter.fromJson(reader)
          linksSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // `skipValue` discards a whole nested object or array, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    // All checks for required properties run after the object is closed, so their messages report
    // the path at the object's level.
    reader.endObject()
    // The ISBNs, `series`, `embedded` and `links` are left out of this call so the constructor
    // supplies their defaults, and `copy` then overrides only the ones whose keys appeared; for
    // example, `"series": null` sets `series` to null, while no "series" key keeps the default.
    val result = BookLite(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
        image = image,
        shareUrl = shareUrl ?: throw JsonDataException("Required property 'shareUrl' missing at ${reader.path}"),
        grade = grade ?: throw JsonDataException("Required property 'grade' missing at ${reader.path}"),
        language = language ?: throw JsonDataException("Required property 'language' missing at ${reader.path}"),
        hasAudioBook = hasAudioBook ?: throw JsonDataException("Required property 'hasAudioBook' missing at ${reader.path}"),
        hasEBook = hasEBook ?: throw JsonDataException("Required property 'hasEBook' missing at ${reader.path}"),
        published = published,
        contentTypeTags = contentTypeTags ?: throw JsonDataException(
            "Required property 'contentTypeTags' missing at ${reader.path}")
    )
    // Properties absent from the JSON keep the constructor's defaults.
    return result.copy(
        audioBookIsbn = if (audioBookIsbnSet) audioBookIsbn else result.audioBookIsbn,
        eBookIsbn = if (eBookIsbnSet) eBookIsbn else result.eBookIsbn,
        series = if (seriesSet) series else result.series,
        embedded = if (embeddedSet) embedded else result.embedded,
        links = if (linksSet) links else result.links)
  }

  /**
   * The body writes every property, including nullable ones, under the same names that `options`
   * reads.
   */
  override fun toJson(writer: JsonWriter, value: BookLite?) {
    if (value == null) {
      // A null `BookLite` cannot be written, so callers that need a JSON null must wrap the
      // adapter with `nullSafe()`.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("shareurl")
    stringAdapter.toJson(writer, value.shareUrl)
    writer.name("grade")
    floatAdapter.toJson(writer, value.grade)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("audiobookisbn")
    nullableStringAdapter.toJson(writer, value.audioBookIsbn)
    writer.name("ebookisbn")
    nullableStringAdapter.toJson(writer, value.eBookIsbn)
    writer.name("audio")
    booleanAdapter.toJson(writer, value.hasAudioBook)
    writer.name("ebook")
    booleanAdapter.toJson(writer, value.hasEBook)
    writer.name("published")
    nullableDateTimeAdapter.toJson(writer, value.published)
    writer.name("contenttypetags")
    listOfStringAdapter.toJson(writer, value.contentTypeTags)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value.series)
    writer.name("_embedded")
    nullableEmbeddedAdapter.toJson(writer, value.embedded)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
