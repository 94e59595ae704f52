/*
 * A book list adapter for a series that adds no behavior of its own and only adapts its
 * constructor arguments to DynamicContentBookListAdapter.
 */
package com.jalvolin.dynamiccontent.ui.series

import com.jalvolin.dynamiccontent.ui.booklist.DynamicContentBookListAdapter
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.tracking.ListTrackingId
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.ui.BookDecorationViewModel

/**
 * Only the series argument changes: it is reduced to its trackingId for listTrackingId, and the
 * other four arguments pass straight through by name.
 */
class SeriesPartsListAdapter(
    legacySeriesViewModel: LegacySeriesViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
    title: String?,
    series: ListTrackingId.Series,
    tracker: Tracker
) : DynamicContentBookListAdapter(
    legacySeriesViewModel = legacySeriesViewModel,
    bookDecorationViewModel = bookDecorationViewModel,
    title = title,
    listTrackingId = series.trackingId,
    tracker = tracker
)
