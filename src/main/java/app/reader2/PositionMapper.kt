/*
 * Adapts a reader-view interactor to the PageProgressionTimeline interface. Each suspend lookup
 * calls the interactor and catches any Throwable, so it returns a TelnetroResult Error instead of
 * throwing. Each callback lookup launches its suspend twin on the main dispatcher through the
 * shared helper, which routes the result to onSuccess or onError. The type, page count and visible
 * range are read from timelineData on every access, so replacing timelineData changes what they
 * report.
 */
package app.reader2

import app.bridge.ReaderInteractor
import com.telnetro.core.locator.SimpleLocatorData
import app.ui.compose2.ComposeUiHelpers
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.PageProgressionTimelineData
import com.telnetro.readingsystem.base.PageProgressionTimelineInteractor
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.PageProgressionTimelineRangeData
import com.telnetro.readingsystem.base.PageProgressionTimelineType
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * [PageProgressionTimeline] that forwards lookups to the reader view channel and reports the results as [TelnetroResult].
 */
class PositionMapper(
    /**
     * Timeline data that the timeline type, page count and visible range are read from.
     */
    public var timelineData: PageProgressionTimelineData,
    readerViewChannelInteractor: ReaderInteractor,
) : PageProgressionTimeline, CoroutineScope {
    /**
     * Kept under the narrower PageProgressionTimelineInteractor type; only its three lookup calls
     * are used here.
     */
    private val interactor: PageProgressionTimelineInteractor = readerViewChannelInteractor

    override fun fetchLocatorFromPageIndex(
        pageIndex: Int,
        onSuccess: (SimpleLocatorData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Launched in this scope, so the lookup and both callbacks start on Dispatchers.Main.
        ComposeUiHelpers.launchWithResultCallbacks(
            this,
            {
                // One argument selects the suspend overload, which returns Success or Error rather
                // than throwing.
                fetchLocatorFromPageIndex(pageIndex)
            },
            onSuccess,
            onError,
        )
    }

    override fun fetchLocatorFromPosition(
        position: PageProgressionTimelinePositionData,
        onSuccess: (SimpleLocatorData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        ComposeUiHelpers.launchWithResultCallbacks(
            this,
            {
                fetchLocatorFromPosition(position)
            },
            onSuccess,
            onError,
        )
    }

    override fun fetchPositionFromLocator(
        locator: SimpleLocatorData,
        onSuccess: (PageProgressionTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        ComposeUiHelpers.launchWithResultCallbacks(
            this,
            {
                fetchPositionFromLocator(locator)
            },
            onSuccess,
            onError,
        )
    }

    override suspend fun fetchLocatorFromPageIndex(pageIndex: Int): TelnetroResult<SimpleLocatorData> {
        // A failed interactor call, cancellation included, becomes an Error holding the converted
        // exception.
        return try {
            TelnetroResult.Success(interactor.fetchLocatorFromPageIndex(pageIndex))
        } catch (ex: Throwable) {
            TelnetroResult.Error(ex.toTelnetroException())
        }
    }

    override suspend fun fetchLocatorFromPosition(position: PageProgressionTimelinePositionData): TelnetroResult<SimpleLocatorData> {
        return try { // Fetches the locator for the given timeline position.
            TelnetroResult.Success(interactor.fetchLocatorFromPosition(position))
        } catch (ex: Throwable) {
            TelnetroResult.Error(ex.toTelnetroException())
        }
    }

    override suspend fun fetchPositionFromLocator(locator: SimpleLocatorData): TelnetroResult<PageProgressionTimelinePositionData> {
        return try { // Fetches the position data for the given locator
            TelnetroResult.Success(interactor.fetchPositionFromLocator(locator))
        } catch (ex: Throwable) {
            TelnetroResult.Error(ex.toTelnetroException())
        }
    }

    /**
     * These getters hold no copy, so reassigning timelineData takes effect on the next read.
     */
    override val timelineType: PageProgressionTimelineType
        get() = timelineData.timelineType
    override val totalNumberOfPages: Int
        get() = timelineData.totalNumberOfPages
    override val visibleTimelineRange: PageProgressionTimelineRangeData
        get() = timelineData.visibleTimelineRange
    /**
     * Every launch from this scope runs on the main thread; the context holds no Job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
