/*
 * Holds a sync-media engine event that also names a playback range and an optional removal reason,
 * and converts it to and from Jackson JSON. serialize lets the base class write its fields first,
 * then adds a nested "playbackRange" object and, only when set, a "reason" string. The companion
 * parse reads the same field names back from an ObjectNode and rebuilds the event through the
 * constructor. Only objectType and reason may be absent on input, falling back to the range-event
 * type and null; any other missing field raises IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/* ktlint-disable max-line-length, parameter-list-wrapping */
public class SyncMediaRangeEngineEventData (
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_RANGE_ENGINE_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    syncMediaTimelinePosition: SyncMediaTimelinePositionData,
    public val playbackRange: SyncMediaPlaybackRangeData,
    public val reason: SyncMediaRangePlaybackRemoveReason? = null,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, syncMediaTimelinePosition) {

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Only field names and values are written, so the caller must already have opened the
        // enclosing JSON object; Jackson rejects a field name outside an object.
        super.serialize(generator)
        generator.writeFieldName("playbackRange")
        generator.writeStartObject()
        this.playbackRange.serialize(generator)
        generator.writeEndObject()
        // A null reason is left out rather than written as JSON null, because parse turns an
        // absent field into null but would pass an explicit null node to the enum parser, which
        // rejects it.
        if (this.reason != null) {
            generator.writeFieldName("reason")
            this.reason.serialize(generator)
        }
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): SyncMediaRangeEngineEventData {
            val objectType = run objectType@ {
                // An absent objectType defaults to the range-event type, but a present one still
                // goes through its parser and may throw.
                val objectTypeNode = node.get("objectType") ?: return@objectType EngineEventDataObjectType.SYNC_MEDIA_RANGE_ENGINE_EVENT
                return@objectType EngineEventDataObjectType.parse(objectTypeNode)
            }

            val type = run type@ {
                val typeNode = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaRangeEngineEventData: 'type'")
                return@type EngineEventDataType.parse(typeNode)
            }

            val approximateElapsedTimeMs = run approximateElapsedTimeMs@ {
                val approximateElapsedTimeMsNode = node.get("approximateElapsedTimeMs") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaRangeEngineEventData: 'approximateElapsedTimeMs'")
                // The node is not type-checked: Jackson's asInt turns numeric text such as "250"
                // into 250 and yields 0 for non-numeric values.
                return@approximateElapsedTimeMs approximateElapsedTimeMsNode.asInt()
            }

            val syncMediaTimelinePosition = run syncMediaTimelinePosition@ {
                val syncMediaTimelinePositionNode = node.get("syncMediaTimelinePosition") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaRangeEngineEventData: 'syncMediaTimelinePosition'")
                // The position parser takes an ObjectNode, so a string or array here fails with an
                // IOException quoting the actual node instead.
                if (syncMediaTimelinePositionNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: ${syncMediaTimelinePositionNode}")
                }
                return@syncMediaTimelinePosition SyncMediaTimelinePositionData.parse(syncMediaTimelinePositionNode)
            }

            val playbackRange = run playbackRange@ {
                val playbackRangeNode = node.get("playbackRange") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaRangeEngineEventData: 'playbackRange'")
                if (playbackRangeNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing SyncMediaPlaybackRangeData. Actual: ${playbackRangeNode}")
                }
                return@playbackRange SyncMediaPlaybackRangeData.parse(playbackRangeNode)
            }

            val reason = run reason@ {
                val reasonNode = node.get("reason") ?: return@reason null
                return@reason SyncMediaRangePlaybackRemoveReason.parse(reasonNode)
            }

            return SyncMediaRangeEngineEventData(objectType, type, approximateElapsedTimeMs, syncMediaTimelinePosition, playbackRange, reason)
        }
    }
}
