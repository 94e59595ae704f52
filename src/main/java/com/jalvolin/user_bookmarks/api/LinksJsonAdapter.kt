/*
 * Converts Links to and from a JSON object with one required string key, matching keys by index
 * through a prebuilt options table and skipping any others.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "delete")

    override fun fromJson(reader: JsonReader): Links {
        var delete: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for the delete key and -1 for any other name; a repeated delete
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> delete = stringAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("delete", "delete", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present but null delete already threw unexpectedNull above; an absent key reaches here
        // and throws missingProperty instead.
        return Links(
            delete = delete ?: throw Util.missingProperty("delete", "delete", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Links?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delete")
        stringAdapter.toJson(writer, value.delete)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Links)"
}
