package com.jalvolin.api.model

import ag.JsonAdapter
import ag.JsonReader
import ag.JsonWriter
import ag.Moshi
import ag.Types
import bg.Util
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import org.joda.time.DateTime

class ApiReviewJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReview>() {

    /**
     * Position in this list is the branch number in fromJson, so id is 0 and swiftreviews is 9;
     * reordering it without the branches misreads fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "bookid", "reviewername", "reviewtext", "title", "createdat", "upvotecount", "bookrating", "narrationrating", "swiftreviews")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The primitive int type serves the required counts; nullableIntAdapter uses the boxed type
     * for the optional ratings.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Integer.TYPE, emptySet(), "bookId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "createdAt")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Integer::class.java, emptySet(), "bookRating")

    private val nullableListOfApiSwiftReviewCategoryAdapter: JsonAdapter<MutableList<ApiSwiftReviewCategory>?> = moshi.adapter<MutableList<ApiSwiftReviewCategory>?>(Types.f(List::class.java, ApiSwiftReviewCategory::class.java), emptySet(), "swiftReviews")

    override fun fromJson(reader: JsonReader): ApiReview {
        // Locals start null so a key that never appears can be told apart after the loop.
        var id: String? = null
        var bookId: Int? = null
        var reviewerName: String? = null
        var reviewText: String? = null
        var title: String? = null
        var createdAt: DateTime? = null
        var upvoteCount: Int? = null
        var bookRating: Int? = null
        var narrationRating: Int? = null
        var swiftReviews: MutableList<ApiSwiftReviewCategory>? = null

        reader.b()

        while (reader.h()) {
            when (reader.a0(this.options)) {
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // An explicit null for a required field throws at once, before the rest of the
                    // object is read.
                    if (id == null) {
                        throw Util.m("id", "id", reader)
                    }
                }
                1 -> {
                    bookId = this.intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.m("bookId", "bookid", reader)
                    }
                }
                2 -> {
                    reviewerName = this.stringAdapter.fromJson(reader)
                    if (reviewerName == null) {
                        throw Util.m("reviewerName", "reviewername", reader)
                    }
                }
                3 -> {
                    reviewText = this.stringAdapter.fromJson(reader)
                    if (reviewText == null) {
                        throw Util.m("reviewText", "reviewtext", reader)
                    }
                }
                // title accepts null and needs no check.
                4 -> title = this.nullableStringAdapter.fromJson(reader)
                5 -> {
                    createdAt = this.dateTimeAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.m("createdAt", "createdat", reader)
                    }
                }
                6 -> {
                    upvoteCount = this.intAdapter.fromJson(reader)
                    if (upvoteCount == null) {
                        throw Util.m("upvoteCount", "upvotecount", reader)
                    }
                }
                7 -> bookRating = this.nullableIntAdapter.fromJson(reader)
                8 -> narrationRating = this.nullableIntAdapter.fromJson(reader)
                // The list is read as mutable but stored in the read-only List property.
                9 -> swiftReviews = this.nullableListOfApiSwiftReviewCategoryAdapter.fromJson(reader)
            }
        }

        reader.e()

        // Keys missing altogether throw here, one at a time in this order; if id and bookid are
        // both absent, only id is reported.
        if (id == null) {
            throw Util.g("id", "id", reader)
        } else if (bookId == null) {
            throw Util.g("bookId", "bookid", reader)
        } else if (reviewerName == null) {
            throw Util.g("reviewerName", "reviewername", reader)
        } else if (reviewText == null) {
            throw Util.g("reviewText", "reviewtext", reader)
        } else if (createdAt == null) {
            throw Util.g("createdAt", "createdat", reader)
        } else if (upvoteCount == null) {
            throw Util.g("upvoteCount", "upvotecount", reader)
        }

        // Nullable fields pass through as read, null when their key is absent.
        return ApiReview(id, bookId, reviewerName, reviewText, title, createdAt, upvoteCount, bookRating, narrationRating, swiftReviews)
    }

    override fun toJson(writer: JsonWriter, value_: ApiReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, the optional ones included, in the same order as options.
        writer.b()
        writer.l("id")
        this.stringAdapter.toJson(writer, value_.id)

        writer.l("bookid")
        this.intAdapter.toJson(writer, value_.bookId)

        writer.l("reviewername")
        this.stringAdapter.toJson(writer, value_.reviewerName)

        writer.l("reviewtext")
        this.stringAdapter.toJson(writer, value_.reviewText)

        writer.l("title")
        this.nullableStringAdapter.toJson(writer, value_.title)

        writer.l("createdat")
        this.dateTimeAdapter.toJson(writer, value_.createdAt)

        writer.l("upvotecount")
        this.intAdapter.toJson(writer, value_.upvoteCount)

        writer.l("bookrating")
        this.nullableIntAdapter.toJson(writer, value_.bookRating)

        writer.l("narrationrating")
        this.nullableIntAdapter.toJson(writer, value_.narrationRating)

        writer.l("swiftreviews")
        this.nullableListOfApiSwiftReviewCategoryAdapter.toJson(writer, value_.swiftReviews)

        writer.g()
    }

    /**
     * 31 is the length of the appended text, 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ApiReview)") }
}
