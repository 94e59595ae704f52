/*
 * Handles the _embedded wrapper of the follows response, which holds a single required follows
 * array. Parsing the array is left to a list adapter that Moshi builds from the parameterized
 * type. That list adapter uses the ApiFollow adapter for each element, so an error in any entry
 * surfaces from inside this loop.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.datasource.remote.api.ApiFollowsResponse.ApiFollow
import com.jalvolin.userbooks.datasource.remote.api.ApiFollowsResponse.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
public class ApiFollowsResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("follows")

    /**
     * Types.newParameterizedType keeps the element type at runtime; List::class.java alone would
     * lose ApiFollow, and Moshi could not choose an adapter for the elements.
     */
    private val listOfApiFollowAdapter: JsonAdapter<List<ApiFollow>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiFollow::class.java), emptySet(), "follows"
    )

    override fun fromJson(reader: JsonReader): Embedded {
        var follows: List<ApiFollow>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and is accepted; only a null or a missing
                // follows key fails.
                0 -> follows = listOfApiFollowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("follows", "follows", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Embedded(
            follows = follows ?: throw Util.missingProperty("follows", "follows", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("follows")
        // The whole list is written by the list adapter, which writes each element through the
        // ApiFollow adapter.
        listOfApiFollowAdapter.toJson(writer, value.follows)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(ApiFollowsResponse.Embedded)") }
}
