/*
 * Converts a star-rating distribution between a JSON object and
 * BookEntity.Rating.RatingDistribution, which holds five required integer counts. toJson writes
 * the five keys in a fixed order. fromJson accepts them in any order and gathers each into a
 * nullable local. It builds the object only after the whole JSON object is read, so a missing or
 * null count fails instead of becoming zero.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class BookEntity_Rating_RatingDistributionJsonAdapter(moshi: Moshi) :
        JsonAdapter<BookEntity.Rating.RatingDistribution>() {
    /**
     * selectName returns a matched key's position in this list, so "threeStars" goes to branch 2
     * and any other key to -1. The order here must match the when branches in fromJson.
     */
    private val options: Options = Options.of("oneStar", "twoStars",
            "threeStars", "fourStars", "fiveStars")

    /**
     * One adapter serves all five counts even though it is requested under the name oneStar.
     */
    private final val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "oneStar")

    public override fun toJson(writer: JsonWriter, value_: BookEntity.Rating.RatingDistribution?) {
        // A null distribution is rejected rather than written as JSON null. Callers that need null
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("oneStar")
    intAdapter.toJson(writer, value_.oneStar)
    writer.name("twoStars")
    intAdapter.toJson(writer, value_.twoStars)
    writer.name("threeStars")
    intAdapter.toJson(writer, value_.threeStars)
    writer.name("fourStars")
    intAdapter.toJson(writer, value_.fourStars)
    writer.name("fiveStars")
    intAdapter.toJson(writer, value_.fiveStars)
    writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): BookEntity.Rating.RatingDistribution {
        // Null here means the key has not been seen yet, which lets the final check tell a missing
        // key from a present zero.
        var oneStar: Int? =
        null
        var twoStars: Int? = null
        var threeStars: Int? = null
        var fourStars: Int? = null
        var fiveStars: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                // An explicit JSON null is rejected at once. A repeated key simply overwrites the
                // earlier value, so the last occurrence wins.
                oneStar = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("oneStar", "oneStar", reader)
                }
                1 -> {
                twoStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoStars",
                        "twoStars", reader)
                }
                2 -> {
                threeStars = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("threeStars", "threeStars", reader)
                }
                3 -> {
                fourStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fourStars",
                        "fourStars", reader)
                }
                4 -> {
                fiveStars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fiveStars",
                        "fiveStars", reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // The value of an unknown key is skipped whole, nested objects and arrays
                // included, so extra fields do not cause an error.
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent counts are checked from oneStar to fiveStars, so the error names the first one
        // missing in that order.
        return BookEntity.Rating.RatingDistribution(
                
            oneStar = oneStar ?: throw Util.missingProperty("oneStar", "oneStar", reader),
            twoStars = twoStars ?: throw Util.missingProperty("twoStars", "twoStars", reader),
            threeStars = threeStars ?: throw Util.missingProperty("threeStars", "threeStars",
                    reader),
            fourStars = fourStars ?: throw Util.missingProperty("fourStars", "fourStars", reader),
            fiveStars = fiveStars ?: throw Util.missingProperty("fiveStars", "fiveStars", reader)
            )
    }

    public override fun toString(): String = "GeneratedJsonAdapter(BookEntity.Rating.RatingDistribution)"
}
