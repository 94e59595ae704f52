/*
 * Reads and writes ApiDownloadInfo with Moshi by matching the keys bookid and _embedded, handing
 * the int to Moshi's int adapter and the nested object to the Embedded adapter. fromJson collects
 * each field into a nullable local while walking the object, then builds the model only once the
 * object closes, so key order in the input does not matter.
 */
package com.jalvolin.api.download

import com.jalvolin.api.download.ApiDownloadInfo.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiDownloadInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDownloadInfo>() {
    /**
     * The index order here fixes the selectName results used below: 0 is bookid and 1 is
     * _embedded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookid", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "bookId")

    private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter(Embedded::class.java,
            emptySet(), "embedded")

    public override fun fromJson(reader: JsonReader): ApiDownloadInfo {
        var bookId: Int? = null
        var embedded: Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, because each match overwrites the local.
            when (reader.selectName(options)) {
                0 -> bookId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookId", "bookid", reader)
                1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: an absent key throws a missing-property error here, while an
        // explicit JSON null already threw inside the loop.
        return ApiDownloadInfo(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookid", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiDownloadInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookid")
        intAdapter.toJson(writer, value.bookId)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ApiDownloadInfo").append(')') }
}
