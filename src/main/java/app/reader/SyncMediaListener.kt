/*
 * Reacts to sync media player events by updating the controller's live data. Play and pause change
 * only isPlaying in the media overlay state. Errors are formatted into a message and raise the
 * sync media error flag. Reaching the end and starting playback both call
 * ReaderController.pauseMediaAtEnd. Every other player event is accepted and does nothing.
 */
package app.reader

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener

internal class SyncMediaListener(
    private val viewModel: ReaderController
) : OnSyncMediaPlayerEventListener {
    /**
     * This delegates to the same pauseMediaAtEnd check that runs on play and on visible-range
     * changes.
     */
    override fun onEndReached() {
        ReaderController.pauseMediaAtEnd(viewModel)
    }

    override fun onError(errorEventData: SyncMediaErrorEngineEventData) {
        // For example, an errorType X with message "m" gives "Error type: X, Message: m".
        val errorMessage = "Error type: ${errorEventData.errorType}, Message: ${errorEventData.errorMessage}"
        viewModel.onMouseEvent(errorMessage)
        viewModel.liveDataBridge.hasSyncMediaError.l(true)
    }

    override fun onPaused() {
        // The state is copied with only isPlaying changed. If no overlay state has been set yet,
        // null is written back and stays null.
        val currentState = viewModel.liveDataBridge.mediaOverlayState.value
        viewModel.liveDataBridge.mediaOverlayState.setValue(
            currentState?.copy(isPlaying = false)
        )
    }

    override fun onPlay() {
        val currentState = viewModel.liveDataBridge.mediaOverlayState.value
        viewModel.liveDataBridge.mediaOverlayState.setValue(
            currentState?.copy(isPlaying = true)
        )
        // pauseMediaAtEnd also runs right after playback starts, not only from onEndReached.
        ReaderController.pauseMediaAtEnd(viewModel)
    }

    override fun onReaderViewSynchronizationStateChanged(state: SyncMediaReaderViewSynchronizationStateData) {
        // No implementation needed
    }

    override fun onReady() {
        // No implementation needed
    }

    override fun onSeeked(seekedEventData: SyncMediaEngineEventData) {
        // No implementation needed
    }

    override fun onSeeking(seekingEventData: SyncMediaEngineEventData) {
        // No implementation needed
    }

    override fun onSegmentActive(activeEventData: SyncMediaSegmentActiveEngineEventData) {
        // No implementation needed
    }

    override fun onSegmentDurationChanged(durationChangedData: SyncMediaSegmentDurationChangedEngineEventData) {
        // No implementation needed
    }

    override fun onSegmentFinished(finishedEventData: SyncMediaEngineEventData) {
        // No implementation needed
    }

    override fun onTimelinePositionChanged(data: SyncMediaTimelinePositionData, durationMillis: Int) {
        // No implementation needed
    }

    override fun onWaiting(waitingEventData: SyncMediaWaitingEngineEventData) {
        // No implementation needed
    }
}
