/*
 * Converts Sort to and from a JSON object with the lowercase keys "sortby" and "sortorder". Both
 * fields are nullable strings with no required keys. Missing keys, explicit nulls and empty
 * objects all yield nulls, so no mask or reflective constructor is needed. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiContributorsCollectionResponse_SortJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiContributorsCollectionResponse.Sort>() {
    /**
     * These JSON keys are lowercase, while the Kotlin properties are sortBy and sortOrder.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sortby", "sortorder")

    /**
     * One nullable adapter is shared by both fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sortBy")

    override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Sort {
        var sortBy: String? = null
        var sortOrder: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> sortBy = nullableStringAdapter.fromJson(reader)
                1 -> sortOrder = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"sortby":"name"} gives Sort("name", null).
        return ApiContributorsCollectionResponse.Sort(sortBy, sortOrder)
    }

    override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Sort?) {
        // A null Sort itself is refused. Only its fields may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sortby")
        nullableStringAdapter.toJson(writer, value.sortBy)
        writer.name("sortorder")
        nullableStringAdapter.toJson(writer, value.sortOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse.Sort").append(')')
    }
}
