/*
 * Converts ApiBook.Rating objects to and from JSON with Moshi, mapping the JSON key "ratingValue"
 * onto the averageRating property and "numberOfRatings" onto the property of the same name. Both
 * values are required: a JSON null fails with unexpectedNull during reading, and a missing key
 * fails with missingProperty once the object ends.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBook_RatingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBook.Rating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ratingValue", "numberOfRatings")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter<Float>(
            Float::class.javaPrimitiveType!!,
            emptySet(),
            "averageRating",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "numberOfRatings",
        )

    /**
     * 36 is the exact result length: 21 for "GeneratedJsonAdapter(", 14 for "ApiBook.Rating" and 1
     * for ")".
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("ApiBook.Rating").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiBook.Rating {
        var averageRating: Float? = null
        var numberOfRatings: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // Unknown keys are skipped above, and a repeated "ratingValue" overwrites the
                // earlier value.
                0 ->
                    averageRating =
                        this.floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("averageRating", "ratingValue", reader)

                1 ->
                    numberOfRatings =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("numberOfRatings", "numberOfRatings", reader)
            }
        }
        reader.endObject()
        return ApiBook.Rating(
            averageRating =
                averageRating ?: throw Util.missingProperty("averageRating", "ratingValue", reader),
            numberOfRatings =
                numberOfRatings ?: throw Util.missingProperty("numberOfRatings", "numberOfRatings", reader),
        )
    }

    /**
     * Writes "ratingValue" first and "numberOfRatings" second, the same names fromJson reads, so
     * the output can be read back by fromJson.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBook.Rating?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ratingValue")
        this.floatAdapter.toJson(writer, value.averageRating)
        writer.name("numberOfRatings")
        this.intAdapter.toJson(writer, value.numberOfRatings)
        writer.endObject()
    }
}
