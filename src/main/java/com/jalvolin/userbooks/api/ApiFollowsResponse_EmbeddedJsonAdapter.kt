/*
 * Converts the embedded wrapper object, whose only key, follows, holds a list of follow entries.
 * The list is delegated to a Moshi list adapter, which uses the follow-entry adapter for each
 * element. All other keys are skipped, and a missing or null follows key fails.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiFollowsResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiFollowsResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("follows")

    /**
     * A parameterized List<ApiFollow> type is needed so that Moshi picks an element adapter rather
     * than a raw list adapter.
     */
    private val listOfApiFollowAdapter: JsonAdapter<List<ApiFollowsResponse.ApiFollow>> =
        moshi.adapter<List<ApiFollowsResponse.ApiFollow>>(
            Types.newParameterizedType(List::class.java,
                ApiFollowsResponse.ApiFollow::class.java),
            emptySet(),
            "follows",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFollowsResponse.Embedded)"

    override fun fromJson(reader: JsonReader): ApiFollowsResponse.Embedded {
        var follows: List<ApiFollowsResponse.ApiFollow>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty JSON array is valid and gives an empty list; only a null or missing
                // array fails.
                0 -> follows =
                    listOfApiFollowAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "follows", "follows", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a follows key, for example {}, the reader ends with follows null and this throws
        // a missing-property error.
        return ApiFollowsResponse.Embedded(
            follows = follows ?: throw Util.missingProperty("follows", "follows", reader)
        )
    }

    /**
     * toJson needs a non-null value and writes exactly one key.
     */
    override fun toJson(writer: JsonWriter, value: ApiFollowsResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("follows")
        listOfApiFollowAdapter.toJson(writer, value.follows)
        writer.endObject()
    }
}
