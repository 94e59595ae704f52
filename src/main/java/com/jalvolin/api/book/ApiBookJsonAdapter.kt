/*
 * Converts between JSON objects and ApiBook with Moshi, reading and writing each of its 25
 * properties under a fixed key. fromJson matches each key against options and hands the value to a
 * delegate adapter built once from the given Moshi. It keeps each result in a local: required
 * values that read as JSON null fail at once, and ones still absent when the object ends fail
 * there. Six list properties have defaults, and mask0 records which of them were read; if all six
 * were read the constructor is called directly, otherwise a cached reflected constructor fills the
 * rest with their defaults. toJson writes the same keys in the same order, so options, the
 * fromJson branches and toJson must change together.
 */
package com.jalvolin.api.book

import com.jalvolin.api.converters.NullToEmptyList
import com.jalvolin.api.book.badges.ApiBadge
import com.jalvolin.api.reviews.ApiSwiftReviewItem
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime

class ApiBookJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook>() {

    /**
     * Each name's position is the index that selectName returns in fromJson, and both follow
     * ApiBook's constructor order. Add or move a name only together with its branch and its mask
     * bit. Several keys differ from the property they fill: "published" fills jalvolinPublishDate
     * and "ebooklength" fills ebookLengthInPages.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "summary",
        "subtitle",
        "language",
        "published",
        "originalpublishyear",
        "rating",
        "narratingRating",
        "cover",
        "shareurl",
        "audiobooklength",
        "ebooklength",
        "editions",
        "upcomingeditions",
        "genres",
        "series",
        "contenttypetags",
        "relatedreadingsurl",
        "nextcontenturl",
        "bookappviewurl",
        "ebookduration",
        "badges",
        "swiftWords",
        "narratingSwiftWords",
    )

    /**
     * Delegates are shared by type, not by property: the name passed last is only the first
     * property that uses it. intAdapter is a primitive Int adapter and serves only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * Serves the three required strings: title, language and shareUrl. Each caller still checks
     * for null, since JSON null can reach it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * Serves every optional string: summary, subtitle, cover, relatedReadingsUrl, nextContentUrl
     * and appViewUrl. A JSON null here simply yields null, with no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "summary",
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "jalvolinPublishDate",
    )

    /**
     * Uses the boxed Int type so that null can be held; it serves originalPublishYear,
     * audioBookLength and ebookLengthInPages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "originalPublishYear",
    )

    /**
     * One adapter serves both bookRating and narratingRating.
     */
    private val nullableRatingAdapter: JsonAdapter<ApiBook.Rating?> = moshi.adapter(
        ApiBook.Rating::class.java,
        emptySet(),
        "bookRating",
    )

    /**
     * Looked up with the NullToEmptyList qualifier, so whichever adapter Moshi has for that
     * annotation reads editions and upcomingEditions. If it still returns null, fromJson throws
     * unexpectedNull.
     */
    private val listOfEditionAtNullToEmptyListAdapter:
        JsonAdapter<List<ApiBook.Edition>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ApiBook.Edition::class.java,
        ),
        setOf(NullToEmptyList()),
        "editions",
    )

    private val listOfGenreAtNullToEmptyListAdapter: JsonAdapter<List<ApiBook.Genre>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiBook.Genre::class.java,
            ),
            setOf(NullToEmptyList()),
            "genres",
        )

    private val nullableSeriesAdapter: JsonAdapter<ApiBook.Series?> = moshi.adapter(
        ApiBook.Series::class.java,
        emptySet(),
        "series",
    )

    /**
     * contentTypeTags has no qualifier and no default, so it is required and must be present and
     * non-null.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "contentTypeTags",
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "ebookDurationSeconds",
    )

    private val listOfApiBadgeAdapter: JsonAdapter<List<ApiBadge>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ApiBadge::class.java,
        ),
        emptySet(),
        "badges",
    )

    /**
     * Shared by swiftWords and narratingSwiftWords. Both have defaults, so both are tracked in
     * mask0.
     */
    private val listOfApiSwiftReviewItemAdapter: JsonAdapter<List<ApiSwiftReviewItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiSwiftReviewItem::class.java,
            ),
            emptySet(),
            "swiftWords",
        )

    /**
     * Reflected constructor that takes the default mask, looked up on the first read that lacks a
     * defaulted list and reused afterwards. Volatile makes a lookup by one thread visible to
     * others. Concurrent first calls may each do the lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBook>? = null

    /**
     * Reads exactly one JSON object. Keys not in options are discarded, and a key that appears
     * twice keeps the value read last.
     */
    override fun fromJson(reader: JsonReader): ApiBook? {
        reader.beginObject()
        // Every local starts as null so that a property not yet seen can be told apart. For a
        // required property, null after endObject means the key was absent.
        var id: Int? = null
        var title: String? = null
        var summary: String? = null
        var subtitle: String? = null
        var language: String? = null
        var jalvolinPublishDate: DateTime? = null
        var originalPublishYear: Int? = null
        var bookRating: ApiBook.Rating? = null
        var narratingRating: ApiBook.Rating? = null
        var cover: String? = null
        var shareUrl: String? = null
        var audioBookLength: Int? = null
        var ebookLengthInPages: Int? = null
        var editions: List<ApiBook.Edition>? = null
        var upcomingEditions: List<ApiBook.Edition>? = null
        var genres: List<ApiBook.Genre>? = null
        var series: ApiBook.Series? = null
        var contentTypeTags: List<String>? = null
        var relatedReadingsUrl: String? = null
        var nextContentUrl: String? = null
        var appViewUrl: String? = null
        var ebookDurationSeconds: Long? = null
        var badges: List<ApiBadge>? = null
        var swiftWords: List<ApiSwiftReviewItem>? = null
        var narratingSwiftWords: List<ApiSwiftReviewItem>? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // The index selectName returns is also the constructor position, and that position is
            // the mask bit. For example, editions has index 13, so its branch clears bit 0x2000 by
            // masking with 0xffffdfff.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required value throws here at once, naming both the
                    // property and the key. An absent key is only found after endObject.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id",
                        reader,
                    )
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title", "title",
                        reader,
                    )
                }

                2 -> {
                    // JSON null and an absent key both leave summary null. It has no default, so
                    // no mask bit is touched.
                    summary = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    language = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "language", "language",
                        reader,
                    )
                }

                5 -> {
                    jalvolinPublishDate = nullableDateTimeAdapter.fromJson(reader)
                }

                6 -> {
                    originalPublishYear = nullableIntAdapter.fromJson(reader)
                }

                7 -> {
                    bookRating = nullableRatingAdapter.fromJson(reader)
                }

                8 -> {
                    narratingRating = nullableRatingAdapter.fromJson(reader)
                }

                9 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    // shareUrl is required even though its key is lower-case "shareurl". The error
                    // names both spellings.
                    shareUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "shareUrl", "shareurl",
                        reader,
                    )
                }

                11 -> {
                    audioBookLength = nullableIntAdapter.fromJson(reader)
                }

                12 -> {
                    ebookLengthInPages = nullableIntAdapter.fromJson(reader)
                }

                13 -> {
                    editions = listOfEditionAtNullToEmptyListAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "editions", "editions",
                            reader,
                        )
                    // Clearing bit 13 records that editions was read, so its default will not be
                    // applied. This line runs only after a non-null list was stored.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    upcomingEditions = listOfEditionAtNullToEmptyListAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "upcomingEditions", "upcomingeditions",
                            reader,
                        )
                    // Bit 14 belongs to upcomingEditions, which shares both the delegate and the
                    // null check with editions.
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    genres = listOfGenreAtNullToEmptyListAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "genres", "genres",
                            reader,
                        )
                    // Bit 15 (0x8000) belongs to genres. After these three steps the low half of
                    // mask0 is 0x1fff.
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    series = nullableSeriesAdapter.fromJson(reader)
                }

                17 -> {
                    // Required, with no default, so no mask bit. If the key is absent,
                    // missingProperty is thrown after endObject.
                    contentTypeTags = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "contentTypeTags", "contenttypetags",
                            reader,
                        )
                }

                18 -> {
                    relatedReadingsUrl = nullableStringAdapter.fromJson(reader)
                }

                19 -> {
                    nextContentUrl = nullableStringAdapter.fromJson(reader)
                }

                20 -> {
                    appViewUrl = nullableStringAdapter.fromJson(reader)
                }

                21 -> {
                    ebookDurationSeconds = nullableLongAdapter.fromJson(reader)
                }

                22 -> {
                    badges = listOfApiBadgeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("badges", "badges", reader)
                    // Bit 22 (0x400000) belongs to badges. Its adapter has no qualifier, so a JSON
                    // null always throws here.
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    swiftWords = listOfApiSwiftReviewItemAdapter.fromJson(reader)
                        ?: throw unexpectedNull("swiftWords", "swiftWords", reader)
                    // Bit 23 belongs to swiftWords.
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    narratingSwiftWords = listOfApiSwiftReviewItemAdapter.fromJson(reader)
                        ?: throw unexpectedNull("narratingSwiftWords", "narratingSwiftWords", reader)
                    // Bit 24 belongs to narratingSwiftWords, the last defaulted parameter. With
                    // all six bits cleared, mask0 is 0xfe3f1fff.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                -1 -> {
                    // For a key not in options, selectName returns -1 without consuming the name.
                    // The name must therefore be skipped before its value, or the reader would be
                    // out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used
        if (mask0 == 0xfe3f1fff.toInt()) {
            // Each cast to a non-null list holds here, because each matching bit was cleared only
            // after a non-null value was stored. Required scalars still throw missingProperty if
            // they were never read.
            return ApiBook(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                summary = summary,
                subtitle = subtitle,
                language = language ?: throw missingProperty("language", "language", reader),
                jalvolinPublishDate = jalvolinPublishDate,
                originalPublishYear = originalPublishYear,
                bookRating = bookRating,
                narratingRating = narratingRating,
                cover = cover,
                shareUrl = shareUrl ?: throw missingProperty("shareUrl", "shareurl", reader),
                audioBookLength = audioBookLength,
                ebookLengthInPages = ebookLengthInPages,
                editions = editions as List<ApiBook.Edition>,
                upcomingEditions = upcomingEditions as List<ApiBook.Edition>,
                genres = genres as List<ApiBook.Genre>,
                series = series,
                contentTypeTags = contentTypeTags ?: throw
                    missingProperty("contentTypeTags", "contenttypetags", reader),
                relatedReadingsUrl = relatedReadingsUrl,
                nextContentUrl = nextContentUrl,
                appViewUrl = appViewUrl,
                ebookDurationSeconds = ebookDurationSeconds,
                badges = badges as List<ApiBadge>,
                swiftWords = swiftWords as List<ApiSwiftReviewItem>,
                narratingSwiftWords = narratingSwiftWords as List<ApiSwiftReviewItem>,
            )
        } else {
            // Example: if only "badges" is absent, bit 22 stays set, mask0 is 0xfe7f1fff instead
            // of 0xfe3f1fff, and this branch runs. The types list ApiBook's 25 parameters in
            // order, then the int mask and the marker. A change to ApiBook's parameters must be
            // mirrored here, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?: ApiBook::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                DateTime::class.java,
                Int::class.javaObjectType,
                ApiBook.Rating::class.java,
                ApiBook.Rating::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                ApiBook.Series::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // mask0 is passed unchanged. Its bits for parameters without defaults, such as bit 0
            // for id, stay set, but Kotlin reads only the bits of defaulted parameters. An absent
            // list is passed as null and replaced by its default. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                title ?: throw missingProperty("title", "title", reader),
                summary,
                subtitle,
                language ?: throw missingProperty("language", "language", reader),
                jalvolinPublishDate,
                originalPublishYear,
                bookRating,
                narratingRating,
                cover,
                shareUrl ?: throw missingProperty("shareUrl", "shareurl", reader),
                audioBookLength,
                ebookLengthInPages,
                editions,
                upcomingEditions,
                genres,
                series,
                contentTypeTags ?: throw
                    missingProperty("contentTypeTags", "contenttypetags", reader),
                relatedReadingsUrl,
                nextContentUrl,
                appViewUrl,
                ebookDurationSeconds,
                badges,
                swiftWords,
                narratingSwiftWords,
                mask0,
                null,
            )
        }
    }

    /**
     * A null book is rejected; callers that need to write null must wrap this adapter with
     * nullSafe(). The keys match options exactly, so output read back by fromJson fills the same
     * properties. Whether a null optional field appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, apiBook: ApiBook?) {
        if (apiBook == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, apiBook.id)
        writer.name("title")
        stringAdapter.toJson(writer, apiBook.title)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, apiBook.summary)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, apiBook.subtitle)
        writer.name("language")
        stringAdapter.toJson(writer, apiBook.language)
        writer.name("published")
        nullableDateTimeAdapter.toJson(writer, apiBook.jalvolinPublishDate)
        writer.name("originalpublishyear")
        nullableIntAdapter.toJson(writer, apiBook.originalPublishYear)
        writer.name("rating")
        nullableRatingAdapter.toJson(writer, apiBook.bookRating)
        writer.name("narratingRating")
        nullableRatingAdapter.toJson(writer, apiBook.narratingRating)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, apiBook.cover)
        writer.name("shareurl")
        stringAdapter.toJson(writer, apiBook.shareUrl)
        writer.name("audiobooklength")
        nullableIntAdapter.toJson(writer, apiBook.audioBookLength)
        writer.name("ebooklength")
        nullableIntAdapter.toJson(writer, apiBook.ebookLengthInPages)
        writer.name("editions")
        // Both edition lists go through the qualified adapter, so writing uses the same
        // NullToEmptyList adapter as reading.
        listOfEditionAtNullToEmptyListAdapter.toJson(writer, apiBook.editions)
        writer.name("upcomingeditions")
        listOfEditionAtNullToEmptyListAdapter.toJson(writer, apiBook.upcomingEditions)
        writer.name("genres")
        listOfGenreAtNullToEmptyListAdapter.toJson(writer, apiBook.genres)
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, apiBook.series)
        writer.name("contenttypetags")
        listOfStringAdapter.toJson(writer, apiBook.contentTypeTags)
        writer.name("relatedreadingsurl")
        nullableStringAdapter.toJson(writer, apiBook.relatedReadingsUrl)
        writer.name("nextcontenturl")
        nullableStringAdapter.toJson(writer, apiBook.nextContentUrl)
        writer.name("bookappviewurl")
        nullableStringAdapter.toJson(writer, apiBook.appViewUrl)
        writer.name("ebookduration")
        nullableLongAdapter.toJson(writer, apiBook.ebookDurationSeconds)
        writer.name("badges")
        listOfApiBadgeAdapter.toJson(writer, apiBook.badges)
        writer.name("swiftWords")
        listOfApiSwiftReviewItemAdapter.toJson(writer, apiBook.swiftWords)
        writer.name("narratingSwiftWords")
        listOfApiSwiftReviewItemAdapter.toJson(writer, apiBook.narratingSwiftWords)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 29 is the exact length of the returned text: 20 + 1 + 7 + 1 characters.
        return buildString(29) {
            append("GeneratedJsonAdapter").append('(')
            append("ApiBook")
            append(')')
        }
    }
}
