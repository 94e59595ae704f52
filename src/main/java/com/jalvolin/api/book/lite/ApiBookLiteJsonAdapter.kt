/*
 * Reads and writes ApiBookLite as a JSON object through Moshi, using one field adapter per
 * property type. fromJson walks the object once and matches keys against the options table by
 * index. It collects each value into a local variable and records in a bit mask which defaulted
 * properties appeared. After the object ends it checks the required properties. It then builds the
 * result with the primary constructor, or, when any defaulted property was absent, with the
 * defaults constructor found by reflection and cached in constructorRef. toJson writes every
 * property back under its JSON key in declaration order.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.jalvolin.api.book.ApiBook
import com.jalvolin.api.book.badges.ApiBadge
import java.lang.reflect.Constructor
import org.joda.time.DateTime

/**
 * Every field adapter is requested in the property initializers, so a Moshi instance that cannot
 * adapt one of these types fails when this adapter is constructed, not on the first decode.
 */
class ApiBookLiteJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookLite>() {
    @Volatile
    private var constructorRef: Constructor<ApiBookLite>? = null
    /**
     * The position of a key here is the index selectName returns. The cases 0 to 15 in fromJson
     * and the mask bits (1 shl index) both depend on it, so reordering or inserting a key means
     * updating both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "image",
            "shareurl",
            "grade",
            "language",
            "audiobookisbn",
            "ebookisbn",
            "published",
            "contenttypetags",
            "audiobooksinglesale",
            "ebooksinglesale",
            "topbadges",
            "series",
            "_embedded",
            "_links"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )
    /**
     * Shared by image, audiobookisbn and ebookisbn, although it was requested under the name
     * image.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "image"
        )
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.javaPrimitiveType!!,
            emptySet(),
            "rating"
        )
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(
            DateTime::class.java,
            emptySet(),
            "published"
        )
    /**
     * Types.newParameterizedType builds List<String> at runtime, so Moshi supplies a list adapter
     * that decodes String elements rather than a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "contentTypeTags"
        )
    /**
     * One adapter serves both audiobooksinglesale and ebooksinglesale.
     */
    private val nullableApiSingleSalesInfoAdapter: JsonAdapter<ApiSingleSalesInfo?> =
        moshi.adapter(
            ApiSingleSalesInfo::class.java,
            emptySet(),
            "audioBookSingleSaleInfo"
        )
    private val listOfApiBadgeAdapter: JsonAdapter<List<ApiBadge>> =
        moshi.adapter<List<ApiBadge>>(
            Types.newParameterizedType(
                List::class.java,
                ApiBadge::class.java
            ),
            emptySet(),
            "topBadges"
        )
    private val nullableSeriesAdapter: JsonAdapter<ApiBook.Series?> =
        moshi.adapter(
            ApiBook.Series::class.java,
            emptySet(),
            "series"
        )
    private val nullableEmbeddedAdapter: JsonAdapter<ApiBookLite.Embedded?> =
        moshi.adapter(
            ApiBookLite.Embedded::class.java,
            emptySet(),
            "embedded"
        )
    private val nullableLinksAdapter: JsonAdapter<ApiBookLite.Links?> =
        moshi.adapter(
            ApiBookLite.Links::class.java,
            emptySet(),
            "links"
        )

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. An explicit null for a
     * non-null property throws unexpectedNull at that key. A missing required property throws
     * missingProperty only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): ApiBookLite {
        var int: Int? = null
        var string: String? = null
        var nullableString: String? = null
        var string2: String? = null
        var float: Float? = null
        var string3: String? = null
        var nullableString2: String? = null
        var nullableString3: String? = null
        var nullableDateTime: DateTime? = null
        var listOfString: List<String>? = null
        var nullableApiSingleSalesInfo: ApiSingleSalesInfo? = null
        var nullableApiSingleSalesInfo2: ApiSingleSalesInfo? = null
        var listOfApiBadge: List<ApiBadge>? = null
        var nullableSeries: ApiBook.Series? = null
        var nullableEmbedded: ApiBookLite.Embedded? = null
        var nullableLinks: ApiBookLite.Links? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        // For defaulted properties, an absent key and an explicit null differ. An absent key
        // leaves the mask bit set and the declared default applies. An explicit null clears the
        // bit, so null is kept.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The first argument is the Kotlin property name and the second the JSON key,
                    // so errors name both; for id they coincide.
                    int = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    string = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("title", "title", reader)
                }

                2 -> {
                    nullableString = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    string2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "shareUrl",
                        "shareurl",
                        reader
                    )
                }

                4 -> {
                    // The JSON key grade fills the property rating, and both names appear in the
                    // error.
                    float = floatAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "rating",
                        "grade",
                        reader
                    )
                }

                5 -> {
                    string3 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "language",
                        "language",
                        reader
                    )
                }

                6 -> {
                    nullableString2 = nullableStringAdapter.fromJson(reader)
                    // Index 6 is the seventh constructor parameter, so bit 0x40 (1 shl 6) marks
                    // audiobookisbn as read. Each later defaulted case clears 1 shl its own index
                    // in the same way.
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    nullableString3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    nullableDateTime = nullableDateTimeAdapter.fromJson(reader)
                }

                9 -> {
                    listOfString = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "contentTypeTags",
                        "contenttypetags",
                        reader
                    )
                }

                10 -> {
                    nullableApiSingleSalesInfo = nullableApiSingleSalesInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    nullableApiSingleSalesInfo2 = nullableApiSingleSalesInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    listOfApiBadge = listOfApiBadgeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "topBadges",
                        "topbadges",
                        reader
                    )
                    // The bit is cleared only after the null check passes. A cleared 0x1000
                    // therefore means listOfApiBadge is non-null, which the cast in the
                    // primary-constructor branch relies on.
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    nullableSeries = nullableSeriesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    nullableEmbedded = nullableEmbeddedAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    nullableLinks = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // The eight defaulted parameters sit at indices 6, 7 and 10 to 15. Their bits sum to
        // 0x40+0x80+0x400+0x800+0x1000+0x2000+0x4000+0x8000 = 64704, and clearing them all from -1
        // gives -1 - 64704 = -64705. Any absent defaulted key leaves its bit set, and then the
        // comparison fails.
        if (mask0 == -64705) {
            // Every parameter with a default value was read, so the primary constructor is used
            return ApiBookLite(
                id = int ?: throw missingProperty(
                    "id",
                    "id",
                    reader
                ),
                title = string ?: throw missingProperty(
                    "title",
                    "title",
                    reader
                ),
                image = nullableString,
                shareUrl = string2 ?: throw missingProperty(
                    "shareUrl",
                    "shareurl",
                    reader
                ),
                rating = float ?: throw missingProperty(
                    "rating",
                    "grade",
                    reader
                ),
                language = string3 ?: throw missingProperty(
                    "language",
                    "language",
                    reader
                ),
                audioBookIsbn = nullableString2,
                eBookIsbn = nullableString3,
                published = nullableDateTime,
                contentTypeTags = listOfString ?: throw missingProperty(
                    "contentTypeTags",
                    "contenttypetags",
                    reader
                ),
                audioBookSingleSaleInfo = nullableApiSingleSalesInfo,
                ebookSingleSaleInfo = nullableApiSingleSalesInfo2,
                topBadges = listOfApiBadge as List<ApiBadge>,
                series = nullableSeries,
                embedded = nullableEmbedded,
                links = nullableLinks
            )
        } else {
            // Missing parameters take their default values through the synthetic defaults constructor
            val localConstructor: Constructor<ApiBookLite> = this.constructorRef
                ?: ApiBookLite::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    DateTime::class.java,
                    List::class.java,
                    ApiSingleSalesInfo::class.java,
                    ApiSingleSalesInfo::class.java,
                    List::class.java,
                    ApiBook.Series::class.java,
                    ApiBookLite.Embedded::class.java,
                    ApiBookLite.Links::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // In the trailing mask, a set bit means the constructor uses that parameter's declared
            // default, so an absent topbadges becomes listOf() and an absent series becomes null.
            // For example, JSON lacking only ebookisbn leaves 0x80 set, giving -64705 + 128 =
            // -64577. The final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                int ?: throw missingProperty(
                    "id",
                    "id",
                    reader
                ),
                string ?: throw missingProperty(
                    "title",
                    "title",
                    reader
                ),
                nullableString,
                string2 ?: throw missingProperty(
                    "shareUrl",
                    "shareurl",
                    reader
                ),
                float ?: throw missingProperty(
                    "rating",
                    "grade",
                    reader
                ),
                string3 ?: throw missingProperty(
                    "language",
                    "language",
                    reader
                ),
                nullableString2,
                nullableString3,
                nullableDateTime,
                listOfString ?: throw missingProperty(
                    "contentTypeTags",
                    "contenttypetags",
                    reader
                ),
                nullableApiSingleSalesInfo,
                nullableApiSingleSalesInfo2,
                listOfApiBadge,
                nullableSeries,
                nullableEmbedded,
                nullableLinks,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written in declaration order. A null value is written through nullValue, which
     * Moshi's writer drops together with its key unless serializeNulls is enabled, so output may
     * omit keys such as image or series.
     */
    override fun toJson(writer: JsonWriter, value_: ApiBookLite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("shareurl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("grade")
        floatAdapter.toJson(writer, value_.rating)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("audiobookisbn")
        nullableStringAdapter.toJson(writer, value_.audioBookIsbn)
        writer.name("ebookisbn")
        nullableStringAdapter.toJson(writer, value_.eBookIsbn)
        writer.name("published")
        nullableDateTimeAdapter.toJson(writer, value_.published)
        writer.name("contenttypetags")
        listOfStringAdapter.toJson(writer, value_.contentTypeTags)
        writer.name("audiobooksinglesale")
        nullableApiSingleSalesInfoAdapter.toJson(writer, value_.audioBookSingleSaleInfo)
        writer.name("ebooksinglesale")
        nullableApiSingleSalesInfoAdapter.toJson(writer, value_.ebookSingleSaleInfo)
        writer.name("topbadges")
        listOfApiBadgeAdapter.toJson(writer, value_.topBadges)
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value_.series)
        writer.name("_embedded")
        nullableEmbeddedAdapter.toJson(writer, value_.embedded)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * 33 is the exact length of the text: 21 characters for the prefix, 11 for ApiBookLite and 1
     * for the closing parenthesis.
     */
    override fun toString() = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("ApiBookLite")
        append(')')
    }
}
