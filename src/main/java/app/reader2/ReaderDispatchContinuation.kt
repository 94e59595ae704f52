/*
 * Thin suspend extension functions that give each reader object a uniformly named dispatch entry
 * point, each forwarding its single argument to one existing member call and returning that call's
 * result unchanged. They keep no state of their own and impose no call order beyond what the
 * receivers themselves require.
 */
package app.reader2

import com.telnetro.core.locator.SimpleLocatorData
import xmlmodel.Length
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.TransformAnimationOptions

/**
 * The return type is inferred from fetchLocator, so a change to that member's signature changes
 * this function's type too.
 */
suspend fun SyncMediaTimelineImpl.dispatchSyncMediaLocator(position: SyncMediaTimelinePositionData) =
    fetchLocator(position)

suspend fun ContentLocator.dispatchNavigationItemReferences(options: FetchNavigationItemReferencesOptions) =
    fetchNavigationItemReferences(options)

suspend fun EpubReaderPublicationImpl.dispatchEpubResourceData(resourcePath: String) =
    fetchResourceData(resourcePath)

suspend fun PageProgressionTimelineImpl.dispatchLocatorFromPosition(position: PageProgressionTimelinePositionData) =
    fetchLocatorFromPosition(position)

/**
 * This is the inverse of dispatchLocatorFromPosition; both use the same
 * PageProgressionTimelineImpl receiver.
 */
suspend fun PageProgressionTimelineImpl.dispatchPositionFromLocator(locator: SimpleLocatorData) =
    fetchPositionFromLocator(locator)

suspend fun ReaderPublicationImpl.dispatchReaderPublicationResourceData(resourcePath: String) =
    fetchResourceData(resourcePath)

suspend fun ReaderView.dispatchFocusOnReadingPosition(options: FocusOnReadingPositionOptions) =
    focusOnReadingPosition(options)

suspend fun ReaderView.dispatchGoTo(locator: SimpleLocatorData) =
    goTo(locator)

/**
 * The offset is passed through as a Length unchanged, so units and sign are whatever scrollBy
 * expects.
 */
suspend fun ReaderView.dispatchScrollBy(offset: Length) =
    scrollBy(offset)

suspend fun LegacySystemBarsController.dispatchRemoveActiveTransform(options: TransformAnimationOptions) =
    removeActiveTransform(options)

suspend fun ReadingSystemEngine.dispatchEpubFromDataSource(config: EpubRandomAccessDataSourceLoadConfig) =
    loadEpub(config)

/**
 * Unlike the other two loaders, this one adds a fixed true as the second argument, so callers
 * cannot choose that value through this entry point.
 */
suspend fun ReadingSystemEngine.dispatchEpubFromProvider(config: EpubResourceProviderLoadConfig) =
    loadEpubFromProvider(config, true)

suspend fun ReadingSystemEngine.dispatchPdf(config: PdfRandomAccessDataSourceLoadConfig) =
    loadPdf(config)
