/*
 * Converts ApiRecommendationDislike to and from a JSON object with keys entityid and entitytype,
 * using one shared String adapter for both. Reading fills two nullable locals in a single pass and
 * builds the object only after the whole JSON object is consumed, so key order does not matter.
 * Writing always emits both keys in the same order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UnusedImports", "ImportOrdering", "RedundantSuppression", "unused", "Deprecation")
class ApiRecommendationDislikeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiRecommendationDislike>() {

    /**
     * The position of each name in this list is the index selectName returns, matching the 0 and 1
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("entityid", "entitytype")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entityId")

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiRecommendationDislike"})"

    /**
     * No field has a default, so the constructor is called directly; a key whose value reads as
     * null fails with unexpectedNull, an absent key with missingProperty, and unknown keys are
     * skipped.
     */
    override fun fromJson(reader: JsonReader): ApiRecommendationDislike {
        var entityId: String? = null
        var entityType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    entityId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityId", "entityid", reader)
                }

                1 -> {
                    entityType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityType", "entitytype", reader)
                }
            }
        }
        reader.endObject()
        return ApiRecommendationDislike(
            entityId = entityId
                ?: throw Util.missingProperty("entityId", "entityid", reader),
            entityType = entityType
                ?: throw Util.missingProperty("entityType", "entitytype", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRecommendationDislike?) {
        // A null value throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityid")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entitytype")
        stringAdapter.toJson(writer, value_.entityType)
        writer.endObject()
    }
}
