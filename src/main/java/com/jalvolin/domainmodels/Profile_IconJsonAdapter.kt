/*
 * Converts a Profile.Icon to and from a JSON object whose only known key is id. It uses the same
 * read-then-validate pattern as the Profile adapter, with one string adapter from Moshi.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class Profile_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Profile.Icon>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A null Icon throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Profile.Icon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Profile.Icon {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws; any other key is skipped with its value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"x","extra":1} gives Icon("x"), while {} throws missingProperty for
        // id.
        return Profile.Icon(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile.Icon)"
    }

}
