/*
 * Converts ApiDownloadInfo.Embedded.Download to and from a JSON object with a required size and an
 * optional format. fromJson dispatches the keys filesizebytes and format by their index in options
 * and skips unknown keys. It rejects the object only when the size is absent or null. The format
 * is read through the adapter Moshi supplies for Book.Edition.Format, and a null or absent format
 * becomes a null property.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Book
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDownloadInfo_Embedded_DownloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDownloadInfo.Embedded.Download>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "filesizebytes",
            "format",
        )

    /**
     * Sizes are not range-checked here, so a zero or negative number is kept as read.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "fileSizeBytes",
        )

    private val nullableFormatAdapter: JsonAdapter<Book.Edition.Format?> =
        moshi.adapter(
            Book.Edition.Format::class.java,
            emptySet(),
            "format",
        )

    override fun fromJson(reader: JsonReader): ApiDownloadInfo.Embedded.Download? {
        var fileSizeBytes: Long? = null
        var format: Book.Edition.Format? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fileSizeBytes =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "fileSizeBytes",
                                "filesizebytes",
                                reader,
                            )
                }

                1 -> {
                    // Unlike filesizebytes, format has no null check. Both {"filesizebytes": 1024,
                    // "format": null} and {"filesizebytes": 1024} yield format = null.
                    format = nullableFormatAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDownloadInfo.Embedded.Download(
            fileSizeBytes =
                fileSizeBytes
                    ?: throw Util.missingProperty("fileSizeBytes", "filesizebytes", reader),
            format = format,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDownloadInfo.Embedded.Download?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("filesizebytes")
        longAdapter.toJson(writer, value.fileSizeBytes)

        writer.name("format")
        // A null format is still passed to the adapter after its key name is written. Whether the
        // key then appears in the output depends on that adapter and on the writer's null
        // settings.
        nullableFormatAdapter.toJson(writer, value.format)

        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ApiDownloadInfo.Embedded.Download").append(')')
    }
}
