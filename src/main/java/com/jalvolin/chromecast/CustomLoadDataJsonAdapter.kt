/*
 * Reads and writes CustomLoadData as a JSON object, matching keys by their index in options and
 * skipping unknown ones. Values gather in nullable locals, and the object is built only after
 * endObject, so the key order in the input does not matter. Every property except castDeviceName
 * is required and non-null, while castDeviceName may be absent or null. No property has a default,
 * so no mask or reflection is needed.
 */
package com.jalvolin.chromecast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CustomLoadDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomLoadData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookId",
            "authToken",
            "refreshToken",
            "senderIdentifier",
            "castDeviceName",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")

    /**
     * One String adapter serves authToken, refreshToken and senderIdentifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "authToken")

    /**
     * Accepts JSON null, so castDeviceName is the one field that can be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "castDeviceName")

    override fun fromJson(reader: JsonReader): CustomLoadData {
        var bookId: Int? = null
        var authToken: String? = null
        var refreshToken: String? = null
        var senderIdentifier: String? = null
        var castDeviceName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 -> authToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authToken", "authToken", reader)
                2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                3 ->
                    senderIdentifier =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderIdentifier", "senderIdentifier", reader)
                // There is no null check here: an explicit null and a missing key both leave
                // castDeviceName null.
                4 -> castDeviceName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required property that is still null here was never in the input, so missingProperty
        // throws and names it. A JSON null for it was already rejected in the loop by
        // unexpectedNull.
        return CustomLoadData(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            authToken = authToken ?: throw Util.missingProperty("authToken", "authToken", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
            senderIdentifier = senderIdentifier ?: throw Util.missingProperty("senderIdentifier", "senderIdentifier", reader),
            castDeviceName = castDeviceName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CustomLoadData?,
    ) {
        // Rejects a null value; wrap with nullSafe to allow one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("authToken")
        stringAdapter.toJson(writer, value.authToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("senderIdentifier")
        stringAdapter.toJson(writer, value.senderIdentifier)
        writer.name("castDeviceName")
        // A null device name is handed to the nullable adapter; whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.castDeviceName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CustomLoadData)"
}
