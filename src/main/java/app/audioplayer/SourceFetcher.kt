/*
 * Lets a caller choose one AudioPlayerControls flow by an integer and relays all of its values
 * into a given collector, suspending until that flow completes.
 */
package app.audioplayer

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards the controls' flow selected by fetchKind into the collector.
internal class SourceFetcher(private val fetchKind: Int) {
    suspend fun fetch(collector: FlowCollector<Any>, source: AudioPlayerControls) {
        // Kinds 0 to 4 each pick one fixed flow; any other number, negatives included, falls
        // through to duration, so a kind of 7 streams duration.
        when (fetchKind) {
            0 -> collector.emitAll(source.sleepTimer)
            1 -> collector.emitAll(source.queue)
            2 -> collector.emitAll(source.bufferState)
            3 -> collector.emitAll(source.bookmark)
            4 -> collector.emitAll(source.trackInfo)
            else -> collector.emitAll(source.duration)
        }
    }
}
