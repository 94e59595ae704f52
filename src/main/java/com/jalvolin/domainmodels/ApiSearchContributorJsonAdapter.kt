/*
 * Moshi adapter that reads and writes ApiSearchContributor as a JSON object with the keys id, name
 * and _links. The delegate adapters for Int, String and BookLinks are taken from the Moshi
 * instance once, at construction, and each field is decoded through them. fromJson collects fields
 * into nullable locals in whatever key order arrives and builds the object only after the object
 * ends, so a null value and an absent key both fail with Moshi errors. toJson writes the three
 * keys in a fixed order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class ApiSearchContributorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchContributor>() {
    /**
     * selectName returns the index into this list, so 0 is id, 1 is name and 2 is _links; this
     * order must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "_links")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val bookLinksAdapter: JsonAdapter<ApiSearchContributor.BookLinks> =
            moshi.adapter(ApiSearchContributor.BookLinks::class.java, emptySet(), "bookLinks")

    public override fun fromJson(reader: JsonReader): ApiSearchContributor {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var id: Int? = null
        var name: String? = null
        var bookLinks: ApiSearchContributor.BookLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // The error names the Kotlin property bookLinks and the JSON key _links
                    // separately.
                    bookLinks = bookLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookLinks", "_links", reader)
                }
                -1 -> {
                    // Branch -1 matches no option and sets no field.
                    reader.skipName()
                    // An unknown key such as a top-level "score" is skipped whole, including any
                    // nested object.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ApiSearchContributor(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            bookLinks = bookLinks ?: throw Util.missingProperty("bookLinks", "_links", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: ApiSearchContributor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("_links")
        bookLinksAdapter.toJson(writer, value_.bookLinks)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSearchContributor").append(')')
    }
}
