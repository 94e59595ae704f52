/*
 * Reads and writes BookListResponse as JSON, handing count, title and _embedded to adapters
 * obtained from the Moshi instance. fromJson walks the object's keys once and records which ones
 * appeared. It then builds the result through the primary constructor, or through a reflectively
 * found defaults constructor when title was absent; that constructor is cached in constructorRef.
 * toJson always writes all three keys in a fixed order.
 */
package com.jalvolin.api.book.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookListResponse>() {
    /**
     * Filled on the first fromJson call that needs the defaults constructor; volatile so the
     * cached reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<BookListResponse>? = null

    /**
     * Position in this list is the index selectName returns in fromJson: 0 count, 1 title, 2
     * _embedded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "title", "_embedded")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val embeddedAdapter: JsonAdapter<BookListResponse.Embedded> =
        moshi.adapter(BookListResponse.Embedded::class.java, emptySet(), "embedded")


    override fun fromJson(reader: JsonReader): BookListResponse {
        reader.beginObject()

        var count: Int? = null
        var title: String? = null
        var embedded: BookListResponse.Embedded? = null
        // Bit 1 stays set while "title" is absent, so the default value is used
        var mask0 = -1

        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped along with their values; a known key holding
            // JSON null throws rather than leaving the field null.
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)

                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    // Clears bit 1 (value 2), turning -1 into 0xfffffffd to record that title was
                    // read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All fields were present, so title is non-null and the cast holds; a missing count or
        // _embedded still throws.
        if (mask0 == 0xfffffffd.toInt()) {
            return BookListResponse(
                count = count ?: throw Util.missingProperty("count", "count", reader),
                title = title as String,
                embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
            )
        }

        // Falls back to the synthetic defaults constructor when some properties were absent
        val localConstructor: Constructor<BookListResponse> = constructorRef
            ?: BookListResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                BookListResponse.Embedded::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The defaults constructor substitutes the default for each parameter whose mask bit is
        // set. For example, {"count":3,"_embedded":{"books":[]}} leaves mask at -1, so title
        // becomes "".
        return localConstructor.newInstance(
            count ?: throw Util.missingProperty("count", "count", reader),
            title,
            embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            mask0,
            null
        )
    }


    override fun toJson(writer: JsonWriter, value: BookListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("title")

        stringAdapter.toJson(writer, value.title)

        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(BookListResponse)"
}
