/*
 * Converts Book to and from JSON with Moshi, reading and writing each property through a per-type
 * adapter built once from the Moshi instance. toJson writes all 24 keys in a fixed order. fromJson
 * collects values into locals and fails on absent or null required ones. It also tracks in mask0
 * which of six properties were present. When all six were seen, it calls Book's constructor
 * directly; otherwise it calls the defaults-aware constructor, found by reflection and cached in
 * constructorRef.
 */
package com.jalvolin.domainmodels

import com.jalvolin.domainmodels.badge.Badge
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime
import com.squareup.moshi.internal.Util

/**
 * Reads and writes Book. The JSON keys "published" and "ebookLength" map to jalvolinPublishDate
 * and ebookLengthInPages.
 */
class BookJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Book>() {
  /**
   * Volatile so that a constructor stored by one thread is seen by others. Two racing threads may
   * both look it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Book>? = null

  /**
   * selectName returns the index of the matched key in this list, and the when branches in
   * fromJson switch on that index, so their order must stay in step with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "summary", "language", "published", "originalPublishYear", "bookRating",
      "narratingRating", "coverUrl", "shareUrl", "audiobookLength", "ebookLength",
      "editions", "upcomingEditions", "genres", "series", "contentTypeTags",
      "relatedReadingsUrl", "nextContentUrl", "appViewUrl", "subtitle", "badges",
      "isPartiallyLoaded", "ebookDurationSeconds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "summary")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "jalvolinPublishDate")

  /**
   * Boxed Int, so that null can be read and written for originalPublishYear and both length
   * fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "originalPublishYear")

  /**
   * Shared by bookRating and narratingRating.
   */
  private val nullableRatingAdapter: JsonAdapter<Book.Rating?> = moshi.adapter(Book.Rating::class.java,
      emptySet(), "bookRating")

  /**
   * Shared by editions and upcomingEditions; the parameterized type built with Types gives Moshi
   * the element type.
   */
  private val listOfEditionAdapter: JsonAdapter<List<Book.Edition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book.Edition::class.java), emptySet(), "editions")

  private val listOfGenreAdapter: JsonAdapter<List<Book.Genre>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book.Genre::class.java), emptySet(), "genres")

  private val nullableSeriesAdapter: JsonAdapter<Book.Series?> = moshi.adapter(Book.Series::class.java,
      emptySet(), "series")

  private val listOfContentTypeTagAdapter: JsonAdapter<List<Book.ContentTypeTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book.ContentTypeTag::class.java), emptySet(),
      "contentTypeTags")

  private val listOfBadgeAdapter: JsonAdapter<List<Badge>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Badge::class.java), emptySet(), "badges")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPartiallyLoaded")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "ebookDurationSeconds")

  /**
   * Returns the fixed label GeneratedJsonAdapter(Book), whose 26 characters match the builder
   * capacity.
   */
  override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Book)") }

  override fun toJson(writer: JsonWriter, value_: Book?) {
    // A null Book throws NullPointerException instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("published")
    nullableDateTimeAdapter.toJson(writer, value_.jalvolinPublishDate)
    writer.name("originalPublishYear")
    nullableIntAdapter.toJson(writer, value_.originalPublishYear)
    writer.name("bookRating")
    nullableRatingAdapter.toJson(writer, value_.bookRating)
    writer.name("narratingRating")
    nullableRatingAdapter.toJson(writer, value_.narratingRating)
    writer.name("coverUrl")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("shareUrl")
    stringAdapter.toJson(writer, value_.shareUrl)
    writer.name("audiobookLength")
    nullableIntAdapter.toJson(writer, value_.audiobookLength)
    writer.name("ebookLength")
    nullableIntAdapter.toJson(writer, value_.ebookLengthInPages)
    writer.name("editions")
    listOfEditionAdapter.toJson(writer, value_.editions)
    writer.name("upcomingEditions")
    listOfEditionAdapter.toJson(writer, value_.upcomingEditions)
    writer.name("genres")
    listOfGenreAdapter.toJson(writer, value_.genres)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value_.series)
    writer.name("contentTypeTags")
    listOfContentTypeTagAdapter.toJson(writer, value_.contentTypeTags)
    writer.name("relatedReadingsUrl")
    nullableStringAdapter.toJson(writer, value_.relatedReadingsUrl)
    writer.name("nextContentUrl")
    nullableStringAdapter.toJson(writer, value_.nextContentUrl)
    writer.name("appViewUrl")
    nullableStringAdapter.toJson(writer, value_.appViewUrl)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("badges")
    listOfBadgeAdapter.toJson(writer, value_.badges)
    writer.name("isPartiallyLoaded")
    booleanAdapter.toJson(writer, value_.isPartiallyLoaded)
    writer.name("ebookDurationSeconds")
    nullableLongAdapter.toJson(writer, value_.ebookDurationSeconds)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Book {
    // Starts with every bit set (-1). Each branch for a defaulted property clears its own bit, so
    // a bit still set at the end means that property was absent.
    var mask0 = -1
    reader.beginObject()
    var id: Int? = null
    var title: String? = null
    var summary: String? = null
    var language: String? = null
    var jalvolinPublishDate: DateTime? = null
    var originalPublishYear: Int? = null
    var bookRating: Book.Rating? = null
    var narratingRating: Book.Rating? = null
    var coverUrl: String? = null
    var shareUrl: String? = null
    var audiobookLength: Int? = null
    var ebookLength: Int? = null
    var editions: List<Book.Edition>? = null
    var upcomingEditions: List<Book.Edition>? = null
    var genres: List<Book.Genre>? = null
    var series: Book.Series? = null
    var contentTypeTags: List<Book.ContentTypeTag>? = null
    var relatedReadingsUrl: String? = null
    var nextContentUrl: String? = null
    var appViewUrl: String? = null
    var subtitle: String? = null
    var badges: List<Badge>? = null
    // Starts as false so it can fill the primitive boolean parameter of the reflective constructor
    // when the key is absent. Its mask0 bit then stays set, so Book's default is used instead of
    // this false.
    var isPartiallyLoaded: Boolean? = false
    var ebookDurationSeconds: Long? = null
    // A key that appears twice keeps its last value, since each branch only assigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped too, so the reader moves on to the next name.
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          // A key present with JSON null fails here with unexpectedNull. A key absent entirely is
          // caught after the loop by missingProperty; the other required fields follow the same
          // pattern.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          summary = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          language = stringAdapter.fromJson(reader)
          if (language == null) {
            throw Util.unexpectedNull("language", "language", reader)
          }
        }
        4 -> {
          jalvolinPublishDate = nullableDateTimeAdapter.fromJson(reader)
        }
        5 -> {
          originalPublishYear = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          bookRating = nullableRatingAdapter.fromJson(reader)
        }
        7 -> {
          narratingRating = nullableRatingAdapter.fromJson(reader)
        }
        8 -> {
          coverUrl = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          shareUrl = stringAdapter.fromJson(reader)
          if (shareUrl == null) {
            throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
          }
        }
        10 -> {
          audiobookLength = nullableIntAdapter.fromJson(reader)
        }
        11 -> {
          ebookLength = nullableIntAdapter.fromJson(reader)
        }
        12 -> {
          editions = listOfEditionAdapter.fromJson(reader)
          if (editions == null) {
            throw Util.unexpectedNull("editions", "editions", reader)
          }
        }
        13 -> {
          upcomingEditions = listOfEditionAdapter.fromJson(reader)
          if (upcomingEditions == null) {
            throw Util.unexpectedNull("upcomingEditions", "upcomingEditions", reader)
          }
        }
        14 -> {
          genres = listOfGenreAdapter.fromJson(reader)
          if (genres == null) {
            throw Util.unexpectedNull("genres", "genres", reader)
          }
        }
        15 -> {
          series = nullableSeriesAdapter.fromJson(reader)
        }
        16 -> {
          contentTypeTags = listOfContentTypeTagAdapter.fromJson(reader)
          if (contentTypeTags == null) {
            throw Util.unexpectedNull("contentTypeTags", "contentTypeTags", reader)
          }

          // Bit 16 matches constructor position 16, counting from 0, which is contentTypeTags. It
          // is cleared only after the null check, so a cleared bit guarantees a non-null list for
          // the cast in the direct call.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // This branch and the next leave mask0 alone; the comparison value below keeps bits 17
          // and 18 set to match.
          relatedReadingsUrl = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          nextContentUrl = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          appViewUrl = nullableStringAdapter.fromJson(reader)
          // Bit 19, for appViewUrl, is cleared even when the value read is null, so an explicit
          // null replaces Book's default.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          // Bit 20, for subtitle, follows the same rule as appViewUrl.
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          badges = listOfBadgeAdapter.fromJson(reader)
          if (badges == null) {
            throw Util.unexpectedNull("badges", "badges", reader)
          }

          // Bit 21, for badges, is cleared only after the null check, as with contentTypeTags.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          isPartiallyLoaded = booleanAdapter.fromJson(reader)
          if (isPartiallyLoaded == null) {
            throw Util.unexpectedNull("isPartiallyLoaded", "isPartiallyLoaded", reader)
          }

          // Bit 22, for isPartiallyLoaded, is cleared only once a non-null Boolean has been read,
          // which makes the later cast to Boolean hold.
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          ebookDurationSeconds = nullableLongAdapter.fromJson(reader)
          // Bit 23, for ebookDurationSeconds, is cleared even for an explicit null.
          mask0 = mask0 and 0xff7fffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xff06ffff is -1 with bits 16 and 19 to 23 cleared, the six bits the branches above clear.
    // For example, JSON with every key except ebookDurationSeconds leaves bit 23 set, making mask0
    // 0xff86ffff, so the reflective path runs and ebookDurationSeconds takes Book's default.
    if (mask0 == 0xff06ffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Book(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          summary = summary,
          language = language ?: throw Util.missingProperty("language", "language", reader),
          jalvolinPublishDate = jalvolinPublishDate,
          originalPublishYear = originalPublishYear,
          bookRating = bookRating,
          narratingRating = narratingRating,
          coverUrl = coverUrl,
          shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "shareUrl", reader),
          audiobookLength = audiobookLength,
          ebookLengthInPages = ebookLength,
          editions = editions ?: throw Util.missingProperty("editions", "editions", reader),
          upcomingEditions = upcomingEditions ?: throw Util.missingProperty("upcomingEditions", "upcomingEditions", reader),
          genres = genres ?: throw Util.missingProperty("genres", "genres", reader),
          series = series,
          contentTypeTags = contentTypeTags as List<Book.ContentTypeTag>,
          relatedReadingsUrl = relatedReadingsUrl,
          nextContentUrl = nextContentUrl,
          appViewUrl = appViewUrl,
          subtitle = subtitle,
          badges = badges as List<Badge>,
          isPartiallyLoaded = isPartiallyLoaded as Boolean,
          ebookDurationSeconds = ebookDurationSeconds
      )
    }
    // Look up the constructor that takes the default-arguments mask once and cache it
    val localConstructor: Constructor<Book> = this.constructorRef ?:
        Book::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        DateTime::class.java,
        Int::class.javaObjectType,
        Book.Rating::class.java,
        Book.Rating::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        List::class.java,
        List::class.java,
        List::class.java,
        Book.Series::class.java,
        List::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        List::class.java,
        Boolean::class.javaPrimitiveType,
        Long::class.javaObjectType,
        List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor's parameter order: the 24 read values, null for the
    // trailing List parameter that has no JSON key, mask0, and null for the marker. For each set
    // bit, the passed value is ignored and the default is used. Bit 24 is never cleared, so that
    // trailing List always takes Book's default, on this path as well as in the direct call.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        summary,
        language ?: throw Util.missingProperty("language", "language", reader),
        jalvolinPublishDate,
        originalPublishYear,
        bookRating,
        narratingRating,
        coverUrl,
        shareUrl ?: throw Util.missingProperty("shareUrl", "shareUrl", reader),
        audiobookLength,
        ebookLength,
        editions ?: throw Util.missingProperty("editions", "editions", reader),
        upcomingEditions ?: throw Util.missingProperty("upcomingEditions", "upcomingEditions", reader),
        genres ?: throw Util.missingProperty("genres", "genres", reader),
        series,
        contentTypeTags,
        relatedReadingsUrl,
        nextContentUrl,
        appViewUrl,
        subtitle,
        badges,
        isPartiallyLoaded,
        ebookDurationSeconds,
        null,
        mask0,
        null
    )
  }
}
