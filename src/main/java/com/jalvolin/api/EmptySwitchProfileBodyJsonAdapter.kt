/*
 * Moshi adapter that reads any JSON object into a new EmptySwitchProfileBody by discarding every
 * member, and writes each instance as an empty object.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmptySwitchProfileBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmptySwitchProfileBody>() {
    /**
     * With an empty name list, selectName returns -1 for every key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): EmptySwitchProfileBody {
        reader.beginObject()

        while (reader.hasNext()) {
            // Each key is skipped along with its value of any type, so {"a":[1,2]} still yields an
            // empty body.
            if (reader.selectName(options) == -1) {
                reader.skipName()
                reader.skipValue()
            }
        }

        reader.endObject()
        return EmptySwitchProfileBody()
    }

    override fun toJson(
        writer: JsonWriter,
        value: EmptySwitchProfileBody?,
    ) {
        // Null is rejected here, and a nullable value has to go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EmptySwitchProfileBody)"
}
