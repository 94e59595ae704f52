/*
 * Reads and writes ApiBookLite as JSON for Moshi. The constructor resolves one child adapter per
 * property type. fromJson matches each key against a fixed option table, collects values into
 * locals and then builds the object. toJson writes every property back under its JSON key.
 * Properties with Kotlin defaults are tracked in a bit mask, so absent ones fall back to their
 * defaults through a constructor that is looked up by reflection and cached.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiBookLiteJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookLite>() {
    /**
     * Key order fixes the index that selectName returns in fromJson, so reordering or inserting a
     * key means renumbering the when branches; the names also match those written by toJson.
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
        "published",
        "contenttypetags",
        "series",
        "_embedded",
        "_links",
    )

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiBookLite")
        append(')')
    }

    /**
     * Caches the default-arguments constructor after the first reflective lookup; volatile makes
     * the stored reference visible to other threads that call fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBookLite>? = null
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val floatAdapter: JsonAdapter<Float>
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?>
    private val listOfStringAdapter: JsonAdapter<List<String>>
    private val nullableSeriesAdapter: JsonAdapter<ApiBook.Series?>
    private val nullableEmbeddedAdapter: JsonAdapter<ApiBookLite.Embedded?>
    private val nullableLinksAdapter: JsonAdapter<ApiBookLite.Links?>

    /**
     * Resolves each child adapter once per instance; the last argument only names the property in
     * Moshi error messages. The String adapter is requested twice, and null checks for required
     * fields are done in fromJson rather than by the adapter.
     */
    init {
        val emptySet = emptySet<Annotation>()

        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "id")
        stringAdapter = moshi.adapter(String::class.java, emptySet, "title")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet, "image")
        floatAdapter = moshi.adapter(Float::class.java, emptySet, "rating")
        nullableDateTimeAdapter = moshi.adapter(DateTime::class.java, emptySet, "published")
        listOfStringAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet,
            "contentTypeTags",
        )
        nullableSeriesAdapter = moshi.adapter(ApiBook.Series::class.java, emptySet, "series")
        nullableEmbeddedAdapter = moshi.adapter(ApiBookLite.Embedded::class.java, emptySet, "embedded")
        nullableLinksAdapter = moshi.adapter(ApiBookLite.Links::class.java, emptySet, "links")
    }

    /**
     * Reads one JSON object. A required key holding JSON null throws unexpectedNull at once, while
     * a required key that never appears throws missingProperty only after the object is closed. If
     * a key repeats, the last value wins because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): ApiBookLite {
        var id_: Int? = null
        var title_: String? = null
        var image_: String? = null
        var shareUrl_: String? = null
        var rating_: Float? = null
        var language_: String? = null
        var audiobookisbn_: String? = null
        var ebookisbn_: String? = null
        var published_: DateTime? = null
        var contentTypeTags_: List<String>? = null
        var series_: ApiBook.Series? = null
        var embedded_: ApiBookLite.Embedded? = null
        var links_: ApiBookLite.Links? = null

        reader.beginObject()

        // Starts with all bits set; a set bit n means constructor parameter n was not read and
        // should take its default. Only parameters 6, 7, 10, 11 and 12 (the ISBNs, series,
        // embedded and links) have defaults, so only those branches clear a bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id_ = intAdapter.fromJson(reader)
                    if (id_ == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title_ = stringAdapter.fromJson(reader)
                    if (title_ == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }
                2 -> image_ = nullableStringAdapter.fromJson(reader)
                3 -> {
                    shareUrl_ = stringAdapter.fromJson(reader)
                    if (shareUrl_ == null) {
                        throw unexpectedNull("shareUrl", "shareurl", reader)
                    }
                }
                4 -> {
                    rating_ = floatAdapter.fromJson(reader)
                    if (rating_ == null) {
                        throw unexpectedNull("rating", "grade", reader)
                    }
                }
                5 -> {
                    language_ = stringAdapter.fromJson(reader)
                    if (language_ == null) {
                        throw unexpectedNull("language", "language", reader)
                    }
                }
                6 -> {
                    audiobookisbn_ = nullableStringAdapter.fromJson(reader)
                    // Clears bit 6, marking audioBookIsbn as supplied even when its value is JSON
                    // null, so the default is not applied.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    ebookisbn_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> published_ = nullableDateTimeAdapter.fromJson(reader)
                9 -> {
                    contentTypeTags_ = listOfStringAdapter.fromJson(reader)
                    if (contentTypeTags_ == null) {
                        throw unexpectedNull("contentTypeTags", "contenttypetags", reader)
                    }
                }
                10 -> {
                    series_ = nullableSeriesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    embedded_ = nullableEmbeddedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    links_ = nullableLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffe33f is -1 with bits 6, 7, 10, 11 and 12 cleared, meaning every defaulted key
        // appeared, so the primary constructor is called directly. Example: if only "series" is
        // missing, bit 10 stays set, mask0 is 0xffffe73f and the reflective path runs instead.
        if (mask0 == 0xffffe33f.toInt()) {

            return ApiBookLite(
                id = id_ ?: throw missingProperty("id", "id", reader),
                title = title_ ?: throw missingProperty("title", "title", reader),
                image = image_,
                shareUrl = shareUrl_ ?: throw missingProperty("shareUrl", "shareurl", reader),
                rating = rating_ ?: throw missingProperty("rating", "grade", reader),
                language = language_ ?: throw missingProperty("language", "language", reader),
                audioBookIsbn = audiobookisbn_,
                eBookIsbn = ebookisbn_,
                published = published_,
                contentTypeTags = contentTypeTags_ ?: throw missingProperty("contentTypeTags", "contenttypetags", reader),
                series = series_,
                embedded = embedded_,
                links = links_,
            )
        } else {
            // Looks up the Kotlin synthetic constructor that takes the 13 properties followed by
            // an Int mask and a marker parameter; it is found once and reused through
            // constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: ApiBookLite::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Float.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    DateTime::class.java,
                    List::class.java,
                    ApiBook.Series::class.java,
                    ApiBookLite.Embedded::class.java,
                    ApiBookLite.Links::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }

            // Length 15 covers the 13 properties, the mask and the marker; the slot order must
            // match the parameter types listed above.
            val lobj = arrayOfNulls<Any>(15)
            // Required properties are still checked here, so a missing required key throws before
            // the reflective constructor is invoked.
            lobj[0] = id_ ?: throw missingProperty("id", "id", reader)
            lobj[1] = title_ ?: throw missingProperty("title", "title", reader)
            lobj[2] = image_
            lobj[3] = shareUrl_ ?: throw missingProperty("shareUrl", "shareurl", reader)
            lobj[4] = rating_ ?: throw missingProperty("rating", "grade", reader)
            lobj[5] = language_ ?: throw missingProperty("language", "language", reader)
            lobj[6] = audiobookisbn_
            lobj[7] = ebookisbn_
            lobj[8] = published_
            lobj[9] = contentTypeTags_ ?: throw missingProperty("contentTypeTags", "contenttypetags", reader)
            lobj[10] = series_
            lobj[11] = embedded_
            lobj[12] = links_
            // The synthetic constructor applies the declared default for each parameter whose bit
            // is still set and ignores the value in that slot.
            lobj[13] = mask0
            lobj[14] = null
            return localConstructor.newInstance(*lobj)
        }
    }

    /**
     * Writes every property in declaration order under the same keys fromJson reads. A null value
     * throws, so a nullable value needs the adapter wrapped with nullSafe(). Whether null property
     * values appear in the output depends on the writer's serializeNulls setting.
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
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value_.series)
        writer.name("_embedded")
        nullableEmbeddedAdapter.toJson(writer, value_.embedded)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
