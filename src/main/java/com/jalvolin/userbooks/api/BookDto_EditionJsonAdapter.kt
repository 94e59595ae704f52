package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookDto_EditionJsonAdapter(moshi: Moshi) : JsonAdapter<BookDto.Edition>() {
  /**
   * Key order here fixes the indexes handled in fromJson, from 0 for "id" through 9 for
   * "contributors"; adding or reordering a key means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "isbn",
    "format",
    "language",
    "published",
    "jalvoLinPublishDate",
    "jalvoLinUnpublishDate",
    "publisher",
    "copyrightOwners",
    "contributors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "isbn")

  /**
   * Built with Types.newParameterizedType so Moshi resolves the list's element type rather than
   * treating it as a raw List.
   */
  private val nullableListOfCopyrightOwnerAdapter: JsonAdapter<List<BookDto.CopyrightOwner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookDto.CopyrightOwner::class.java),
      emptySet(), "copyrightOwners")

  private val nullableListOfContributorAdapter: JsonAdapter<List<BookDto.Contributor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookDto.Contributor::class.java),
      emptySet(), "contributors")

  override fun fromJson(reader: JsonReader): BookDto.Edition {
    // id starts as null and has no set flag, because null itself means the key never appeared,
    // which the check after endObject turns into an error.
    var id: Int? = null
    var isbn: kotlin.String? = ""
    var format: kotlin.String? = ""
    var language: kotlin.String? = ""
    var published: kotlin.String? = ""
    var jalvoLinPublishDate: kotlin.String? = ""
    var jalvoLinUnpublishDate: kotlin.String? = ""
    var publisher: kotlin.String? = ""
    var copyrightOwners: List<BookDto.CopyrightOwner>? = null
    var contributors: List<BookDto.Contributor>? = null

    var isbn_set = false
    var format_set = false
    var language_set = false
    var published_set = false
    var jalvoLinPublishDate_set = false
    var jalvoLinUnpublishDate_set = false
    var publisher_set = false
    var copyrightOwners_set = false
    var contributors_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          // Rejects an "id" key that is present but null, separately from the missing-key error
          // below, so the two messages tell the cases apart.
          if (id == null) {
            throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
          }
        }
        1 -> {
          isbn = nullableStringAdapter.fromJson(reader)
          isbn_set = true
        }
        2 -> {
          format = nullableStringAdapter.fromJson(reader)
          format_set = true
        }
        3 -> {
          language = nullableStringAdapter.fromJson(reader)
          language_set = true
        }
        4 -> {
          published = nullableStringAdapter.fromJson(reader)
          published_set = true
        }
        5 -> {
          jalvoLinPublishDate = nullableStringAdapter.fromJson(reader)
          jalvoLinPublishDate_set = true
        }
        6 -> {
          jalvoLinUnpublishDate = nullableStringAdapter.fromJson(reader)
          jalvoLinUnpublishDate_set = true
        }
        7 -> {
          publisher = nullableStringAdapter.fromJson(reader)
          publisher_set = true
        }
        8 -> {
          copyrightOwners = nullableListOfCopyrightOwnerAdapter.fromJson(reader)
          copyrightOwners_set = true
        }
        9 -> {
          contributors = nullableListOfContributorAdapter.fromJson(reader)
          contributors_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when no "id" key appeared; the error is thrown only after the whole object has been
    // read and closed by endObject.
    if (id == null) {
      throw JsonDataException("Required property 'id' missing at ${reader.path}")
    }
    // Supplies defaults for absent keys: {"id":7,"isbn":null} yields id 7, isbn null, the other
    // six strings "" and both lists empty.
    var result = BookDto.Edition(id!!, "", "", "", "", "", "", "", listOf(), listOf())
    return BookDto.Edition(
        result.id,
        if (isbn_set) isbn else result.isbn,
        if (format_set) format else result.format,
        if (language_set) language else result.language,
        if (published_set) published else result.published,
        if (jalvoLinPublishDate_set) jalvoLinPublishDate else result.jalvoLinPublishDate,
        if (jalvoLinUnpublishDate_set) jalvoLinUnpublishDate else result.jalvoLinUnpublishDate,
        if (publisher_set) publisher else result.publisher,
        if (copyrightOwners_set) copyrightOwners else result.copyrightOwners,
        if (contributors_set) contributors else result.contributors
    )
  }

  /**
   * Writes every field in a fixed order with the same key spellings fromJson accepts, so an
   * Edition read and written back keeps its keys. Whether null fields appear in the output follows
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: BookDto.Edition?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("isbn")
    nullableStringAdapter.toJson(writer, value.isbn)
    writer.name("format")
    nullableStringAdapter.toJson(writer, value.format)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("published")
    nullableStringAdapter.toJson(writer, value.published)
    writer.name("jalvoLinPublishDate")
    nullableStringAdapter.toJson(writer, value.jalvoLinPublishDate)
    writer.name("jalvoLinUnpublishDate")
    nullableStringAdapter.toJson(writer, value.jalvoLinUnpublishDate)
    writer.name("publisher")
    nullableStringAdapter.toJson(writer, value.publisher)
    writer.name("copyrightOwners")
    nullableListOfCopyrightOwnerAdapter.toJson(writer, value.copyrightOwners)
    writer.name("contributors")
    nullableListOfContributorAdapter.toJson(writer, value.contributors)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookDto.Edition)"
}
