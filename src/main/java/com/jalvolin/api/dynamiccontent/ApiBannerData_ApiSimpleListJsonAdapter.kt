/*
 * Converts ApiBannerData.ApiSimpleList to and from a JSON object with a single required items
 * array of strings. fromJson skips any other key and requires items to be present and non-null.
 * toJson writes just that one key.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiBannerData_ApiSimpleListJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBannerData.ApiSimpleList>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("items")

    /**
     * Each list element goes through Moshi's String adapter, so a null or non-string entry fails
     * inside the list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): ApiBannerData.ApiSimpleList {
        reader.beginObject()
        var items: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A later items key replaces an earlier one; an explicit null throws.
                    items = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                }
            }
        }
        reader.endObject()
        // An object without items, such as {}, throws here after the whole object is read.
        return ApiBannerData.ApiSimpleList(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiBannerData.ApiSimpleList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfStringAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBannerData.ApiSimpleList)"
}
