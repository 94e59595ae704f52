/*
 * Converts ApiProfile.Icon to and from a one-key JSON object holding its string id. Other keys are
 * skipped on reading, and the id must be present and non-null.
 */
package com.jalvolin.api.user.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiProfile_IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProfile.Icon>() {

    /**
     * Only "id" maps to branch 0; every other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): ApiProfile.Icon {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A numeric id such as 7 is not accepted by Moshi's string reading unless that
                // number is quoted.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after the closing brace, so an object like {} fails here with a
        // missing-property error.
        return ApiProfile.Icon(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiProfile.Icon?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(")
        append("ApiProfile.Icon")
        append(')')
    }
}
