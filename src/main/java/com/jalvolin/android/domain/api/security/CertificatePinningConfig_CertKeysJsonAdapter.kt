/*
 * Converts a CertKeys value to and from a JSON object holding one "keys" array of strings, and
 * passes the array itself to Moshi's List<String> adapter. Reading ignores other names, and it
 * throws when "keys" is null or absent. Writing always emits that one field and rejects a null
 * value.
 */
package com.jalvolin.android.domain.api.security

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CertificatePinningConfig_CertKeysJsonAdapter(moshi: Moshi) : JsonAdapter<CertificatePinningConfig.CertKeys>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keys")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "keys")

    override fun fromJson(reader: JsonReader): CertificatePinningConfig.CertKeys {
        reader.beginObject()
        var keys: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "keys", its index in options, and -1 for any other name,
            // which is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys", "keys", reader)
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, so if "keys" appears twice the
        // last one wins.
        return CertificatePinningConfig.CertKeys(keys = keys ?: throw Util.missingProperty("keys", "keys", reader))
    }

    override fun toJson(writer: JsonWriter, value: CertificatePinningConfig.CertKeys?): Unit {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("keys")
        listOfStringAdapter.toJson(writer, value.keys)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CertificatePinningConfig.CertKeys)"
}
