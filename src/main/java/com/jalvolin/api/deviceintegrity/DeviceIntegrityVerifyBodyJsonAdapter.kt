/*
 * Moshi adapter that reads and writes DeviceIntegrityVerifyBody as a flat JSON object of six
 * string members. fromJson scans keys through one options table and collects each value into a
 * nullable local, skipping unknown keys. It builds the body only after every local is set. toJson
 * writes all six keys in table order, and a single String adapter serves every field.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All fields are required strings.
 */
class DeviceIntegrityVerifyBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceIntegrityVerifyBody>() {
    /**
     * Index order here drives the when branches 0 to 5 in fromJson, so inserting a key mid-list
     * shifts every later field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "signingPublicKey",
            "encryptionPublicKey",
            "encryptionAlgorithm",
            "integrityToken",
            "challenge",
            "result",
        )

    /**
     * The third argument names a field only for lookup errors, so this one adapter built with
     * signingPublicKey is reused for all six strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "signingPublicKey")

    override fun fromJson(reader: JsonReader): DeviceIntegrityVerifyBody {
        // All six start null, so the checks after the loop can detect keys that never arrived.
        var signingPublicKey: String? = null
        var encryptionPublicKey: String? = null
        var encryptionAlgorithm: String? = null
        var integrityToken: String? = null
        var challenge: String? = null
        var result: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once with unexpectedNull, and a repeated key overwrites the
                // earlier value.
                0 -> signingPublicKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("signingPublicKey", "signingPublicKey", reader)
                1 -> encryptionPublicKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encryptionPublicKey", "encryptionPublicKey", reader)
                2 -> encryptionAlgorithm = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encryptionAlgorithm", "encryptionAlgorithm", reader)
                3 -> integrityToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("integrityToken", "integrityToken", reader)
                4 -> challenge = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("challenge", "challenge", reader)
                5 -> result = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // An unknown member such as "extra":{"x":1} is consumed whole, so the loop
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in argument order, so if both integrityToken and result are
        // absent the error names integrityToken.
        return DeviceIntegrityVerifyBody(
            signingPublicKey ?: throw Util.missingProperty("signingPublicKey", "signingPublicKey", reader),
            encryptionPublicKey ?: throw Util.missingProperty(
                "encryptionPublicKey",
                "encryptionPublicKey",
                reader,
            ),
            encryptionAlgorithm ?: throw Util.missingProperty(
                "encryptionAlgorithm",
                "encryptionAlgorithm",
                reader,
            ),
            integrityToken ?: throw Util.missingProperty("integrityToken", "integrityToken", reader),
            challenge ?: throw Util.missingProperty("challenge", "challenge", reader),
            result ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DeviceIntegrityVerifyBody?,
    ) {
        // Null is rejected here, and a nullable value has to go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options-table order, each value through the same non-null string
        // adapter.
        writer.beginObject()
        writer.name("signingPublicKey")
        stringAdapter.toJson(writer, value.signingPublicKey)
        writer.name("encryptionPublicKey")
        stringAdapter.toJson(writer, value.encryptionPublicKey)
        writer.name("encryptionAlgorithm")
        stringAdapter.toJson(writer, value.encryptionAlgorithm)
        writer.name("integrityToken")
        stringAdapter.toJson(writer, value.integrityToken)
        writer.name("challenge")
        stringAdapter.toJson(writer, value.challenge)
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceIntegrityVerifyBody)"
}
