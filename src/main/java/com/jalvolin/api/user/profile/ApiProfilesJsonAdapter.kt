/*
 * Converts ApiProfiles to and from a JSON object whose only mapped key is "_embedded". Reading
 * hands that value to the Embedded adapter from Moshi, ignores other keys, and requires
 * "_embedded" to be present and non-null. Writing emits just that key.
 */
package com.jalvolin.api.user.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiProfilesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProfiles>() {

    private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

    /**
     * The profile list is parsed inside this delegate, not here, so its absence is not an error at
     * this level.
     */
    private val embeddedAdapter: JsonAdapter<ApiProfiles.Embedded> = moshi.adapter(
        ApiProfiles.Embedded::class.java,
        emptySet(),
        "embeddedProfiles"
    )

    override fun fromJson(reader: JsonReader): ApiProfiles {
        var embeddedProfiles: ApiProfiles.Embedded? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "_embedded": null fails even though the list inside Embedded may itself be null.
                0 -> embeddedProfiles = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "embeddedProfiles", "_embedded", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A body such as {"profiles": []} without the wrapper fails here, because profiles sits
        // outside "_embedded".
        return ApiProfiles(
            embeddedProfiles = embeddedProfiles
                ?: throw Util.missingProperty("embeddedProfiles", "_embedded", reader)
        )
    }

    /**
     * Like the other adapters, this one refuses null unless it is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ApiProfiles?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embeddedProfiles)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 33) {
        append("GeneratedJsonAdapter(")
        append("ApiProfiles")
        append(')')
    }
}
