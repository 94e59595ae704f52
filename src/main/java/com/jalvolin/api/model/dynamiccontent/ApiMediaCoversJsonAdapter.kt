/*
 * Reads and writes ApiMediaCovers as a JSON object with a required "images" array, handing the
 * array to the List<ApiMediaCover> adapter that Moshi supplies. fromJson skips unknown keys and
 * keeps the last "images" value if the key repeats. For example,
 * {"images":[{"imageurl":"a"}],"x":1} yields one cover with imageUrl "a", and "x" is ignored.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.model.dynamiccontent.ApiMediaCovers.ApiMediaCover
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiMediaCoversJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiMediaCovers>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("images")

    private val listOfApiMediaCoverAdapter: JsonAdapter<List<ApiMediaCover>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                ApiMediaCover::class.java), emptySet(), "images")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiMediaCovers").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiMediaCovers {
        var images: List<ApiMediaCover>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "images" value fails here with unexpectedNull, which is a separate error
                // from the missing-key case below.
                0 -> images = listOfApiMediaCoverAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("images", "images", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "images" never appeared, the variable is still null and missingProperty is thrown. An
        // empty array is accepted, but an absent one is not.
        return ApiMediaCovers(
                images = images ?: throw Util.missingProperty("images", "images", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiMediaCovers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        listOfApiMediaCoverAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
