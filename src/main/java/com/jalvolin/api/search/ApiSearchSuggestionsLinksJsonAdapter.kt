/*
 * Converts ApiSearchSuggestionsLinks to and from JSON, mapping the JSON key "search" to
 * searchLink. It delegates the Link value itself to Moshi's adapter for Link.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ApiSearchSuggestionsLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSearchSuggestionsLinks>() {
    /**
     * The only option, so selectName returns 0 for "search" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "searchLink")

    override fun fromJson(reader: JsonReader): ApiSearchSuggestionsLinks {
        var searchLink: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both the property and the JSON key, for example searchLink and
                // search, so a failure can be traced to the payload.
                0 -> searchLink = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchLink", "search", reader)
            }
        }
        reader.endObject()
        // An object with no "search" key fails here with missingProperty after all its other keys
        // are skipped.
        return ApiSearchSuggestionsLinks(
            searchLink = searchLink ?: throw Util.missingProperty("searchLink", "search", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchSuggestionsLinks?) {
        // Null is not written as JSON null; the call throws unless the adapter is wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search")
        linkAdapter.toJson(writer, value_.searchLink)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiSearchSuggestionsLinks").append(')')
    }
}
