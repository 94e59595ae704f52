/*
 * Converts ApiSearchSampleList.Embedded to and from a JSON object whose only required key is
 * samples, a list of ApiSearchSample. The list adapter is requested from Moshi with a
 * parameterized List type, so each element is read and written by the ApiSearchSample adapter the
 * Moshi instance provides. Other keys are skipped, and toJson writes just the samples key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiSearchSampleList_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSearchSampleList.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("samples")
    private val listOfApiSearchSampleAdapter: JsonAdapter<List<ApiSearchSample>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiSearchSample::class.java,
            ),
            emptySet(),
            "samples",
        )

    override fun fromJson(reader: JsonReader): ApiSearchSampleList.Embedded {
        var samples: List<ApiSearchSample>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list and passes; a JSON null fails here, and an
                // absent samples key fails when the result is built.
                0 -> samples = listOfApiSearchSampleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("samples", "samples", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSearchSampleList.Embedded(
            samples = samples ?: throw Util.missingProperty("samples", "samples", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSearchSampleList.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("samples")
        listOfApiSearchSampleAdapter.toJson(writer, value.samples)
        writer.endObject()
    }

    /**
     * Capacity 50 is 21 prefix characters, 28 for the nested class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ApiSearchSampleList.Embedded").append(')')
    }
}
