/*
 * Works as a no-argument long-press handler. It gives haptic feedback and then reports the pressed
 * book together with its badge ids, in that order. The instance captures the book, its badges and
 * the HapticFeedback when it is built, so it reports those values, not any that change later.
 */
package app.book.card

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class BookLongPressAction(
    private val hapticFeedback: HapticFeedback,
    private val onLongClick: (Book, BadgeTrackingData) -> Unit,
    private val book: Book,
    private val primaryBadge: BadgeData?,
    private val secondaryBadge: BadgeData?,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // The haptic pulse fires before the callback, so the user feels the press even if
                // onLongClick is slow or throws.
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                // Each badge id is read at press time, and a null badge is passed on as a null id.
                onLongClick(
                    book,
                    BadgeTrackingData(primaryBadge?.id, secondaryBadge?.id),
                )
            }
            else -> {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongClick(
                    book,
                    BadgeTrackingData(primaryBadge?.id, secondaryBadge?.id),
                )
            }
        }
    }
}
