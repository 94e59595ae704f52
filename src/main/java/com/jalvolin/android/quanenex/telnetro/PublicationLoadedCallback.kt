/*
 * Reacts to a freshly loaded publication by setting up the receiver's reader view and publishing
 * state through its live-data bridge. It picks renderers from the device type and the
 * publication's layout, loads the spine and goes to the start. Then it stores the publication on
 * the receiver, reports its format and fetches the navigation asynchronously. For EPUB
 * publications with media overlays, it builds a sync media player, attaches it to the reader view
 * and mirrors play, pause and error events into overlay state. Finally it emits a one-shot hint
 * when a phone in portrait opens a landscape-preferring book.
 */
package com.jalvolin.android.quanenex.telnetro

import android.content.res.Configuration
import com.jalvolin.android.quanenex.models.EbookFormat
import com.jalvolin.common.live_data.Event
import com.telnetro.core.publication.base.ContentDocumentLayout
import com.telnetro.core.publication.base.PublicationOrientation
import com.telnetro.core.publication.base.SyntheticSpreadBehavior
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData
import com.telnetro.readingsystem.engine.SyncMediaAudioRendererOptions
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import com.jalvolin.android.R
import timber.log.Timber

internal class PublicationLoadedCallback(private val receiver: TelnetroReader) :
    (ReaderPublication) -> Unit {
    override fun invoke(readerPublication: ReaderPublication) {
        // Spreads start enabled only on non-phones, since the flag is the negation of the phone
        // resource.
        var renderSpread = !receiver.telnetroReadingSystemView.context.resources.getBoolean(
            R.bool.bb_is_phone
        )
        // Text-to-speech is enabled only for reflowable publications and is passed to every
        // renderer added below.
        val tts =
            readerPublication.sourcePublication.defaultLayout == ContentDocumentLayout.REFLOWABLE
        // A pre-paginated layout forces spread rendering even on phones. A reflowable layout keeps
        // the device-based choice.
        when (readerPublication.sourcePublication.defaultLayout) {
            ContentDocumentLayout.PRE_PAGINATED -> {
                renderSpread = true
            }

            ContentDocumentLayout.REFLOWABLE -> {
            }
        }
        // Spreads are used in every orientation, with no condition, only when spreads are allowed
        // and the publication prefers synthetic spreads for both orientations.
        if (renderSpread && (readerPublication.sourcePublication.preferredSyntheticSpreadBehavior == SyntheticSpreadBehavior.BOTH)) {
            receiver.readerView.addRenderer(
                Renderer.SpreadSwipe(
                    SpreadSwipeRendererOptions(enableTextToSpeech = tts)
                ), condition = null
            )
        } else {
            // When spreads are allowed but not preferred for both orientations, the choice depends
            // on orientation. For example, a reflowable book on a tablet gets single pages in
            // portrait and spreads in landscape. A reflowable book on a phone falls through to the
            // unconditional single-page renderer.
            if (renderSpread) {
                receiver.readerView.addRenderer(
                    Renderer.SinglePageSwipe(
                        SinglePageSwipeRendererOptions(enableTextToSpeech = tts)
                    ), condition = "(orientation: portrait)"
                )
                receiver.readerView.addRenderer(
                    Renderer.SpreadSwipe(
                        SpreadSwipeRendererOptions(enableTextToSpeech = tts)
                    ), condition = "(orientation: landscape)"
                )
            } else {
                receiver.readerView.addRenderer(
                    Renderer.SinglePageSwipe(
                        SinglePageSwipeRendererOptions(enableTextToSpeech = tts)
                    ), condition = null
                )
            }
        }

        // Renderers are registered before the documents are set and the view is moved to the
        // start, so rendering begins with this setup.
        receiver.readerView.setReaderDocuments(readerPublication.spine)
        receiver.readerView.goToStart()

        // The publication is stored on the receiver before listeners are notified, so code
        // reacting to the format callback can already reach it.
        receiver.readerPublication = readerPublication
        // This maps the two layout values to the app's format. The when has no else branch, so it
        // covers exactly these two cases.
        receiver.onPublicationLoaded.invoke(
            when (readerPublication.sourcePublication.defaultLayout) {
                ContentDocumentLayout.REFLOWABLE -> EbookFormat.Reflowable
                ContentDocumentLayout.PRE_PAGINATED -> EbookFormat.PrePaginated
            }
        )

        // Navigation is fetched asynchronously. Success fills the navigation live data, and
        // failure is posted to the error event instead.
        readerPublication.fetchPublicationNavigation({ navigationInfo ->
            receiver.liveDataBridge.publicationNavigationMutableLiveData.value = navigationInfo
        }, { error ->
            receiver.liveDataBridge.errorLiveEvent.value = error
        })

        // Media overlay playback is set up only for EPUB publications that list the EPUB media
        // overlay sync format. All other publications skip the player entirely.
        if (readerPublication is EpubReaderPublication) {
            if (readerPublication.availableSyncMediaFormats.contains(SyncMediaFormat.EPUB_MEDIA_OVERLAY)) {
                readerPublication.createMediaOverlaySyncMediaTimeline(
                    readerDocuments = readerPublication.spine,
                    configuration = MediaOverlaySyncMediaTimelineConfiguration(
                        audioRendererOptions = SyncMediaAudioRendererOptions()
                    ),
                    onSuccess = { syncMediaTimeline ->
                        val syncMediaPlayerOptions = SyncMediaPlayerInitOptions()
                        receiver.syncMediaPlayer =
                            receiver.telnetroReadingSystemView.getReadingSystemEngine()
                                .createSyncMediaPlayer(
                                    syncMediaTimeline, syncMediaPlayerOptions
                                )
                        receiver.syncMediaPlayer?.let {
                            // copy keeps the player's other synchronization options and changes
                            // only auto-turn to the active segment and the two timeout values.
                            it.managedReaderViewSynchronizationOptions =
                                it.managedReaderViewSynchronizationOptions.copy(
                                    autoTurnToActiveSegment = true,
                                    autoTurnTimeout = 3500,
                                    pauseAtEndOfNonVisibleSegmentTimeout = 3500
                                )
                            // The player is set to wait according to the WAIT_OUTSIDE_VISIBLE
                            // behavior.
                            it.readerViewSynchronizationWaitBehavior =
                                SyncMediaReaderViewSynchronizationWaitBehavior.WAIT_OUTSIDE_VISIBLE
                            // Attaching the player to the reader view lets the view follow
                            // playback.
                            receiver.readerView.syncMediaPlayer = it
                            // Only hasSyncMedia changes. If the state live data currently holds
                            // null, the safe call leaves it null.
                            receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value =
                                receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value?.copy(
                                    hasSyncMedia = true
                                )

                            it.addOnSyncMediaPlayerEventListener(object :
                                OnSyncMediaPlayerEventListener {

                                // Playback pauses only when both the reader view and the player
                                // report atEnd as true. A null on either side counts as not at the
                                // end.
                                override fun onEndReached() {
                                    if (receiver.readerView.atEnd == true) {
                                        receiver.syncMediaPlayer?.let { player ->
                                            if (player.atEnd == true) player.pause()
                                        }
                                    }
                                }

                                // An error is reported two ways: as a formatted message through
                                // the receiver's callback, and as a true flag on the error live
                                // data.
                                override fun onError(error: SyncMediaErrorEngineEventData) {
                                    val errorMessage =
                                        "Error type: ${error.errorType}, Message: ${error.errorMessage}"
                                    receiver.onMediaOverlayError.invoke(errorMessage)
                                    receiver.liveDataBridge.readerMediaOverlayErrorMutable.value = true
                                }

                                // Only isPlayingMedia is cleared. A null state stays null.
                                override fun onPaused() {
                                    receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value =
                                        receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value?.copy(
                                            isPlayingMedia = false
                                        )
                                }

                                // If playback starts while both the reader view and the player are
                                // already at the end, the player is paused again at once.
                                override fun onPlay() {
                                    receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value =
                                        receiver.liveDataBridge.readerMediaOverlayStateMutableLiveData.value?.copy(
                                            isPlayingMedia = true
                                        )

                                    // The let skips this check entirely when the reader view's
                                    // atEnd is null.
                                    receiver.readerView.atEnd?.let { isAtEnd ->
                                        if (isAtEnd) {
                                            receiver.syncMediaPlayer?.let { player ->
                                                if (player.atEnd == true) player.pause()
                                            }
                                        }
                                    }
                                }

                                // The remaining player events are deliberately ignored and need no
                                // handling here.
                                override fun onReady() {}

                                override fun onSeeked(event: SyncMediaEngineEventData) {}

                                override fun onSeeking(event: SyncMediaEngineEventData) {}

                                override fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData) {}

                                override fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData) {}

                                override fun onReaderViewSynchronizationStateChanged(
                                    synchronizationState: SyncMediaReaderViewSynchronizationStateData
                                ) {}

                                override fun onWaiting(event: SyncMediaWaitingEngineEventData) {}

                                override fun onTimelinePositionChanged(
                                    timelinePositionData: SyncMediaTimelinePositionData,
                                    segmentIndex: Int
                                ) {}
                            })
                        }
                    },
                    onFailure = { exception ->
                        Timber.e(exception, "Could not createMediaOverlaySyncMediaTimeline")
                    },
                )

            }
        }

        // The orientation is read from the view's current configuration at load time, so it is not
        // re-evaluated after a later rotation.
        val currentOrientation =
            receiver.telnetroReadingSystemView.context.resources.configuration.orientation
        val isPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT
        val isBookLandscape =
            readerPublication.sourcePublication.preferredOrientation == PublicationOrientation.LANDSCAPE
        // The hint is true only on a phone held in portrait with a book whose preferred
        // orientation is landscape. A tablet, a landscape device or a portrait book all give
        // false.
        val isPhoneWithLandscapeBook =
            receiver.telnetroReadingSystemView.context.resources.getBoolean(
                R.bool.bb_is_phone
            ) && isBookLandscape && isPortrait
        // Wrapping the value in Event makes it a one-shot signal, so observers can handle the
        // landscape suggestion once.
        receiver.liveDataBridge.shouldPreferLandscapeModeMutable.value =
            Event(
                isPhoneWithLandscapeBook
            )
    }

}
