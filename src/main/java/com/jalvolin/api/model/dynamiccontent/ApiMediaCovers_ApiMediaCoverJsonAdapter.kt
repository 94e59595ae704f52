/*
 * Converts ApiMediaCover to and from a JSON object holding a single string under "imageurl",
 * stored in the Kotlin property imageUrl. fromJson walks the object's keys, skips unknown ones and
 * requires "imageurl" to be present and non-null. toJson writes back under the same lowercase key,
 * so a round trip keeps the JSON name.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.model.dynamiccontent.ApiMediaCovers.ApiMediaCover
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiMediaCovers_ApiMediaCoverJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiMediaCover>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageurl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "imageUrl")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ApiMediaCovers.ApiMediaCover").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiMediaCover {
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the Kotlin property imageUrl and the JSON key imageurl, so
                // the message points to either side.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("imageUrl", "imageurl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking "imageurl", such as {}, leaves imageUrl null and fails here with
        // missingProperty instead of building a cover.
        return ApiMediaCover(
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageurl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaCover?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageurl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
