/*
 * Converts the JSON object of a book list response to and from ApiBookListResponse. Each nested
 * object or list is delegated to an adapter that is taken from the Moshi instance once, at
 * construction. fromJson reads keys in any order into local variables and records in an int bit
 * mask which defaulted properties were absent. It then calls the primary constructor when all of
 * them were present, or otherwise the Kotlin defaults constructor, which is found by reflection
 * and cached. Required _embedded, _links and count raise an error when missing or null, and toJson
 * writes all ten keys back under the names fromJson reads.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no state between calls apart from the resolved adapters and the cached constructor, so one
 * instance can serve many reads and writes.
 */
class ApiBookListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson rely on it; adding or reordering a key means changing both places and the matching
     * mask bits.
     */
    private val options =
        JsonReader.Options.of(
            "_embedded",
            "_links",
            "count",
            "filter",
            "filteroptions",
            "sort",
            "page",
            "title",
            "description",
            "tagid",
        )

    /**
     * Resolved once from the Moshi instance at construction and reused by every fromJson and
     * toJson call.
     */
    private val embeddedAdapter: JsonAdapter<ApiBookListResponse.Embedded> =
        moshi.adapter(
            ApiBookListResponse.Embedded::class.java,
            emptySet(),
            "embedded",
        )

    private val linksAdapter: JsonAdapter<ApiBookListResponse.Links> =
        moshi.adapter(
            ApiBookListResponse.Links::class.java,
            emptySet(),
            "links",
        )

    /**
     * Used only for count; the primitive int type is requested, and a null result still throws in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "count",
        )

    private val filterAdapter: JsonAdapter<ApiBookListResponse.Filter> =
        moshi.adapter(
            ApiBookListResponse.Filter::class.java,
            emptySet(),
            "filter",
        )

    /**
     * Reads and writes the filteroptions key as a list of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "filterOptions",
        )

    /**
     * The nullable adapters let sort and page be JSON null, which fromJson stores as null rather
     * than rejecting.
     */
    private val nullableSortAdapter: JsonAdapter<ApiBookListResponse.Sort?> =
        moshi.adapter(
            ApiBookListResponse.Sort::class.java,
            emptySet(),
            "sort",
        )

    private val nullablePageAdapter: JsonAdapter<ApiBookListResponse.Page?> =
        moshi.adapter(
            ApiBookListResponse.Page::class.java,
            emptySet(),
            "page",
        )

    /**
     * Shared by title, description and tagid, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    @Volatile
    private var constructorRef: Constructor<ApiBookListResponse>? = null

    /**
     * Expects the reader positioned at the start of an object and leaves it past the closing
     * brace; all validation of required keys happens after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): ApiBookListResponse {
        reader.beginObject()
        // embedded, links and count get no mask bit because they have no default; the seven other
        // properties use bit 1 shl index, from 0x8 for filter (index 3) to 0x200 for tagId (index
        // 9).
        var embedded: ApiBookListResponse.Embedded? = null
        // Set bits mark properties left to their default values
        var mask0 = -1
        var links: ApiBookListResponse.Links? = null
        var count: Int? = null
        var filter: ApiBookListResponse.Filter? = null
        var filterOptions: List<String>? = null
        var sort: ApiBookListResponse.Sort? = null
        var page: ApiBookListResponse.Page? = null
        var title: String? = null
        var description: String? = null
        var tagId: String? = null
        // Keys are handled in whatever order they arrive; a repeated key simply overwrites the
        // earlier value, and its bit stays cleared.
        while (reader.hasNext()) {
            // selectName gives the index of the key within options, or -1 for a key not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value moves the reader to the next key, so
                    // unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required property: a JSON null throws at once, naming both the Kotlin
                    // property and the JSON key, while a missing key is only detected after the
                    // loop.
                    embedded =
                        embeddedAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "embedded",
                                "_embedded",
                                reader,
                            )
                }
                1 ->
                    links =
                        linksAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "links",
                                "_links",
                                reader,
                            )
                2 -> {
                    count =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "count",
                                "count",
                                reader,
                            )
                }
                3 -> {
                    filter =
                        filterAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "filter",
                                "filter",
                                reader,
                            )
                    // Clearing bit 0x8 records that filter came from the JSON; if it stayed set,
                    // the defaults constructor would discard the read value and use the default.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    filterOptions =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "filterOptions",
                                "filteroptions",
                                reader,
                            )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // A JSON null is accepted and stored, and the bit is still cleared, so an
                    // explicit null replaces the default for sort instead of falling back to it.
                    sort = nullableSortAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    page = nullablePageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    tagId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -1017 is -1 with bits 0x8 through 0x200 cleared (0x3F8 = 1016). That happens only when
        // filter, filteroptions, sort, page, title, description and tagid all appeared, so no
        // default is needed and reflection is avoided.
        if (mask0 == -1017) {
            // The casts of filter and filterOptions cannot fail here because their branches reject
            // null and their cleared bits prove they were assigned.
            return ApiBookListResponse(
                embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
                links = links ?: throw Util.missingProperty("links", "_links", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                filter = filter as ApiBookListResponse.Filter,
                filterOptions = filterOptions as List<String>,
                sort = sort,
                page = page,
                title = title,
                description = description,
                tagId = tagId,
            )
        }
        // Reached when any defaulted key was absent. For example, JSON without sort and title
        // leaves bits 0x20 and 0x80 set, so mask0 is -1017 + 32 + 128 = -857. The parameter list
        // must mirror the declared parameters in order, followed by the int mask and the marker
        // class that Kotlin adds to a constructor with default arguments.
        val localConstructor: Constructor<ApiBookListResponse> =
            this.constructorRef
                ?: ApiBookListResponse::class.java
                    .getDeclaredConstructor(
                        ApiBookListResponse.Embedded::class.java,
                        ApiBookListResponse.Links::class.java,
                        Int::class.javaPrimitiveType,
                        ApiBookListResponse.Filter::class.java,
                        List::class.java,
                        ApiBookListResponse.Sort::class.java,
                        ApiBookListResponse.Page::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Required values are still checked here, because the mask cannot supply them; values
        // passed for parameters whose bit is set are ignored in favour of defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            links ?: throw Util.missingProperty("links", "_links", reader),
            count ?: throw Util.missingProperty("count", "count", reader),
            filter,
            filterOptions,
            sort,
            page,
            title,
            description,
            tagId,
            mask0,
            null,
        )
    }

    /**
     * Writes one JSON object with keys in the same order as options and under the same names
     * fromJson reads, so the output can be read back by this adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBookListResponse?,
    ) {
        // Null is rejected here; a caller that must write null uses this adapter's nullSafe
        // wrapper, which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("filter")
        filterAdapter.toJson(writer, value.filter)
        writer.name("filteroptions")
        listOfStringAdapter.toJson(writer, value.filterOptions)
        writer.name("sort")
        nullableSortAdapter.toJson(writer, value.sort)
        writer.name("page")
        nullablePageAdapter.toJson(writer, value.page)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("tagid")
        nullableStringAdapter.toJson(writer, value.tagId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse)"
}
