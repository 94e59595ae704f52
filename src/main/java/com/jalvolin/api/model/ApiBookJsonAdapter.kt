/*
 * Converts ApiBook to and from a JSON object whose lowercase keys differ from the property names,
 * for example "rating" for bookRating and "bookappviewurl" for appViewUrl. While walking the
 * object, fromJson fills one local per property and uses mask0 to record which of the three
 * defaulted lists (editions, upcomingEditions, genres) were present. It then calls either the
 * plain constructor or a cached reflective defaults constructor. Absent required properties fail
 * with missingProperty after the object is closed, and non-null properties given as JSON null fail
 * at once with unexpectedNull. toJson writes all twenty-one keys in the same order as options.
 */
package com.jalvolin.api.model

import com.jalvolin.api.converters.NullToEmptyList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

public class ApiBookJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBook>() {
  /**
   * Each name's position in this list is the index that selectName returns, and the when branches
   * in fromJson depend on it, so inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "summary", "subtitle", "language", "published", "rating", "narratingRating", "cover",
      "shareurl", "audiobooklength", "ebooklength", "editions", "upcomingeditions", "genres",
      "series", "contenttypetags", "relatedreadingsurl", "nextcontenturl", "bookappviewurl",
      "ebookduration")

  /**
   * Each adapter is resolved once at construction and reused on every call; the trailing string is
   * the property name Moshi reports in error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * This is looked up the same way as stringAdapter; the only difference is at the call sites,
   * which keep a JSON null here instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "summary")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "published")

  private val nullableRatingAdapter: JsonAdapter<ApiBook.Rating?> =
      moshi.adapter(ApiBook.Rating::class.java, emptySet(), "bookRating")

  /**
   * javaObjectType gives the boxed Integer, so this adapter can yield null, whereas intAdapter
   * uses the primitive type for the required id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "audioBookLength")

  /**
   * This adapter is looked up with the NullToEmptyList qualifier, so Moshi uses whichever adapter
   * is registered for that qualifier rather than the plain list adapter. fromJson still throws if
   * it returns null. It is shared by editions and upcomingEditions.
   */
  private val listOfEditionAtNullToEmptyListAdapter:
      JsonAdapter<List<ApiBook.Edition>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiBook.Edition::class.java), setOf(NullToEmptyList()), "editions")

  private val listOfGenreAtNullToEmptyListAdapter:
      JsonAdapter<List<ApiBook.Genre>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiBook.Genre::class.java), setOf(NullToEmptyList()), "genres")

  private val nullableSeriesAdapter: JsonAdapter<ApiBook.Series?> =
      moshi.adapter(ApiBook.Series::class.java, emptySet(), "series")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentTypeTags")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "ebookDurationSeconds")

  /**
   * Holds the reflective defaults constructor after its first lookup. Volatile makes the stored
   * value visible to other threads, and if two threads race, both look up and store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBook>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiBook").append(')') }

  public override fun fromJson(reader: JsonReader): ApiBook {
    var id: Int? = null
    var title: String? = null
    var summary: String? = null
    var subtitle: String? = null
    var language: String? = null
    var published: DateTime? = null
    var bookRating: ApiBook.Rating? = null
    var narratingRating: ApiBook.Rating? = null
    var cover: String? = null
    var shareUrl: String? = null
    var audioBookLength: Int? = null
    var eBookLength: Int? = null
    var editions: List<ApiBook.Edition>? = null
    var upcomingEditions: List<ApiBook.Edition>? = null
    var genres: List<ApiBook.Genre>? = null
    var series: ApiBook.Series? = null
    var contentTypeTags: List<String>? = null
    var relatedReadingsUrl: String? = null
    var nextContentUrl: String? = null
    var appViewUrl: String? = null
    var ebookDurationSeconds: Long? = null
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required property given as JSON null throws here at once, while a nullable one simply
        // stores null.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> summary = nullableStringAdapter.fromJson(reader)
        3 -> subtitle = nullableStringAdapter.fromJson(reader)
        4 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        5 -> published = nullableDateTimeAdapter.fromJson(reader)
        6 -> bookRating = nullableRatingAdapter.fromJson(reader)
        7 -> narratingRating = nullableRatingAdapter.fromJson(reader)
        8 -> cover = nullableStringAdapter.fromJson(reader)
        9 -> shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl",
            "shareurl", reader)
        10 -> audioBookLength = nullableIntAdapter.fromJson(reader)
        11 -> eBookLength = nullableIntAdapter.fromJson(reader)
        12 -> {
          editions = listOfEditionAtNullToEmptyListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("editions", "editions", reader)
          // (1 shl 12).inv() is all ones except bit 12, so the and clears just that bit; reading
          // "editions" twice clears it twice with no further effect.
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          upcomingEditions = listOfEditionAtNullToEmptyListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("upcomingEditions", "upcomingeditions", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          genres = listOfGenreAtNullToEmptyListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("genres", "genres", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> series = nullableSeriesAdapter.fromJson(reader)
        16 -> contentTypeTags = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contentTypeTags", "contenttypetags", reader)
        17 -> relatedReadingsUrl = nullableStringAdapter.fromJson(reader)
        18 -> nextContentUrl = nullableStringAdapter.fromJson(reader)
        19 -> appViewUrl = nullableStringAdapter.fromJson(reader)
        20 -> ebookDurationSeconds = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 12, 13 and 14 cleared is 0xffff8fff, so this holds only when all three list
    // keys were present. For example, JSON without "genres" leaves mask0 at 0xffffcfff and takes
    // the reflective branch.
    if (mask0 == 0xffff8fff.toInt()) {
      // Every parameter with a default value was read, so the constructor is called directly.
      return ApiBook(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          summary = summary,
          subtitle = subtitle,
          language = language ?: throw Util.missingProperty("language", "language", reader),
          published = published,
          bookRating = bookRating,
          narratingRating = narratingRating,
          cover = cover,
          shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "shareurl", reader),
          audioBookLength = audioBookLength,
          eBookLength = eBookLength,
          editions = editions as List<ApiBook.Edition>,
          upcomingEditions = upcomingEditions as List<ApiBook.Edition>,
          genres = genres as List<ApiBook.Genre>,
          series = series,
          contentTypeTags = contentTypeTags ?: throw Util.missingProperty("contentTypeTags",
              "contenttypetags", reader),
          relatedReadingsUrl = relatedReadingsUrl,
          nextContentUrl = nextContentUrl,
          appViewUrl = appViewUrl,
          ebookDurationSeconds = ebookDurationSeconds
      )
    } else {
      // Some defaults are needed, so the synthetic defaults constructor is called reflectively.
      val localConstructor: Constructor<ApiBook> = this.constructorRef ?:
          ApiBook::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          DateTime::class.java, ApiBook.Rating::class.java, ApiBook.Rating::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, List::class.java, List::class.java, List::class.java,
          ApiBook.Series::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments go in constructor order, followed by mask0 and a null marker. For each set bit
      // among 12 to 14, the Kotlin defaults constructor ignores the passed null and uses the
      // declared default. Required properties are still checked before newInstance runs, so a
      // missing id throws missingProperty rather than reaching the constructor.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          summary,
          subtitle,
          language ?: throw Util.missingProperty("language", "language", reader),
          published,
          bookRating,
          narratingRating,
          cover,
          shareUrl ?: throw Util.missingProperty("shareUrl", "shareurl", reader),
          audioBookLength,
          eBookLength,
          editions,
          upcomingEditions,
          genres,
          series,
          contentTypeTags ?: throw Util.missingProperty("contentTypeTags", "contenttypetags",
              reader),
          relatedReadingsUrl,
          nextContentUrl,
          appViewUrl,
          ebookDurationSeconds,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiBook?) {
    // A null ApiBook is rejected here; nullSafe() wraps the adapter so that it writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order with the same JSON spellings that fromJson accepts.
    // Nullable properties pass through their nullable adapters, and whether a null pair appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("published")
    nullableDateTimeAdapter.toJson(writer, value_.published)
    writer.name("rating")
    nullableRatingAdapter.toJson(writer, value_.bookRating)
    writer.name("narratingRating")
    nullableRatingAdapter.toJson(writer, value_.narratingRating)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value_.cover)
    writer.name("shareurl")
    stringAdapter.toJson(writer, value_.shareUrl)
    writer.name("audiobooklength")
    nullableIntAdapter.toJson(writer, value_.audioBookLength)
    writer.name("ebooklength")
    nullableIntAdapter.toJson(writer, value_.eBookLength)
    writer.name("editions")
    listOfEditionAtNullToEmptyListAdapter.toJson(writer, value_.editions)
    writer.name("upcomingeditions")
    listOfEditionAtNullToEmptyListAdapter.toJson(writer, value_.upcomingEditions)
    writer.name("genres")
    listOfGenreAtNullToEmptyListAdapter.toJson(writer, value_.genres)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value_.series)
    writer.name("contenttypetags")
    listOfStringAdapter.toJson(writer, value_.contentTypeTags)
    writer.name("relatedreadingsurl")
    nullableStringAdapter.toJson(writer, value_.relatedReadingsUrl)
    writer.name("nextcontenturl")
    nullableStringAdapter.toJson(writer, value_.nextContentUrl)
    writer.name("bookappviewurl")
    nullableStringAdapter.toJson(writer, value_.appViewUrl)
    writer.name("ebookduration")
    nullableLongAdapter.toJson(writer, value_.ebookDurationSeconds)
    writer.endObject()
  }
}
