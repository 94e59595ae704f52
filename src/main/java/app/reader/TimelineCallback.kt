/*
 * Turns engine results into controller state. It casts the untyped argument to the type that its
 * kind expects and publishes the result to live data. TimelineLoader and VisibleContentListener
 * use kinds 0 and 1 as the success and error handlers for fetchTimelineRange. A kind that does not
 * match the argument's type fails with a ClassCastException.
 */
package app.reader

import app.reader.state.PageInfo
import app.reader.state.TableOfContentsInfo
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Shared callback for several engine results; [kind] selects which result is expected.
 */
internal class TimelineCallback(
    private val viewModel: ReaderController,
    private val kind: Int
) : (Any?) -> Unit {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val result = arg as sc.d_2
                // positionTimeline must be set before a range result arrives, or the !! throws.
                // TimelineLoader stores it before its first fetch.
                val totalLength = viewModel.positionTimeline?.length!!
                val position = PageInfo(totalLength, result.a, result.b)
                viewModel.liveDataBridge.pageInfo.value = position
                viewModel.onNavigationIntent()
            }
            1 -> {
                val error = arg as TelnetroException
                viewModel.liveDataBridge.error.value = error
            }
            2 -> {
                val result = arg as ReaderPublicationNavigationData
                viewModel.liveDataBridge.navigationData.value = result
            }
            3 -> {
                val error = arg as TelnetroException
                viewModel.liveDataBridge.error.value = error
            }
            4 -> {
                val tl = arg as SyncMediaTimeline
                // The player is created from the timeline and stored on the controller before it
                // is configured, so the block below works on that stored instance.
                viewModel.mediaPlayer = viewModel.readingSystemView.readingSystemEngine.createSyncMediaPlayer(
                    tl,
                    options = SyncMediaPlayerInitOptions()
                )
                viewModel.mediaPlayer?.apply {
                    // Both viewport margins become 3500 and the widest viewport is used. All other
                    // synchronization options keep their current values.
                    managedReaderViewSynchronizationOptions =
                        managedReaderViewSynchronizationOptions.copy(
                            desktopViewportMinimumViewportMargin = 3500,
                            mobileViewportVisibilityRangeMargin = 3500,
                            useWidestViewport = true
                        )

                    readerViewSynchronizationWaitBehavior =
                        SyncMediaReaderViewSynchronizationWaitBehavior.WAIT_OUTSIDE_VISIBLE

                    // The player is attached to the reader view first, and then the overlay is
                    // marked ready. As with play and pause, a null overlay state stays null.
                    viewModel.readerView.syncMediaPlayer = this

                    val currentState = viewModel.liveDataBridge.mediaOverlayState.value
                    viewModel.liveDataBridge.mediaOverlayState.setValue(
                        currentState?.copy(isReady = true)
                    )

                    // From here on, player events go to SyncMediaListener.
                    addOnSyncMediaPlayerEventListener(SyncMediaListener(viewModel))
                }
            }
            else -> {
                // Any kind other than 0 to 4 is read as navigation item references. Only the ids
                // of the items in range are kept.
                val result = arg as FetchNavigationItemReferencesResultData
                viewModel.liveDataBridge.tableOfContents.setValue(
                    TableOfContentsInfo( result.itemsInRange.map { it.navigationItemId})
                )
            }
        }
    }
}
