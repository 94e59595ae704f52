/*
 * Converts book JSON objects to BookDto and back with Moshi, mapping lowercase JSON keys such as
 * "shareurl" to the camel-case properties. The constructor asks the Moshi instance once for one
 * delegate adapter per value type, and fromJson and toJson both reuse them. fromJson accepts keys
 * in any order and records which optional keys appeared. It then builds a BookDto from the id
 * alone and copies in only the values that were present, so absent keys keep the class defaults.
 * toJson writes every property in the same order as the key table.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDto>() {
    /**
     * Key table for selectName: each name's position is its branch number in fromJson's when.
     * Inserting or reordering a name here shifts every later branch, and the when must change to
     * match. Names match exactly, so a JSON key written "shareUrl" is not recognised and falls to
     * the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "author",
        "shareurl",
        "summary",
        "grade",
        "cover",
        "narrator",
        "translator",
        "language",
        "published",
        "ebooklength",
        "audiobooklength",
        "genres",
        "editions",
        "upcomingeditions",
        "markets",
        "series",
        "contenttypetags",
        "relatedreadingsurl",
        "authorurl",
        "narratorurl",
        "translatorurl",
        "type")

    /**
     * Primitive int type, used only for the required id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * One instance serves all fourteen String? properties, in both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The boxed Float type lets a JSON null give a null grade instead of failing.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "grade")

    /**
     * Boxed Int shared by ebookLength and audiobookLength, which, unlike id, may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "ebookLength")

    private val nullableListOfGenreAdapter: JsonAdapter<List<BookDto.Genre>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookDto.Genre::class.java),
        emptySet(), "genres")

    /**
     * Shared by editions and upcomingEditions, since both hold the same element type.
     */
    private val nullableListOfEditionAdapter: JsonAdapter<List<BookDto.Edition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookDto.Edition::class.java),
        emptySet(), "editions")

    /**
     * Used for markets, which may be null; contentTypeTags has its own List<String> adapter below
     * because a null there is rejected.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "markets")

    private val nullableSeriesAdapter: JsonAdapter<BookDto.Series?> =
        moshi.adapter(BookDto.Series::class.java, emptySet(), "series")

    /**
     * Only contentTypeTags uses this; fromJson turns a null result into a JsonDataException.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "contentTypeTags")

    /**
     * Reads one JSON object field by field into locals, dispatching on the index that selectName
     * returns. It validates id after the object closes, then assembles the result from the class
     * defaults plus whatever keys were present.
     */
    override fun fromJson(reader: JsonReader): BookDto {
        var id: Int? = null
        var title: String? = null
        var author: String? = null
        var shareUrl: String? = null
        var summary: String? = null
        var grade: Float? = null
        var cover: String? = null
        var narrator: String? = null
        var translator: String? = null
        var language: String? = null
        var published: String? = null
        var ebookLength: Int? = null
        var audiobookLength: Int? = null
        var genres: List<BookDto.Genre>? = null
        var editions: List<BookDto.Edition>? = null
        var upcomingEditions: List<BookDto.Edition>? = null
        var markets: List<String>? = null
        var series: BookDto.Series? = null
        var contentTypeTags: List<String>? = null
        var relatedReadingsUrl: String? = null
        var authorUrl: String? = null
        var narratorUrl: String? = null
        var translatorUrl: String? = null
        var type: String? = null

        // A flag marks that a key appeared, even with a null value; the null local alone cannot
        // tell "title": null from a missing title. id and contentTypeTags have no flag because a
        // null for either throws before it is stored.
        var titleSet = 0
        var authorSet = 0
        var shareUrlSet = 0
        var summarySet = 0
        var gradeSet = 0
        var coverSet = 0
        var narratorSet = 0
        var translatorSet = 0
        var languageSet = 0
        var publishedSet = 0
        var ebookLengthSet = 0
        var audiobookLengthSet = 0
        var genresSet = 0
        var editionsSet = 0
        var upcomingEditionsSet = 0
        var marketsSet = 0
        var seriesSet = 0
        var relatedReadingsUrlSet = 0
        var authorUrlSet = 0
        var narratorUrlSet = 0
        var translatorUrlSet = 0
        var typeSet = 0

        // Throws unless the next token opens an object.
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one and the flag simply
        // stays 1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id fails here with a "Non-null" message, separate from the
                // "Required property" error for an id that is absent.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = 1
                }
                2 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    authorSet = 1
                }
                3 -> {
                    shareUrl = nullableStringAdapter.fromJson(reader)
                    shareUrlSet = 1
                }
                4 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    summarySet = 1
                }
                5 -> {
                    grade = nullableFloatAdapter.fromJson(reader)
                    gradeSet = 1
                }
                6 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    coverSet = 1
                }
                7 -> {
                    narrator = nullableStringAdapter.fromJson(reader)
                    narratorSet = 1
                }
                8 -> {
                    translator = nullableStringAdapter.fromJson(reader)
                    translatorSet = 1
                }
                9 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    languageSet = 1
                }
                10 -> {
                    published = nullableStringAdapter.fromJson(reader)
                    publishedSet = 1
                }
                11 -> {
                    ebookLength = nullableIntAdapter.fromJson(reader)
                    ebookLengthSet = 1
                }
                12 -> {
                    audiobookLength = nullableIntAdapter.fromJson(reader)
                    audiobookLengthSet = 1
                }
                13 -> {
                    genres = nullableListOfGenreAdapter.fromJson(reader)
                    genresSet = 1
                }
                14 -> {
                    editions = nullableListOfEditionAdapter.fromJson(reader)
                    editionsSet = 1
                }
                15 -> {
                    upcomingEditions = nullableListOfEditionAdapter.fromJson(reader)
                    upcomingEditionsSet = 1
                }
                16 -> {
                    markets = nullableListOfStringAdapter.fromJson(reader)
                    marketsSet = 1
                }
                17 -> {
                    series = nullableSeriesAdapter.fromJson(reader)
                    seriesSet = 1
                }
                // A null contentTypeTags is rejected immediately, so after the loop this local is
                // null only when the key was absent.
                18 -> contentTypeTags = listOfStringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'contentTypeTags' was null at ${reader.path}")
                19 -> {
                    relatedReadingsUrl = nullableStringAdapter.fromJson(reader)
                    relatedReadingsUrlSet = 1
                }
                20 -> {
                    authorUrl = nullableStringAdapter.fromJson(reader)
                    authorUrlSet = 1
                }
                21 -> {
                    narratorUrl = nullableStringAdapter.fromJson(reader)
                    narratorUrlSet = 1
                }
                22 -> {
                    translatorUrl = nullableStringAdapter.fromJson(reader)
                    translatorUrlSet = 1
                }
                23 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value is discarded whatever its shape, nested objects and
                    // arrays included, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the id check, so the error path reported below points
        // past the whole object.
        reader.endObject()
        // For {"title":"X"}, id is still null here and parsing fails, even though every other
        // field is optional.
        if (id == null) {
            throw JsonDataException("Required property 'id' missing at ${reader.path}")
        }
        // Compiles only because every BookDto property except id has a default; those defaults are
        // what absent keys fall back to in the copy below.
        val result = BookDto(
            id = id
        )

        // For {"id":7,"title":null}, titleSet is 1, so title becomes null. author was absent, so
        // it keeps result.author, the class default. contentTypeTags can use ?: instead of a flag
        // because a present value is never null at this point.
        return result.copy(
            title = if (titleSet == 1) title else result.title,
            author = if (authorSet == 1) author else result.author,
            shareUrl = if (shareUrlSet == 1) shareUrl else result.shareUrl,
            summary = if (summarySet == 1) summary else result.summary,
            grade = if (gradeSet == 1) grade else result.grade,
            cover = if (coverSet == 1) cover else result.cover,
            narrator = if (narratorSet == 1) narrator else result.narrator,
            translator = if (translatorSet == 1) translator else result.translator,
            language = if (languageSet == 1) language else result.language,
            published = if (publishedSet == 1) published else result.published,
            ebookLength = if (ebookLengthSet == 1) ebookLength else result.ebookLength,
            audiobookLength = if (audiobookLengthSet == 1) audiobookLength else
            result.audiobookLength,
            genres = if (genresSet == 1) genres else result.genres,
            editions = if (editionsSet == 1) editions else result.editions,
            upcomingEditions = if (upcomingEditionsSet == 1) upcomingEditions else
                result.upcomingEditions,
            markets = if (marketsSet == 1) markets else result.markets,
            series = if (seriesSet == 1) series else result.series,
            contentTypeTags = contentTypeTags ?: result.contentTypeTags,
            relatedReadingsUrl = if (relatedReadingsUrlSet == 1) relatedReadingsUrl else
                result.relatedReadingsUrl,
            authorUrl = if (authorUrlSet == 1) authorUrl else result.authorUrl,
            narratorUrl = if (narratorUrlSet == 1) narratorUrl else result.narratorUrl,
            translatorUrl = if (translatorUrlSet == 1) translatorUrl else result.translatorUrl,
            type = if (typeSet == 1) type else result.type
        )
    }

    /**
     * Writes all twenty-four keys in a fixed order, using the same lowercase names that the reader
     * expects, so output from this method reads back through fromJson. A null BookDto is refused;
     * callers that need to write null must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: BookDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Null properties go through their adapters as JSON nulls. Moshi's JsonWriter drops such
        // name/value pairs unless serializeNulls is enabled on it.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("shareurl")
        nullableStringAdapter.toJson(writer, value.shareUrl)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value.summary)
        writer.name("grade")
        nullableFloatAdapter.toJson(writer, value.grade)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("narrator")
        nullableStringAdapter.toJson(writer, value.narrator)
        writer.name("translator")
        nullableStringAdapter.toJson(writer, value.translator)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("published")
        nullableStringAdapter.toJson(writer, value.published)
        writer.name("ebooklength")
        nullableIntAdapter.toJson(writer, value.ebookLength)
        writer.name("audiobooklength")
        nullableIntAdapter.toJson(writer, value.audiobookLength)
        writer.name("genres")
        nullableListOfGenreAdapter.toJson(writer, value.genres)
        writer.name("editions")
        nullableListOfEditionAdapter.toJson(writer, value.editions)
        writer.name("upcomingeditions")
        nullableListOfEditionAdapter.toJson(writer, value.upcomingEditions)
        writer.name("markets")
        nullableListOfStringAdapter.toJson(writer, value.markets)
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value.series)
        writer.name("contenttypetags")
        listOfStringAdapter.toJson(writer, value.contentTypeTags)
        writer.name("relatedreadingsurl")
        nullableStringAdapter.toJson(writer, value.relatedReadingsUrl)
        writer.name("authorurl")
        nullableStringAdapter.toJson(writer, value.authorUrl)
        writer.name("narratorurl")
        nullableStringAdapter.toJson(writer, value.narratorUrl)
        writer.name("translatorurl")
        nullableStringAdapter.toJson(writer, value.translatorUrl)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Fixed text returned when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BookDto)"
    }
}
