/*
 * Converts the per-sample links object, whose single recognised member is appsearch, to
 * ApiSearchSample.Links and back. The JSON name appsearch corresponds to the Kotlin property
 * searchLink, so error messages carry both names, and toJson writes searchLink back under
 * appsearch. The link itself is read and written by the adapter Moshi supplies for Link.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSample_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSample.Links>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "appsearch",
        )

    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "searchLink",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSample.Links"})"

    override fun fromJson(reader: JsonReader): ApiSearchSample.Links {
        var appsearch: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null appsearch value fails here immediately with unexpectedNull. Any other
                // member of the object is skipped.
                0 ->
                    appsearch =
                        linkAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "searchLink",
                                "appsearch",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throws only when appsearch never appeared, for example for an empty {} object.
        return ApiSearchSample.Links(
            searchLink = appsearch ?: throw missingProperty("searchLink", "appsearch", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSample.Links?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appsearch")
        linkAdapter.toJson(writer, value.searchLink)
        writer.endObject()
    }
}
