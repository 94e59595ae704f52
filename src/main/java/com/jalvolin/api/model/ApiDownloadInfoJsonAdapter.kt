/*
 * Converts between JSON objects and ApiDownloadInfo values with Moshi's streaming reader and
 * writer. The field adapters are fetched from Moshi once, at construction. fromJson walks the
 * object's keys, sends each key to its field adapter by its index in options, and builds the value
 * only once the object is closed. toJson writes bookid, then the nested _embedded object through
 * the adapter Moshi supplies for Embedded.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDownloadInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDownloadInfo>() {
    /**
     * The when branches in fromJson rely on this order: 0 is bookid and 1 is _embedded, so the
     * strings and the branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookid",
            "_embedded",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "bookId",
        )

    private val embeddedAdapter: JsonAdapter<ApiDownloadInfo.Embedded> =
        moshi.adapter(
            ApiDownloadInfo.Embedded::class.java,
            emptySet(),
            "embedded",
        )

    override fun fromJson(reader: JsonReader): ApiDownloadInfo? {
        var bookId: Int? = null
        var embedded: ApiDownloadInfo.Embedded? = null
        reader.beginObject()
        // Keys match exactly, so a key spelled bookId is skipped like any unknown key, and a
        // repeated bookid overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bookId",
                                "bookid",
                                reader,
                            )
                }

                1 -> {
                    embedded =
                        embeddedAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "embedded",
                            "_embedded",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the closing brace. {"bookid": 7} fails with
        // missingProperty for _embedded, while "bookid": null fails at once through
        // unexpectedNull.
        reader.endObject()
        return ApiDownloadInfo(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookid", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDownloadInfo?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("bookid")
        intAdapter.toJson(writer, value.bookId)

        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiDownloadInfo").append(')')
    }
}
