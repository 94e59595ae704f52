/*
 * Reads and writes DiscoveryLinks as a JSON object of thirteen named Link entries, and hands every
 * entry to one shared Link adapter taken from the Moshi instance. fromJson walks the object key by
 * key and matches each name against a fixed table. It stores each Link in a local, rejects JSON
 * null at once, and builds the model only after the object is closed and all thirteen links are
 * present. toJson emits the same thirteen names in one fixed order. All state is set at
 * construction and never changes afterwards.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class DiscoveryLinksJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryLinks>() {
    /**
     * Each name's position in this table is the index that selectName returns, so the when
     * branches 0 to 12 depend on this exact order. Inserting a name mid-list would shift every
     * later branch onto the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reviews", "swiftReviews",
            "searchSuggestions", "searchAppLink", "books", "appSearchBooks", "appSearchAuthors",
            "appSearchNarrators", "appSearchSuggestions", "myUpvotes", "chapters", "contributor",
            "booksByBadge")

    /**
     * One adapter, looked up once at construction, serves all thirteen fields because each of them
     * is a Link.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "reviews")

    override fun toString(): String = "GeneratedJsonAdapter(DiscoveryLinks)"

    /**
     * Accepts keys in any order. Unknown keys are skipped, and a key repeated in the input keeps
     * its last value. A JSON null on any known key throws at once, and a known key that never
     * appears throws after endObject.
     */
    override fun fromJson(reader: JsonReader): DiscoveryLinks {
        // Each local stays null until its key is read. A null that is read is thrown on at once,
        // so a local that is still null at the constructor always means its key was absent.
        var reviews: Link? = null
        var swiftReviews: Link? = null
        var searchSuggestions: Link? = null
        var searchAppLink: Link? = null
        var books: Link? = null
        var appSearchBooks: Link? = null
        var appSearchAuthors: Link? = null
        var appSearchNarrators: Link? = null
        var appSearchSuggestions: Link? = null
        var myUpvotes: Link? = null
        var chapters: Link? = null
        var contributor: Link? = null
        var booksByBadge: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If linkAdapter yields null, as for a JSON null value, the error is raised here
                // with both the property name and the JSON key. The null is never left to look
                // like an absent key.
                0 -> {
                    reviews = linkAdapter.fromJson(reader)
                    if (reviews == null) {
                        throw Util.unexpectedNull("reviews", "reviews", reader)
                    }
                }
                1 -> {
                    swiftReviews = linkAdapter.fromJson(reader)
                    if (swiftReviews == null) {
                        throw Util.unexpectedNull("swiftReviews", "swiftReviews", reader)
                    }
                }
                2 -> {
                    searchSuggestions = linkAdapter.fromJson(reader)
                    if (searchSuggestions == null) {
                        throw Util.unexpectedNull("searchSuggestions", "searchSuggestions", reader)
                    }
                }
                3 -> {
                    searchAppLink = linkAdapter.fromJson(reader)
                    if (searchAppLink == null) {
                        throw Util.unexpectedNull("searchAppLink", "searchAppLink", reader)
                    }
                }
                4 -> {
                    books = linkAdapter.fromJson(reader)
                    if (books == null) {
                        throw Util.unexpectedNull("books", "books", reader)
                    }
                }
                5 -> {
                    appSearchBooks = linkAdapter.fromJson(reader)
                    if (appSearchBooks == null) {
                        throw Util.unexpectedNull("appSearchBooks", "appSearchBooks", reader)
                    }
                }
                6 -> {
                    appSearchAuthors = linkAdapter.fromJson(reader)
                    if (appSearchAuthors == null) {
                        throw Util.unexpectedNull("appSearchAuthors", "appSearchAuthors", reader)
                    }
                }
                7 -> {
                    appSearchNarrators = linkAdapter.fromJson(reader)
                    if (appSearchNarrators == null) {
                        throw Util.unexpectedNull("appSearchNarrators",
                                "appSearchNarrators", reader)
                    }
                }
                8 -> {
                    appSearchSuggestions = linkAdapter.fromJson(reader)
                    if (appSearchSuggestions == null) {
                        throw Util.unexpectedNull("appSearchSuggestions",
                                "appSearchSuggestions", reader)
                    }
                }
                9 -> {
                    myUpvotes = linkAdapter.fromJson(reader)
                    if (myUpvotes == null) {
                        throw Util.unexpectedNull("myUpvotes", "myUpvotes", reader)
                    }
                }
                10 -> {
                    chapters = linkAdapter.fromJson(reader)
                    if (chapters == null) {
                        throw Util.unexpectedNull("chapters", "chapters", reader)
                    }
                }
                11 -> {
                    contributor = linkAdapter.fromJson(reader)
                    if (contributor == null) {
                        throw Util.unexpectedNull("contributor", "contributor", reader)
                    }
                }
                12 -> {
                    booksByBadge = linkAdapter.fromJson(reader)
                    if (booksByBadge == null) {
                        throw Util.unexpectedNull("booksByBadge", "booksByBadge", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated top to bottom, so the first absent field in this list is
        // the one reported. An object holding only reviews fails with a missing-property error
        // naming swiftReviews, even if later keys are absent too.
        return DiscoveryLinks(
                reviews = reviews ?: throw Util.missingProperty("reviews", "reviews", reader),
                swiftReviews = swiftReviews ?: throw Util.missingProperty("swiftReviews", "swiftReviews", reader),
                searchSuggestions = searchSuggestions ?: throw Util.missingProperty("searchSuggestions", "searchSuggestions", reader),
                searchAppLink = searchAppLink ?: throw Util.missingProperty("searchAppLink", "searchAppLink", reader),
                books = books ?: throw Util.missingProperty("books", "books", reader),
                appSearchBooks = appSearchBooks ?: throw Util.missingProperty("appSearchBooks", "appSearchBooks", reader),
                appSearchAuthors = appSearchAuthors ?: throw Util.missingProperty("appSearchAuthors", "appSearchAuthors", reader),
                appSearchNarrators = appSearchNarrators ?: throw Util.missingProperty("appSearchNarrators", "appSearchNarrators", reader),
                appSearchSuggestions = appSearchSuggestions ?: throw Util.missingProperty("appSearchSuggestions", "appSearchSuggestions", reader),
                myUpvotes = myUpvotes ?: throw Util.missingProperty("myUpvotes", "myUpvotes", reader),
                chapters = chapters ?: throw Util.missingProperty("chapters", "chapters", reader),
                contributor = contributor ?: throw Util.missingProperty("contributor", "contributor", reader),
                booksByBadge = booksByBadge ?: throw Util.missingProperty("booksByBadge", "booksByBadge", reader)
        )
    }

    /**
     * A null value is refused with NullPointerException rather than written as JSON null; wrapping
     * the adapter with nullSafe() is how to write null. Each field is then passed to linkAdapter
     * as it is.
     */
    override fun toJson(writer: JsonWriter, value_: DiscoveryLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // These calls fix the output key order, which does not follow the order the keys had when
        // read. fromJson accepts any key order.
        writer.beginObject()
        writer.name("reviews")
        linkAdapter.toJson(writer, value_.reviews)
        writer.name("swiftReviews")
        linkAdapter.toJson(writer, value_.swiftReviews)
        writer.name("searchSuggestions")
        linkAdapter.toJson(writer, value_.searchSuggestions)
        writer.name("searchAppLink")
        linkAdapter.toJson(writer, value_.searchAppLink)
        writer.name("books")
        linkAdapter.toJson(writer, value_.books)
        writer.name("appSearchBooks")
        linkAdapter.toJson(writer, value_.appSearchBooks)
        writer.name("appSearchAuthors")
        linkAdapter.toJson(writer, value_.appSearchAuthors)
        writer.name("appSearchNarrators")
        linkAdapter.toJson(writer, value_.appSearchNarrators)
        writer.name("appSearchSuggestions")
        linkAdapter.toJson(writer, value_.appSearchSuggestions)
        writer.name("myUpvotes")
        linkAdapter.toJson(writer, value_.myUpvotes)
        writer.name("chapters")
        linkAdapter.toJson(writer, value_.chapters)
        writer.name("contributor")
        linkAdapter.toJson(writer, value_.contributor)
        writer.name("booksByBadge")
        linkAdapter.toJson(writer, value_.booksByBadge)
        writer.endObject()
    }
}
