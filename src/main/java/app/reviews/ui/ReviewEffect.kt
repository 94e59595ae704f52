/*
 * Listens for taps until cancelled and emits the review call-to-action event to the source on each
 * tap.
 */
package app.reviews.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.ReviewEffect(source: EventSource) {
    detectTapGestures(onTap = { source.emit(ReviewsEvent.CallToAction.ReviewCta) })
}
