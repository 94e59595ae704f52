package com.jalvolin.domainmodels

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class ApiSearchContributorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchContributor>() {
    /**
     * Branch numbers follow this order, so reordering names here swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    public override fun fromJson(reader: JsonReader): ApiSearchContributor {
        var layoutItemForSearchResponse0: Int? = null
        var string1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for id throws here rather than being treated as absent.
                    layoutItemForSearchResponse0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    string1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                -1 -> {
                    // Branch -1 matches neither option and sets no field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A field still null here was never present, so construction fails.
        return ApiSearchContributor(
            id = layoutItemForSearchResponse0 ?: throw Util.missingProperty("id", "id", reader),
            name = string1 ?: throw Util.missingProperty("name", "name", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: ApiSearchContributor?) {
        // Only non-null values are written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * Capacity 42 = 21 ("GeneratedJsonAdapter(") + 20 (name) + 1 (")").
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSearchContributor").append(')')
    }
}
