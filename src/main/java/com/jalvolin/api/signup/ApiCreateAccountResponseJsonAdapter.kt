/*
 * Reads and writes an ApiCreateAccountResponse as a JSON object whose only recognised key is
 * "_embedded". The nested object is handed to the Moshi adapter for Embedded. fromJson walks the
 * object once, keeps the last "_embedded" value seen and skips unknown keys. It fails if that key
 * never appeared or held null. toJson writes the single key and rejects a null response.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCreateAccountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCreateAccountResponse>() {
    /**
     * selectName returns 0 for "_embedded" and -1 for any other key, the only two cases the when
     * below handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_embedded")

    private val embeddedAdapter: JsonAdapter<ApiCreateAccountResponse.Embedded> =
        moshi.adapter(ApiCreateAccountResponse.Embedded::class.java,
            emptySet(), "embedded")

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("ApiCreateAccountResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse {
        var embedded: ApiCreateAccountResponse.Embedded? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
                    "_embedded", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared throws missingProperty here, after endObject, rather than
        // leaving the non-null embedded field empty.
        return ApiCreateAccountResponse(
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }
}
