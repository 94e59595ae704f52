/*
 * Converts BookEntity values to and from JSON objects through Moshi. fromJson reads the object's
 * keys in one pass, matches each against the options table by index, and reads its value with a
 * per-type adapter built when this adapter is constructed. While reading, it records in a bit mask
 * which of the eight defaulted constructor parameters were present. If all eight were seen, it
 * calls the primary constructor directly. Otherwise it calls the Kotlin defaults constructor,
 * which it looks up by reflection and caches in constructorRef. toJson writes every property back
 * under the same keys and in the same order as the options table.
 */
package com.jalvolin.storage.books

import com.jalvolin.domainmodels.badge.Badge
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class BookEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookEntity>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson rely on this order. The order also matches the BookEntity constructor parameters,
     * which is why each defaulted branch clears the bit equal to its index. Inserting a key shifts
     * every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "summary",
        "language",
        "published",
        "originalPublishYear",
        "bookRating",
        "narratingRating",
        "coverUrl",
        "shareUrl",
        "audiobookLength",
        "ebookLength",
        "editions",
        "upcomingEditions",
        "genres",
        "series",
        "contentTypeTags",
        "relatedReadingsUrl",
        "nextContentUrl",
        "appViewUrl",
        "subtitle",
        "badges",
        "isPartiallyLoaded",
        "ebookDurationSeconds",
        "swiftWords",
        "narratingSwiftWords",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter per value type is shared by every field of that type: stringAdapter reads title,
     * language and shareUrl, and nullableStringAdapter reads all the optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "summary")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "jalvolinPublishDate")

    /**
     * Int::class.javaObjectType requests the boxed Integer, so a JSON null can come back as null;
     * this adapter serves originalPublishYear, audiobookLength and ebookLength.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "originalPublishYear")

    private val nullableRatingAdapter: JsonAdapter<BookEntity.Rating?> =
        moshi.adapter(BookEntity.Rating::class.java, emptySet(), "bookRating")

    /**
     * Shared by editions and upcomingEditions, which both hold lists of BookEntity.Edition.
     */
    private val listOfEditionAdapter = moshi.adapter<List<BookEntity.Edition>>(
        Types.newParameterizedType(
            List::class.java,
            BookEntity.Edition::class.java,
        ),
        emptySet(),
        "editions",
    )

    private val listOfGenreAdapter = moshi.adapter<List<BookEntity.Genre>>(
        Types.newParameterizedType(
            List::class.java,
            BookEntity.Genre::class.java,
        ),
        emptySet(),
        "genres",
    )

    private val nullableSeriesAdapter: JsonAdapter<BookEntity.Series?> =
        moshi.adapter(BookEntity.Series::class.java, emptySet(), "series")

    private val listOfContentTypeTagAdapter = moshi.adapter<List<BookEntity.ContentTypeTag>>(
        Types.newParameterizedType(
            List::class.java,
            BookEntity.ContentTypeTag::class.java,
        ),
        emptySet(),
        "contentTypeTags",
    )

    private val listOfBadgeAdapter = moshi.adapter<List<Badge>>(
        Types.newParameterizedType(
            List::class.java,
            Badge::class.java,
        ),
        emptySet(),
        "badges",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPartiallyLoaded")

    /**
     * Boxed Long for the same reason as the nullable Int adapter, so ebookDurationSeconds can be
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "ebookDurationSeconds")

    /**
     * Shared by swiftWords and narratingSwiftWords.
     */
    private val listOfSwiftReviewItemAdapter = moshi.adapter<List<BookEntity.SwiftReviewItem>>(
        Types.newParameterizedType(
            List::class.java,
            BookEntity.SwiftReviewItem::class.java,
        ),
        emptySet(),
        "swiftWords",
    )

    @Volatile
    private var constructorRef: Constructor<BookEntity>? = null

    override fun fromJson(reader: JsonReader): BookEntity {
        // Starts as false so that the primitive boolean parameter always has a value to pass. When
        // the key is absent, its bit stays set and the constructor applies its own default instead
        // of this false.
        var isPartiallyLoaded = false
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        // Every property starts as null so that an absent key can be told apart from a present
        // one; required properties are checked only after the whole object has been read.
        var id: Int? = null
        var title: String? = null
        var summary: String? = null
        var language: String? = null
        var published: DateTime? = null
        var originalPublishYear: Int? = null
        var bookRating: BookEntity.Rating? = null
        var narratingRating: BookEntity.Rating? = null
        var coverUrl: String? = null
        var shareUrl: String? = null
        var audiobookLength: Int? = null
        var ebookLength: Int? = null
        var editions: List<BookEntity.Edition>? = null
        var upcomingEditions: List<BookEntity.Edition>? = null
        var genres: List<BookEntity.Genre>? = null
        var series: BookEntity.Series? = null
        var contentTypeTags: List<BookEntity.ContentTypeTag>? = null
        var relatedReadingsUrl: String? = null
        var nextContentUrl: String? = null
        var appViewUrl: String? = null
        var subtitle: String? = null
        var badges: List<Badge>? = null
        var ebookDurationSeconds: Long? = null
        var swiftWords: List<BookEntity.SwiftReviewItem>? = null
        var narratingSwiftWords: List<BookEntity.SwiftReviewItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values, so extra
                    // JSON fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a non-null property fails here with unexpectedNull, while a key
                // that never appears fails later with missingProperty. If a key repeats, the later
                // value overwrites the earlier one.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> summary = nullableStringAdapter.fromJson(reader)

                3 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)

                // The JSON key "published" fills the jalvolinPublishDate parameter, and toJson
                // writes it back under the same key.
                4 -> published = nullableDateTimeAdapter.fromJson(reader)

                5 -> originalPublishYear = nullableIntAdapter.fromJson(reader)

                6 -> bookRating = nullableRatingAdapter.fromJson(reader)

                7 -> narratingRating = nullableRatingAdapter.fromJson(reader)

                8 -> coverUrl = nullableStringAdapter.fromJson(reader)

                9 -> shareUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shareUrl", "shareUrl", reader)

                10 -> audiobookLength = nullableIntAdapter.fromJson(reader)

                11 -> ebookLength = nullableIntAdapter.fromJson(reader)

                12 -> editions = listOfEditionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("editions", "editions", reader)

                13 -> upcomingEditions = listOfEditionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("upcomingEditions", "upcomingEditions", reader)

                14 -> genres = listOfGenreAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("genres", "genres", reader)

                15 -> series = nullableSeriesAdapter.fromJson(reader)

                // Clears bit 16, which is the position of contentTypeTags among the constructor
                // parameters. Each defaulted branch below clears the bit at its own position; for
                // example, appViewUrl at position 19 clears 0x00080000.
                16 -> {
                    contentTypeTags = listOfContentTypeTagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentTypeTags", "contentTypeTags", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> relatedReadingsUrl = nullableStringAdapter.fromJson(reader)

                18 -> nextContentUrl = nullableStringAdapter.fromJson(reader)

                19 -> {
                    // An explicit JSON null still clears the bit, so null is passed to the
                    // constructor rather than the declared default for appViewUrl.
                    appViewUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    badges = listOfBadgeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badges", "badges", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    // The mask bit is cleared only after a non-null boolean is read; a JSON null
                    // throws before reaching it.
                    isPartiallyLoaded = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPartiallyLoaded", "isPartiallyLoaded", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    ebookDurationSeconds = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    swiftWords = listOfSwiftReviewItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("swiftWords", "swiftWords", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    narratingSwiftWords = listOfSwiftReviewItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("narratingSwiftWords", "narratingSwiftWords", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
            }
        }
        reader.endObject()

        // Starting from -1 and clearing bits 16 and 19 through 25 gives 0xfc06ffff, so equality
        // holds only when all eight defaulted keys were read. If, say, badges (bit 21) was absent,
        // the mask is 0xfc26ffff and the reflective path below runs. On the direct path the casts
        // cannot fail, because every defaulted list was read as non-null.
        if (mask0 == 0xfc06ffff.toInt()) {
            // Every defaulted parameter was present, so the primary constructor can be used.
            return BookEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                summary = summary,
                language = language ?: throw Util.missingProperty("language", "language", reader),
                jalvolinPublishDate = published,
                originalPublishYear = originalPublishYear,
                bookRating = bookRating,
                narratingRating = narratingRating,
                coverUrl = coverUrl,
                shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "shareUrl", reader),
                audiobookLength = audiobookLength,
                ebookLengthInPages = ebookLength,
                editions = editions ?: throw Util.missingProperty("editions", "editions", reader),
                upcomingEditions = upcomingEditions
                    ?: throw Util.missingProperty("upcomingEditions", "upcomingEditions", reader),
                genres = genres ?: throw Util.missingProperty("genres", "genres", reader),
                series = series,
                contentTypeTags = contentTypeTags as List<BookEntity.ContentTypeTag>,
                relatedReadingsUrl = relatedReadingsUrl,
                nextContentUrl = nextContentUrl,
                appViewUrl = appViewUrl,
                subtitle = subtitle,
                badges = badges as List<Badge>,
                isPartiallyLoaded = isPartiallyLoaded,
                ebookDurationSeconds = ebookDurationSeconds,
                swiftWords = swiftWords as List<BookEntity.SwiftReviewItem>,
                narratingSwiftWords = narratingSwiftWords as List<BookEntity.SwiftReviewItem>,
            )
        }

        // Some defaulted parameters were absent: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<BookEntity> = this.constructorRef
            ?: BookEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                DateTime::class.java,
                Int::class.javaObjectType,
                BookEntity.Rating::class.java,
                BookEntity.Rating::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                BookEntity.Series::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // The arguments must follow the parameter types given to getDeclaredConstructor: the 26
        // property values, then mask0, then null for the marker parameter. For each parameter
        // whose bit is still set, the constructor ignores the value passed (null or false) and
        // uses its declared default. Required properties are checked again here because this path
        // runs whenever any defaulted key is missing.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            summary,
            language ?: throw Util.missingProperty("language", "language", reader),
            published,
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
            swiftWords,
            narratingSwiftWords,
            mask0,
            null,
        )
    }

    /**
     * Rejects a null value outright, because this adapter only handles non-null BookEntity values;
     * wrapping it with nullSafe lets null be written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BookEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 26 keys on every call, including properties that are null; whether
        // null-valued names appear in the output depends on the writer's serializeNulls setting.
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
        // ebookLengthInPages goes out under "ebookLength", the same key fromJson reads at index
        // 11, so the value survives a round trip.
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
        // badges, isPartiallyLoaded, ebookDurationSeconds, swiftWords and narratingSwiftWords are
        // always written. As a result, reading this output back clears all eight mask bits and
        // takes the direct constructor path.
        writer.name("badges")
        listOfBadgeAdapter.toJson(writer, value_.badges)
        writer.name("isPartiallyLoaded")
        booleanAdapter.toJson(writer, value_.isPartiallyLoaded)
        writer.name("ebookDurationSeconds")
        nullableLongAdapter.toJson(writer, value_.ebookDurationSeconds)
        writer.name("swiftWords")
        listOfSwiftReviewItemAdapter.toJson(writer, value_.swiftWords)
        writer.name("narratingSwiftWords")
        listOfSwiftReviewItemAdapter.toJson(writer, value_.narratingSwiftWords)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookEntity)"
}
