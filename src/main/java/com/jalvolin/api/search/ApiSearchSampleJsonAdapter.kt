/*
 * Converts one search sample JSON object to ApiSearchSample and back using Moshi. fromJson reads
 * the object's members once, in whatever order they arrive, and matches each name against a fixed
 * option table. A single string adapter fills type, id and value, and the _links object goes to
 * the adapter Moshi supplies for ApiSearchSample.Links. All four fields are required. A JSON null
 * throws as soon as it is read, and an absent field throws once the object is closed.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSampleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSample>() {
    /**
     * The position of each name here is the index selectName returns and that fromJson's when
     * branches on: 0 type, 1 id, 2 value, 3 _links. Reordering these names means reordering the
     * branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "value",
            "_links",
        )

    /**
     * This one adapter reads and writes all three string fields. The final argument only labels
     * the field in Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val linksAdapter: JsonAdapter<ApiSearchSample.Links> =
        moshi.adapter(
            ApiSearchSample.Links::class.java,
            emptySet(),
            "links",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSample"})"

    override fun fromJson(reader: JsonReader): ApiSearchSample {
        var searchType: String? = null
        var searchId: String? = null
        var searchValue: String? = null
        var searchLinks: ApiSearchSample.Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. Such a member is skipped together
            // with its value, so extra JSON fields are ignored rather than rejected.
            when (reader.selectName(options)) {
                0 ->
                    searchType =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)
                1 ->
                    searchId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                2 ->
                    searchValue =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("value__", "value", reader)
                3 ->
                    searchLinks =
                        linksAdapter.fromJson(reader)
                            ?: throw unexpectedNull("links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is consumed. For example,
        // {"type":"a","id":"b","value":"c"} reads fine until this point and then fails with a
        // missing-property error for _links.
        return ApiSearchSample(
            type = searchType ?: throw missingProperty("type", "type", reader),
            id = searchId ?: throw missingProperty("id", "id", reader),
            value = searchValue ?: throw missingProperty("value__", "value", reader),
            links = searchLinks ?: throw missingProperty("links", "_links", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSample?,
    ) {
        // A null sample cannot be written here. Callers that need null output must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
