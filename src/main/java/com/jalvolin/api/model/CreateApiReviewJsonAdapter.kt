/*
 * Converts CreateApiReview to and from JSON using the keys named in its Json annotations. fromJson
 * reads the object key by key into local nullable holders. It then checks that id, bookid,
 * reviewername and reviewtext were present before it calls the constructor. title and swiftWordIds
 * may be absent or null. toJson writes all six keys in one fixed order. The adapter for each value
 * type is taken from the Moshi instance once, at construction, and reused on every call.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateApiReviewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateApiReview>() {
    /**
     * These positions match the when branches in fromJson, from 0 for "id" through 5 for
     * "swiftWordIds". Reordering one without the other would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "bookid", "reviewername", "reviewtext", "title", "swiftWordIds")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "bookId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "title")
    /**
     * The element type is the boxed Integer because elements of a Java generic list cannot be
     * primitive.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter<List<Int>?>(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "swiftReviews",
        )

    override fun fromJson(reader: JsonReader): CreateApiReview? {
        // Each holder starts as null, so after the loop a null means the key never appeared. The
        // constructor call below turns that into a missing-property error for the required fields.
        var reviewId: String? = null
        var bookId: Int? = null
        var reviewerName: String? = null
        var reviewText: String? = null
        var title: String? = null
        var swiftReviews: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reviewId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    // An explicit JSON null for a required field throws at once, naming both the
                    // Kotlin property and the JSON key. For example, "bookid": null is reported as
                    // bookId.
                    bookId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bookId",
                                "bookid",
                                reader,
                            )
                }

                2 -> {
                    reviewerName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "reviewerName",
                                "reviewername",
                                reader,
                            )
                }

                3 -> {
                    reviewText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "reviewText",
                                "reviewtext",
                                reader,
                            )
                }

                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    swiftReviews = nullableListOfIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so a payload that carries
                    // extra fields still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When a key appears twice the later value wins, because each branch reassigns its holder.
        // Any required field that is still null here raises a missing-property error.
        return CreateApiReview(
            id = reviewId ?: throw Util.missingProperty("id", "id", reader),
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookid", reader),
            reviewerName =
                reviewerName
                    ?: throw Util.missingProperty(
                        "reviewerName",
                        "reviewername",
                        reader,
                    ),
            reviewText =
                reviewText
                    ?: throw Util.missingProperty("reviewText", "reviewtext", reader),
            title = title,
            swiftReviews = swiftReviews,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreateApiReview?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("bookid")
        intAdapter.toJson(writer, value.bookId)
        writer.name("reviewername")
        stringAdapter.toJson(writer, value.reviewerName)
        writer.name("reviewtext")
        stringAdapter.toJson(writer, value.reviewText)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("swiftWordIds")
        nullableListOfIntAdapter.toJson(writer, value.swiftReviews)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateApiReview)"
}
