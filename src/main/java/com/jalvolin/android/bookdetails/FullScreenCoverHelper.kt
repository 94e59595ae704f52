/*
 * Holds the fullscreen cover image, its container and the anchor image that the cover animation
 * listeners work on, plus the shared flag they read and write. It also sends the tracking event
 * for this cover interaction.
 */
package com.jalvolin.android.bookdetails

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.domainmodels.Book

class FullScreenCoverHelper(
    val fullScreenCover: ImageView,
    val container: FrameLayout,
    val outerContainer: View,
    val anchorView: ImageView
) {
    /**
     * The closing click listener sets this to false when it starts its animation, before that
     * animation finishes.
     */
    var fullScreenShown = false

    /**
     * The event is sent with source "BookDetails" and category "view_cover_fullscreen", keyed by
     * the book's id.
     */
    fun trackFullScreenCoverEvent(book: Book) {
        TrackingManager.sendBookReadBeforeUserEvent(
            TrackingEvent().setSource("BookDetails")
                .setCategory("view_cover_fullscreen"),
            book.id
        )
    }
}
