/*
 * Converts the links object of a lite book to and from JSON, whose only known key is the lowercase
 * "nextcontent", with its value handled by a nullable Link adapter. Reading has no default path: a
 * missing key and an explicit null both yield Links(null).
 */
package com.jalvolin.api.book.lite

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiBookLite_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookLite.Links>() {

    private val options: JsonReader.Options = JsonReader.Options.of("nextcontent")

    private val nullableLinkAdapter =
        moshi.adapter<Link?>(Link::class.java, emptySet(), "nextContent")

    override fun fromJson(reader: JsonReader): ApiBookLite.Links? {
        reader.beginObject()
        var nextContent: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value read wins.
                0 -> nextContent = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Other keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiBookLite.Links(nextContent)
    }

    override fun toJson(writer: JsonWriter, value: ApiBookLite.Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Written under the lowercase name even when the link is null.
        writer.name("nextcontent")
        nullableLinkAdapter.toJson(writer, value.nextContent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiBookLite.Links)"
    }
}
