/*
 * Converts the Embedded wrapper, a JSON object whose only recognised member is samples, to and
 * from ApiSearchSampleList.Embedded. The samples array goes through a Moshi list adapter, which
 * uses the adapter Moshi resolves for ApiSearchSample on each element. Unknown members are
 * skipped, and the object must contain a non-null samples entry.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSampleList_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSampleList.Embedded>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "samples",
        )

    /**
     * Types.newParameterizedType builds the List<ApiSearchSample> type, so Moshi returns an
     * element-aware collection adapter rather than one for a raw List.
     */
    private val listOfApiSearchSampleAdapter: JsonAdapter<List<ApiSearchSample>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiSearchSample::class.java,
            ),
            emptySet(),
            "samples",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSampleList.Embedded"})"

    override fun fromJson(reader: JsonReader): ApiSearchSampleList.Embedded {
        var embeddedSamples: List<ApiSearchSample>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    embeddedSamples =
                        listOfApiSearchSampleAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "samples",
                                "samples",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list. Only a missing samples member
        // reaches this check; for example, {} throws missingProperty for samples.
        return ApiSearchSampleList.Embedded(
            samples = embeddedSamples ?: throw missingProperty("samples", "samples", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSampleList.Embedded?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("samples")
        listOfApiSearchSampleAdapter.toJson(writer, value.samples)
        writer.endObject()
    }
}
