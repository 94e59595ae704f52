/*
 * Reads and writes ApiReview objects with Moshi's streaming API. fromJson collects each recognized
 * key into a nullable local, then checks the six required properties once the object closes and
 * builds the model. toJson writes all ten properties in declaration order. Nested values go
 * through adapters looked up once in the constructor from the supplied Moshi instance, which must
 * be able to supply a DateTime adapter and a list adapter for ApiSwiftReviewCategory.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import org.joda.time.DateTime

class ApiReviewJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReview>() {

    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson rely on this exact order. Reordering the keys without renumbering the branches
     * would route values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "bookid", "reviewername", "reviewtext", "title", "createdat", "upvotecount", "bookrating", "narrationrating", "swiftreviews")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Integer.TYPE requests the primitive int adapter, which bookId and upvoteCount share.
     * nullableIntAdapter below requests the boxed Integer so that a JSON null can become a null
     * rating.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Integer.TYPE, emptySet(), "bookId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    /**
     * Moshi has no built-in Joda DateTime support, so this lookup throws during construction
     * unless the supplied Moshi instance has such an adapter registered.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "createdAt")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Integer::class.java, emptySet(), "bookRating")

    private val nullableListOfApiSwiftReviewCategoryAdapter: JsonAdapter<List<ApiSwiftReviewCategory>?> = moshi.adapter<List<ApiSwiftReviewCategory>?>(Types.newParameterizedType(List::class.java, ApiSwiftReviewCategory::class.java), emptySet(), "swiftReviews")

    /**
     * A repeated key overwrites the earlier value, and unknown keys are skipped. Required
     * properties are checked twice: a present null fails inside the loop with unexpectedNull, and
     * a missing key fails after the loop with missingProperty.
     */
    override fun fromJson(reader: JsonReader): ApiReview {
        var id: String? = null
        var bookId: Int? = null
        var reviewerName: String? = null
        var reviewText: String? = null
        var title: String? = null
        var createdAt: DateTime? = null
        var upvoteCount: Int? = null
        var bookRating: Int? = null
        var narrationRating: Int? = null
        var swiftReviews: List<ApiSwiftReviewCategory>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    bookId = this.intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "bookid", reader)
                    }
                }
                2 -> {
                    reviewerName = this.stringAdapter.fromJson(reader)
                    if (reviewerName == null) {
                        throw Util.unexpectedNull("reviewerName", "reviewername", reader)
                    }
                }
                3 -> {
                    reviewText = this.stringAdapter.fromJson(reader)
                    if (reviewText == null) {
                        throw Util.unexpectedNull("reviewText", "reviewtext", reader)
                    }
                }
                // Optional properties accept null and stay null when their key is absent.
                4 -> title = this.nullableStringAdapter.fromJson(reader)
                5 -> {
                    createdAt = this.dateTimeAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdat", reader)
                    }
                }
                6 -> {
                    upvoteCount = this.intAdapter.fromJson(reader)
                    if (upvoteCount == null) {
                        throw Util.unexpectedNull("upvoteCount", "upvotecount", reader)
                    }
                }
                7 -> bookRating = this.nullableIntAdapter.fromJson(reader)
                8 -> narrationRating = this.nullableIntAdapter.fromJson(reader)
                9 -> swiftReviews = this.nullableListOfApiSwiftReviewCategoryAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Only the first missing property in this order is reported. For example, an object with
        // only id and title fails naming bookId, even though four others are also missing.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (bookId == null) {
            throw Util.missingProperty("bookId", "bookid", reader)
        } else if (reviewerName == null) {
            throw Util.missingProperty("reviewerName", "reviewername", reader)
        } else if (reviewText == null) {
            throw Util.missingProperty("reviewText", "reviewtext", reader)
        } else if (createdAt == null) {
            throw Util.missingProperty("createdAt", "createdat", reader)
        } else if (upvoteCount == null) {
            throw Util.missingProperty("upvoteCount", "upvotecount", reader)
        }

        // Each required local has passed the null checks above, so smart casts allow it to be
        // passed as a non-null argument.
        return ApiReview(id, bookId, reviewerName, reviewText, title, createdAt, upvoteCount, bookRating, narrationRating, swiftReviews)
    }

    /**
     * Null properties are written through their adapters as JSON null; whether their keys appear
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)

        writer.name("bookid")
        this.intAdapter.toJson(writer, value_.bookId)

        writer.name("reviewername")
        this.stringAdapter.toJson(writer, value_.reviewerName)

        writer.name("reviewtext")
        this.stringAdapter.toJson(writer, value_.reviewText)

        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)

        writer.name("createdat")
        this.dateTimeAdapter.toJson(writer, value_.createdAt)

        writer.name("upvotecount")
        this.intAdapter.toJson(writer, value_.upvoteCount)

        writer.name("bookrating")
        this.nullableIntAdapter.toJson(writer, value_.bookRating)

        writer.name("narrationrating")
        this.nullableIntAdapter.toJson(writer, value_.narrationRating)

        writer.name("swiftreviews")
        this.nullableListOfApiSwiftReviewCategoryAdapter.toJson(writer, value_.swiftReviews)

        writer.endObject()
    }

    /**
     * The capacity 31 equals the length of the appended text: 20 characters for
     * GeneratedJsonAdapter plus 11 for the parenthesized name.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ApiReview)") }
}
