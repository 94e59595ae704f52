/*
 * Reads and writes ApiBookListResponse JSON with Moshi by delegating each field to a per-type
 * adapter fetched once from the Moshi instance. fromJson walks the object's keys, keeps each value
 * in a local and records in a bit mask which defaulted fields appeared. When all five appeared it
 * calls the primary constructor; otherwise it calls the Kotlin default-arguments constructor
 * through reflection and caches that constructor in constructorRef. Reading fails unless embedded,
 * links and count are present and non-null. toJson writes all eight keys in a fixed order.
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
import java.lang.reflect.Constructor

class ApiBookListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these names means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_embedded", "_links", "count", "filter",
            "filteroptions", "sort", "page", "title",
        )

    private val embeddedAdapter: JsonAdapter<ApiBookListResponse.Embedded> =
        moshi.adapter(ApiBookListResponse.Embedded::class.java, emptySet(), "embedded")

    private val linksAdapter: JsonAdapter<ApiBookListResponse.Links> =
        moshi.adapter(ApiBookListResponse.Links::class.java, emptySet(), "links")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val filterAdapter: JsonAdapter<ApiBookListResponse.Filter> =
        moshi.adapter(ApiBookListResponse.Filter::class.java, emptySet(), "filter")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "filterOptions")

    private val nullableSortAdapter: JsonAdapter<ApiBookListResponse.Sort?> =
        moshi.adapter(ApiBookListResponse.Sort::class.java, emptySet(), "sort")

    private val nullablePageAdapter: JsonAdapter<ApiBookListResponse.Page?> =
        moshi.adapter(ApiBookListResponse.Page::class.java, emptySet(), "page")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This is filled on the first read that omits a defaulted key. It is volatile so other threads
     * see the cached constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBookListResponse>? = null

    override fun fromJson(reader: JsonReader): ApiBookListResponse {
        reader.beginObject()
        var embedded: ApiBookListResponse.Embedded? = null
        var links: ApiBookListResponse.Links? = null
        var count: Int? = null
        var filter: ApiBookListResponse.Filter? = null
        var filterOptions: List<String>? = null
        var sort: ApiBookListResponse.Sort? = null
        var page: ApiBookListResponse.Page? = null
        var title: String? = null
        // The mask starts with every bit set, and bits 3 to 7 stand for the parameter positions of
        // filter, filterOptions, sort, page and title. Reading a key clears its bit, and any bit
        // still set tells the default-arguments constructor to use the declared default.
        var maskValue = -1
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 ->
                    embedded = embeddedAdapter.fromJson(reader)
                        ?: throw unexpectedNull("embedded", "_embedded", reader)

                1 ->
                    links = linksAdapter.fromJson(reader)
                        ?: throw unexpectedNull("links", "_links", reader)

                2 ->
                    count = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("count", "count", reader)

                3 -> {
                    filter = filterAdapter.fromJson(reader)
                        ?: throw unexpectedNull("filter", "filter", reader)
                    // This clears bit 3, which is filter's position among the constructor
                    // parameters.
                    maskValue = maskValue and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    filterOptions = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("filterOptions", "filteroptions", reader)
                    maskValue = maskValue and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    // An explicit null is accepted for sort, page and title and still clears the
                    // bit, which gives the same null as the default.
                    sort = nullableSortAdapter.fromJson(reader)
                    maskValue = maskValue and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    page = nullablePageAdapter.fromJson(reader)
                    maskValue = maskValue and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    maskValue = maskValue and 0xFFFFFF7F.toInt()
                }

                -1 -> {
                    // The name and its value are both consumed so the loop stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constant 0xFFFFFF07 means bits 3 to 7 are all cleared. For example, a body lacking
        // only filter ends at 0xFFFFFF0F, so it takes the reflective path with bit 3 set and
        // receives Filter().
        return if (maskValue == 0xFFFFFF07.toInt()) {
            // The mask proves filter and filterOptions were read, and a null for either throws
            // earlier, so both casts succeed.
            ApiBookListResponse(
                embedded = embedded ?: throw missingProperty("embedded", "_embedded", reader),
                links = links ?: throw missingProperty("links", "_links", reader),
                count = count ?: throw missingProperty("count", "count", reader),
                filter = filter as ApiBookListResponse.Filter,
                filterOptions = filterOptions as List<String>,
                sort = sort,
                page = page,
                title = title,
            )
        } else {
            // The parameter list is the eight properties followed by an int mask and the marker,
            // which matches the Kotlin constructor that applies the defaults.
            val ctor = constructorRef
                ?: ApiBookListResponse::class.java.getDeclaredConstructor(
                    ApiBookListResponse.Embedded::class.java,
                    ApiBookListResponse.Links::class.java,
                    Int::class.javaPrimitiveType,
                    ApiBookListResponse.Filter::class.java,
                    List::class.java,
                    ApiBookListResponse.Sort::class.java,
                    ApiBookListResponse.Page::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Required arguments are checked before the call, so a missing required key throws
            // missingProperty just as on the direct path. The trailing null fills the marker slot.
            ctor.newInstance(
                embedded ?: throw missingProperty("embedded", "_embedded", reader),
                links ?: throw missingProperty("links", "_links", reader),
                count ?: throw missingProperty("count", "count", reader),
                filter,
                filterOptions,
                sort,
                page,
                title,
                maskValue,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiBookListResponse?,
    ) {
        // Null input is rejected instead of being written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All eight keys are written in the same order whatever the values, including sort, page
        // and title when they are null.
        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value_.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("filter")
        filterAdapter.toJson(writer, value_.filter)
        writer.name("filteroptions")
        listOfStringAdapter.toJson(writer, value_.filterOptions)
        writer.name("sort")
        nullableSortAdapter.toJson(writer, value_.sort)
        writer.name("page")
        nullablePageAdapter.toJson(writer, value_.page)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse)"
}
