/*
 * Reads and writes ApiSwiftReviewItem as a JSON object with "id" and "translationKey", using Int
 * and String adapters fetched from the Moshi instance once at construction. fromJson matches each
 * name against the prepared options table, hands the values to those adapters and checks for
 * absent keys only after the object is closed. toJson emits both keys in a fixed order.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSwiftReviewItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSwiftReviewItem>() {

    private val options = JsonReader.Options.of("id", "translationKey")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "translationKey")

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSwiftReviewItem"})"

    override fun fromJson(reader: JsonReader): ApiSwiftReviewItem {
        reader.beginObject()

        var id: Int? = null        // required
        var translationKey: String? = null // required

        while (reader.hasNext()) {
            // selectName returns -1 for an unmatched name without consuming it, so that branch
            // skips both the name and its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    translationKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("translationKey", "translationKey", reader)
                }
            }
        }

        reader.endObject()

        // For {"translationKey": "k"} the loop ends with id still null, so it is reported as a
        // missing property rather than as an unexpected null.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (translationKey == null) {
            throw Util.missingProperty(
                "translationKey",
                "translationKey",
                reader,
            )
        }

        return ApiSwiftReviewItem(id, translationKey)
    }

    override fun toJson(writer: JsonWriter, value: ApiSwiftReviewItem?) {
        val item = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, item.id)
        writer.name("translationKey")
        stringAdapter.toJson(writer, item.translationKey)
        writer.endObject()
    }
}
