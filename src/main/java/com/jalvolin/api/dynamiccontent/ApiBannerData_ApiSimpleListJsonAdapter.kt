package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiSimpleList; items is required and must not be null, and other keys are
 * ignored.
 */
class ApiBannerData_ApiSimpleListJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBannerData.ApiSimpleList>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("items")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.f(List::class.java, String::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): ApiBannerData.ApiSimpleList {
        reader.b()
        var items: List<String>? = null
        while (reader.h()) {
            when (reader.a0(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.i0()
                    reader.j0()
                }

                0 -> {
                    // A JSON null for items fails here; an empty list is accepted.
                    items = listOfStringAdapter.fromJson(reader) ?: throw Util.m("items", "items", reader)
                }
            }
        }
        // Without an items key the local stays null and construction throws.
        reader.e()
        return ApiBannerData.ApiSimpleList(
            items = items ?: throw Util.g("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiBannerData.ApiSimpleList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes only items, under the same name that options reads.
        writer.b()
        writer.l("items")
        listOfStringAdapter.toJson(writer, value_.items)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBannerData.ApiSimpleList)"
}
