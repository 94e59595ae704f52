/*
 * Reads and writes ApiDownloadInfo.Embedded as a JSON object with one recognised key, downloads,
 * which holds an array that a list adapter from Moshi converts element by element. fromJson skips
 * every other key and requires downloads to be present and non-null. toJson throws on a null value
 * and otherwise always writes the downloads key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiDownloadInfo_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDownloadInfo.Embedded>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "downloads",
        )

    /**
     * The parameterized List<Download> type makes Moshi return a collection adapter, which hands
     * each array element to the adapter for Download.
     */
    private val listOfDownloadAdapter: JsonAdapter<List<ApiDownloadInfo.Embedded.Download>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiDownloadInfo.Embedded.Download::class.java,
            ),
            emptySet(),
            "downloads",
        )

    override fun fromJson(reader: JsonReader): ApiDownloadInfo.Embedded? {
        var downloads: List<ApiDownloadInfo.Embedded.Download>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    downloads =
                        listOfDownloadAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "downloads",
                            "downloads",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An empty array is accepted and yields an empty list. Only a missing key or a null value
        // for downloads is rejected, and only after the object has been fully read.
        reader.endObject()
        return ApiDownloadInfo.Embedded(
            downloads = downloads ?: throw Util.missingProperty("downloads", "downloads", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDownloadInfo.Embedded?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("downloads")
        listOfDownloadAdapter.toJson(writer, value.downloads)

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiDownloadInfo.Embedded").append(')')
    }
}
