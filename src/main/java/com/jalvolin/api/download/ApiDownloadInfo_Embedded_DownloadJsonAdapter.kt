/*
 * Reads and writes one download entry: a required filesizebytes number mapped to a Long and an
 * optional format value handed to Moshi's adapter for Book.Edition.Format. Unlike the other fields
 * in this response, format may be absent or null and still yields a Download with a null format.
 */
package com.jalvolin.api.download

import com.jalvolin.api.download.ApiDownloadInfo.Embedded.Download
import com.jalvolin.domainmodels.Book.Edition.Format
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiDownloadInfo_Embedded_DownloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Download>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filesizebytes", "format")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "fileSizeBytes")

    /**
     * Typed as nullable so a JSON null for format is stored rather than rejected.
     */
    private val nullableFormatAdapter: JsonAdapter<Format?> =
            moshi.adapter(Format::class.java, emptySet(), "format")

    public override fun fromJson(reader: JsonReader): Download {
        var fileSizeBytes: Long? = null
        var format: Format? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is not an integer or does not fit in a Long makes the long adapter
                // throw rather than truncate.
                0 -> fileSizeBytes = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fileSizeBytes", "filesizebytes", reader)
                // There is no null check here, unlike filesizebytes; a missing format key leaves
                // the local at its initial null.
                1 -> format = nullableFormatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Download(
            fileSizeBytes = fileSizeBytes ?: throw Util.missingProperty("fileSizeBytes",
                    "filesizebytes", reader),
            format = format
        )
    }

    public override fun toJson(writer: JsonWriter, value: Download?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filesizebytes")
        longAdapter.toJson(writer, value.fileSizeBytes)
        writer.name("format")
        nullableFormatAdapter.toJson(writer, value.format)
        writer.endObject()
    }

    public override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("ApiDownloadInfo.Embedded.Download").append(')') }
}
