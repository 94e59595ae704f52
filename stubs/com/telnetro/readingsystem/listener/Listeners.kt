// Stand-in for the reading-system SDK (com.telnetro, not served): the reader view's and the sync
// media player's listener interfaces that the app's sources implement.
package com.telnetro.readingsystem.listener

import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

interface OnNavigationIntentEventListener {
    fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData)
}

interface OnPageProgressionTimelineEventListener {
    fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline)
    fun onPageProgressionTimelineRecalculating(progressPercentage: Double)
    fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline)
}

interface OnMouseEventListener {
    fun onClick(event: MouseEngineEventData)
}

interface OnReadingPositionChangedListener {
    fun onReadingPositionChanged(locator: SimpleLocatorData?)
}

interface OnActiveRendererChangedListener {
    fun onActiveRendererChanged(previousRenderer: Renderer?, newRenderer: Renderer?)
}

interface OnSyncMediaPlayerEventListener {
    fun onEndReached()
    fun onError(error: SyncMediaErrorEngineEventData)
    fun onPaused()
    fun onPlay()
    fun onReady()
    fun onSeeked(event: SyncMediaEngineEventData)
    fun onSeeking(event: SyncMediaEngineEventData)
    fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData)
    fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData)
    fun onReaderViewSynchronizationStateChanged(synchronizationState: SyncMediaReaderViewSynchronizationStateData)
    fun onWaiting(event: SyncMediaWaitingEngineEventData)
    fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, segmentIndex: Int)
}
