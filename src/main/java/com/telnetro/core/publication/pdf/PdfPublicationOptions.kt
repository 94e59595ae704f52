/*
 * Holds a PDF publication's loading settings and converts them to and from JSON. parse reads each
 * key from a Jackson ObjectNode and falls back to the constructor's default when a key is missing.
 * serialize writes every property back as a field, writing password as an explicit null when
 * unset, so that output parses back to an equal instance.
 */
package com.telnetro.core.publication.pdf

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class PdfPublicationOptions(
    /** Size of the chunks used when loading the PDF. */
    val chunkSize: Int = 128_000,

    /** Specifies if custom fonts in the PDF should be disabled. */
    val disableFontFace: Boolean = false,

    /** Specifies if deterministic chunk requests should be used. */
    val enableDeterministicChunkRequests: Boolean = false,

    /** Password used to unlock an encrypted PDF. */
    val password: String? = null,
) {
    companion object {
        /**
         * Missing keys take their defaults, so an empty object yields chunkSize 128000, both flags
         * false and no password.
         */
        fun parse(node: ObjectNode): PdfPublicationOptions {
            var chunkSize =  node["chunkSize"]?.asInt() ?: 128_000

            var disableFontFace = node["disableFontFace"]?.asBoolean() ?: false

            var enableDeterministicChunkRequests = node["enableDeterministicChunkRequests"]?.asBoolean() ?: false

            // The isNull check is needed because Jackson's asText on a JSON null returns the text
            // "null", which would otherwise become the password.
            var password = if (node["password"] == null || node["password"].isNull) {
                null
            } else {
                node["password"].asText()
            }

            return PdfPublicationOptions(
                chunkSize,
                disableFontFace,
                enableDeterministicChunkRequests,
                password
            )
        }
    }

    /**
     * Writes only field names and values, with no start or end object, so the caller must open an
     * object before the call and close it afterwards.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("chunkSize")
        generator.writeNumber(chunkSize)

        generator.writeFieldName("disableFontFace")
        generator.writeBoolean(disableFontFace)

        generator.writeFieldName("enableDeterministicChunkRequests")
        generator.writeBoolean(enableDeterministicChunkRequests)

        if (password != null) {
            generator.writeFieldName("password")
            generator.writeString(password)
        } else {
            generator.writeNullField("password")
        }
    }
}
