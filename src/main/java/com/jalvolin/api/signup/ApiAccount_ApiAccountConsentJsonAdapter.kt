/*
 * Maps ApiAccount.ApiAccountConsent to a two-field JSON object, reading "name" into key and
 * "hasGivenConsent" into the boolean. fromJson matches names by index, skips unknown ones and
 * requires both values. toJson writes them back in the same order.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAccount_ApiAccountConsentJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccount.ApiAccountConsent>() {
    /**
     * Assigned in init. Index 0 is "name" and index 1 is "hasGivenConsent", matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>

    override fun fromJson(reader: JsonReader): ApiAccount.ApiAccountConsent {
        reader.beginObject()
        var key: String? = null
        // Boxed and nullable so that an absent value can be told apart from false. A missing value
        // throws after the loop instead of becoming false.
        var hasGivenConsent: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails immediately, and a repeated name keeps only its last value.
                0 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "name", reader)
                1 -> hasGivenConsent = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasGivenConsent", "hasGivenConsent", reader)
            }
        }
        reader.endObject()
        return ApiAccount.ApiAccountConsent(
            key = key ?: throw Util.missingProperty("key", "name", reader),
            hasGivenConsent = hasGivenConsent ?: throw Util.missingProperty("hasGivenConsent", "hasGivenConsent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value0: ApiAccount.ApiAccountConsent?) {
        if (value0 == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value0.key)
        writer.name("hasGivenConsent")
        booleanAdapter.toJson(writer, value0.hasGivenConsent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAccount.ApiAccountConsent)"

    init {
        // The order of these two names must stay aligned with the indices used in fromJson.
        this.options = JsonReader.Options.of(*arrayOf<String>("name", "hasGivenConsent"))
        val annotations: Set<Annotation> = emptySet()
        this.stringAdapter = moshi.adapter<String>(String::class.java, annotations, "key")
        this.booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, annotations, "hasGivenConsent")
    }
}
