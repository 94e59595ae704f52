/*
 * Reads and writes the Embedded wrapper of MarkedAsReadResponse through Moshi. The object's
 * readBooks key carries a JSON array, and the list adapter below turns each of its elements into
 * an ApiReadBook. All other keys are skipped on read.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MarkedAsReadResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarkedAsReadResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("readBooks")

    /**
     * Requesting the parameterized List<ApiReadBook> type makes Moshi supply a collection adapter
     * that passes each array element to the ApiReadBook adapter.
     */
    private val listOfApiReadBookAdapter: JsonAdapter<List<MarkedAsReadResponse.ApiReadBook>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MarkedAsReadResponse.ApiReadBook::class.java),
            emptySet(), "readBooks")

    public override fun fromJson(reader: JsonReader): MarkedAsReadResponse.Embedded {
        var readBooks: List<MarkedAsReadResponse.ApiReadBook>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list, but a JSON null here throws instead of
                // being treated as empty.
                0 -> readBooks = listOfApiReadBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readBooks",
                        "readBooks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking readBooks fails here, so the list is never null in the result.
        return MarkedAsReadResponse.Embedded(
            readBooks = readBooks ?: throw Util.missingProperty("readBooks", "readBooks", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MarkedAsReadResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readBooks")
        listOfApiReadBookAdapter.toJson(writer, value.readBooks)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(MarkedAsReadResponse.Embedded)"
}
