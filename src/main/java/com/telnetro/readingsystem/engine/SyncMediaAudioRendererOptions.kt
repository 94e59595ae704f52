/*
 * Carries four audio renderer settings and maps them to and from JSON. parse reads each key from a
 * Jackson ObjectNode and substitutes the constructor's default for any key that is missing.
 * serialize writes every property as a field into an object the caller has already opened, and the
 * nullable flag is written as an explicit null when unset.
 */
package com.telnetro.readingsystem.engine

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class SyncMediaAudioRendererOptions(
    val alignedSegmentSeekThresholdMs: Int = 500,

    val audioElementPoolSize: Int = 10,

    val enableBlobUrls: Boolean? = null,

    val enableMediaStreaming: Boolean = false
) {
    companion object {
        fun parse(node: ObjectNode): SyncMediaAudioRendererOptions {
            // For example, an empty object parses to a threshold of 500, a pool size of 10, blob
            // URLs null and streaming false.
            var alignedSegmentSeekThresholdMs = node["alignedSegmentSeekThresholdMs"]?.asInt() ?: 500

            var audioElementPoolSize = node["audioElementPoolSize"]?.asInt() ?: 10

            // enableBlobUrls has three states: a missing key or a JSON null gives null, which is
            // kept distinct from false, and any other value is converted by asBoolean.
            var enableBlobUrls = if (node["enableBlobUrls"] == null || node["enableBlobUrls"].isNull) {
                null
            } else {
                node["enableBlobUrls"].asBoolean()
            }

            var enableMediaStreaming = node["enableMediaStreaming"]?.asBoolean() ?: false

            return SyncMediaAudioRendererOptions(
                alignedSegmentSeekThresholdMs,
                audioElementPoolSize,
                enableBlobUrls,
                enableMediaStreaming
            )
        }
    }

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("alignedSegmentSeekThresholdMs")
        generator.writeNumber(alignedSegmentSeekThresholdMs)

        generator.writeFieldName("audioElementPoolSize")
        generator.writeNumber(audioElementPoolSize)

        if (enableBlobUrls != null) {
            generator.writeFieldName("enableBlobUrls")
            generator.writeBoolean(enableBlobUrls)
        } else {
            // Writing an explicit null keeps the unset state, so parse reads it back as null
            // rather than as false.
            generator.writeNullField("enableBlobUrls")
        }

        generator.writeFieldName("enableMediaStreaming")
        generator.writeBoolean(enableMediaStreaming)
    }
}
