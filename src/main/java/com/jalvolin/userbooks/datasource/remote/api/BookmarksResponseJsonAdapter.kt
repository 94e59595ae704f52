/*
 * Parses and writes BookmarksResponse as a streamed JSON object, in the same way as the follows
 * adapter, except that _links may be null or missing. count and _embedded stay required: an
 * explicit null throws inside the loop, and an absent key throws when the data class is built.
 * Moshi supplies the sub-adapters once, at construction.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
class BookmarksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    /**
     * Typed as nullable so that a JSON null for _links can be stored without the unexpected-null
     * check the other keys get.
     */
    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java, emptySet(), "links")

    private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter(Embedded::class.java, emptySet(), "embedded")

    override fun fromJson(reader: JsonReader): BookmarksResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                // There is no elvis throw here, so both a JSON null and an absent _links key leave
                // links null.
                1 -> links = nullableLinksAdapter.fromJson(reader)
                2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped in full, so extra fields in the response do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookmarksResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links,
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookmarksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("_links")
        // A null links value is still passed to the adapter after its name, so whether the output
        // contains a null _links depends on the writer's serializeNulls setting.
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(BookmarksResponse)") }
}
