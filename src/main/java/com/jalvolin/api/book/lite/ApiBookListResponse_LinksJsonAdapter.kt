/*
 * Converts the _links object of a book list response to and from ApiBookListResponse.Links, built
 * from Link values of the domain model package. self is required and non-null, next and prev may
 * be null, and sort is a non-null list. The last three have defaults, and a bit mask filled in
 * fromJson chooses between the plain constructor and the cached defaults constructor. toJson
 * writes all four keys in a fixed order.
 */
package com.jalvolin.api.book.lite

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBookListResponse_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookListResponse.Links>() {
    private val options = JsonReader.Options.of("self", "next", "prev", "sort")

    /**
     * Used only for self, where a null result is rejected in fromJson.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "self",
        )

    /**
     * A separate adapter for next and prev, so a JSON null there is stored as null rather than
     * rejected.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "next",
        )

    /**
     * The sort here is a list of Link values inside the links object, distinct from the outer
     * response's sort, which has its own type.
     */
    private val listOfLinkAdapter: JsonAdapter<List<Link>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Link::class.java,
            ),
            emptySet(),
            "sort",
        )

    @Volatile
    private var constructorRef: Constructor<ApiBookListResponse.Links>? = null

    override fun fromJson(reader: JsonReader): ApiBookListResponse.Links {
        reader.beginObject()
        // self gets no mask bit because it has no default; next, prev and sort use bits 0x2, 0x4
        // and 0x8, matching their options indices 1 to 3.
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null
        var sort: List<Link>? = null
        // Set bits mark properties left to their default values
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null self throws here, and a missing self throws when the object is built.
                0 ->
                    self =
                        linkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "self",
                                "self",
                                reader,
                            )
                1 -> {
                    // An explicit null clears the bit just like a value does, so null replaces the
                    // default for next rather than invoking it; prev behaves the same way.
                    next = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    sort =
                        listOfLinkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 0x2, 0x4 and 0x8 cleared (14), meaning next, prev and sort all
        // appeared; the sort cast holds because its branch rejects null.
        if (mask0 == -15) {
            return ApiBookListResponse.Links(
                self = self ?: throw Util.missingProperty("self", "self", reader),
                next = next,
                prev = prev,
                sort = sort as List<Link>,
            )
        }
        // For example, an object with only self leaves mask0 at -1, so next, prev and sort all
        // take defaults. The lookup lists the declared parameters followed by the int mask and the
        // marker class.
        val localConstructor: Constructor<ApiBookListResponse.Links> =
            this.constructorRef
                ?: ApiBookListResponse.Links::class.java
                    .getDeclaredConstructor(
                        Link::class.java,
                        Link::class.java,
                        Link::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // self is still checked here, because the mask cannot supply a required value.
        return localConstructor.newInstance(
            self ?: throw Util.missingProperty("self", "self", reader),
            next,
            prev,
            sort,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBookListResponse.Links?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes keys in options order under the names fromJson reads.
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("sort")
        listOfLinkAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Links)"
}
