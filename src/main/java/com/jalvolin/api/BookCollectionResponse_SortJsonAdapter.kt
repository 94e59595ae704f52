/*
 * Reads and writes the sort object, whose JSON keys are lowercase "sortby" and "sortorder" while
 * the Kotlin properties are sortBy and sortOrder. Both values are nullable strings that share one
 * adapter. A missing key and an explicit JSON null both leave the property null, and unknown keys
 * are skipped.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookCollectionResponse_SortJsonAdapter(moshi: Moshi) : JsonAdapter<BookCollectionResponse.Sort>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sortby", "sortorder")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sortBy")

    override fun toString(): String = "GeneratedJsonAdapter(BookCollectionResponse.Sort)"

    override fun fromJson(reader: JsonReader): BookCollectionResponse.Sort {
        var sortBy: String? = null
        var sortOrder: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"sortby": "title"} yields Sort("title", null).
                0 -> sortBy = nullableStringAdapter.fromJson(reader)
                1 -> sortOrder = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The values are passed straight to the constructor, so an absent key becomes null rather
        // than any default the class might declare.
        return BookCollectionResponse.Sort(
                sortBy,
                sortOrder)
    }

    override fun toJson(writer: JsonWriter, value_: BookCollectionResponse.Sort?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the lowercase names, so the output reads back through fromJson.
        writer.name("sortby")
        nullableStringAdapter.toJson(writer, value_.sortBy)
        writer.name("sortorder")
        nullableStringAdapter.toJson(writer, value_.sortOrder)
        writer.endObject()
    }
}
