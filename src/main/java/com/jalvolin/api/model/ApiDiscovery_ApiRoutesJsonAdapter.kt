/*
 * Reads and writes the nine-link routes object of the discovery response. Every key is parsed by
 * the same Link adapter, and each result is held in a nullable local until the object ends. Each
 * local is then checked so that any absent key throws. A key that is present but holds JSON null
 * throws earlier, inside the loop. Writing emits all nine keys in a fixed order that matches the
 * options list.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiDiscovery_ApiRoutesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDiscovery.ApiRoutes>() {
    /**
     * selectName returns the position in this list, so branches 0 to 8 depend on this exact order;
     * for example, "tab-search-authors" is index 5 and fills tabSearchAuthors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reviews",
        "search-suggestions",
        "books",
        "search-view",
        "tab-search-books",
        "tab-search-authors",
        "tab-search-narrators",
        "tab-search-suggestions",
        "reviews-my-upvotes"
    )

    /**
     * One adapter serves all nine fields because they share the Link type; the "reviews" label is
     * only the field name passed to the lookup and does not tie the adapter to that field.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "reviews")

    /**
     * As in the outer adapter, a repeated key overwrites its local, so the last value for a key
     * wins.
     */
    override fun fromJson(reader: JsonReader): ApiDiscovery.ApiRoutes {
        var reviews: Link? = null
        var searchSuggestions: Link? = null
        var books: Link? = null
        var searchView: Link? = null
        var tabSearchBooks: Link? = null
        var tabSearchAuthors: Link? = null
        var tabSearchNarrators: Link? = null
        var tabSearchSuggestions: Link? = null
        var myUpvotes: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each error call passes both the Kotlin property name and the JSON key, so a
                    // payload with "search-suggestions": null reports searchSuggestions together
                    // with its JSON name.
                    reviews = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "reviews", "reviews", reader
                    )
                }

                1 -> {
                    searchSuggestions = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "searchSuggestions", "search-suggestions", reader
                    )
                }

                2 -> {
                    books = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "books", "books", reader
                    )
                }

                3 -> {
                    searchView = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "searchView", "search-view", reader
                    )
                }

                4 -> {
                    tabSearchBooks = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tabSearchBooks", "tab-search-books", reader
                    )
                }

                5 -> {
                    tabSearchAuthors = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tabSearchAuthors", "tab-search-authors", reader
                    )
                }

                6 -> {
                    tabSearchNarrators = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tabSearchNarrators", "tab-search-narrators", reader
                    )
                }

                7 -> {
                    tabSearchSuggestions = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tabSearchSuggestions", "tab-search-suggestions", reader
                    )
                }

                8 -> {
                    myUpvotes = linkAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "myUpvotes", "reviews-my-upvotes", reader
                    )
                }

                -1 -> {
                    // unknown name, skip it
                    reader.skipName()
                    // These calls discard the unrecognised key and its whole value, including any
                    // nested object or array, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace before the result is built, leaving the reader
        // positioned for the enclosing ApiDiscovery adapter to continue with the next key.
        reader.endObject()
        // Arguments are evaluated left to right, so the first absent field in this order is the
        // one reported; an object missing both books and myUpvotes reports books.
        return ApiDiscovery.ApiRoutes(
            reviews = reviews ?: throw missingProperty("reviews", "reviews", reader),
            searchSuggestions = searchSuggestions
                ?: throw missingProperty("searchSuggestions", "search-suggestions", reader),
            books = books ?: throw missingProperty("books", "books", reader),
            searchView = searchView ?: throw missingProperty(
                "searchView",
                "search-view",
                reader
            ),
            tabSearchBooks = tabSearchBooks ?: throw missingProperty(
                "tabSearchBooks",
                "tab-search-books",
                reader
            ),
            tabSearchAuthors = tabSearchAuthors ?: throw missingProperty(
                "tabSearchAuthors",
                "tab-search-authors",
                reader
            ),
            tabSearchNarrators = tabSearchNarrators ?: throw missingProperty(
                "tabSearchNarrators", "tab-search-narrators", reader
            ),
            tabSearchSuggestions = tabSearchSuggestions ?: throw missingProperty(
                "tabSearchSuggestions", "tab-search-suggestions", reader
            ),
            myUpvotes = myUpvotes ?: throw missingProperty(
                "myUpvotes",
                "reviews-my-upvotes",
                reader
            )
        )
    }

    /**
     * A null value is refused because this adapter always writes an object; wrapping the adapter
     * with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: ApiDiscovery.ApiRoutes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, and any unknown keys skipped
        // during reading are not written back.
        writer.beginObject()
        writer.name("reviews")
        linkAdapter.toJson(writer, value.reviews)
        writer.name("search-suggestions")
        linkAdapter.toJson(writer, value.searchSuggestions)
        writer.name("books")
        linkAdapter.toJson(writer, value.books)
        writer.name("search-view")
        linkAdapter.toJson(writer, value.searchView)
        writer.name("tab-search-books")
        linkAdapter.toJson(writer, value.tabSearchBooks)
        writer.name("tab-search-authors")
        linkAdapter.toJson(writer, value.tabSearchAuthors)
        writer.name("tab-search-narrators")
        linkAdapter.toJson(writer, value.tabSearchNarrators)
        writer.name("tab-search-suggestions")
        linkAdapter.toJson(writer, value.tabSearchSuggestions)
        writer.name("reviews-my-upvotes")
        linkAdapter.toJson(writer, value.myUpvotes)
        writer.endObject()
    }

    /**
     * 44 matches the built string exactly: 21 characters for the prefix, 22 for
     * ApiDiscovery.ApiRoutes and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiDiscovery.ApiRoutes").append(')')
    }
}
