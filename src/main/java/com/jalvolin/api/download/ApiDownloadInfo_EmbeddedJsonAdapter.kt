/*
 * Reads and writes ApiDownloadInfo.Embedded, an object whose only known key is downloads, handing
 * the array to a Moshi adapter for List<Download>, which reads each element as a Download. Other
 * keys are skipped, name and value, so extra fields in the response are ignored.
 */
package com.jalvolin.api.download

import com.jalvolin.api.download.ApiDownloadInfo.Embedded
import com.jalvolin.api.download.ApiDownloadInfo.Embedded.Download
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiDownloadInfo_EmbeddedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("downloads")

    /**
     * The parameterized List<Download> type lets Moshi resolve the element type instead of reading
     * the array elements without a target class.
     */
    private val listOfDownloadAdapter: JsonAdapter<List<Download>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Download::class.java),
            emptySet(), "downloads")

    public override fun fromJson(reader: JsonReader): Embedded {
        var downloads: List<Download>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> downloads = listOfDownloadAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("downloads", "downloads", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and gives an empty list; only a missing or null downloads key
        // fails.
        return Embedded(
            downloads = downloads ?: throw Util.missingProperty("downloads", "downloads",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloads")
        listOfDownloadAdapter.toJson(writer, value.downloads)
        writer.endObject()
    }

    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ApiDownloadInfo.Embedded").append(')') }
}
