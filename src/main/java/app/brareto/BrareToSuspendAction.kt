/*
 * Clears the dialog's shouldTrackDismiss flag first, then asks it to check and show its prompt for
 * the book.
 */
package app.brareto

import com.jalvolin.android.brareto.BrareToBottomSheetDialog
import com.jalvolin.domainmodels.Book

internal suspend fun brareToSuspendAction(
    brareToSheetDialog: BrareToBottomSheetDialog,
    book: Book,
) {
    brareToSheetDialog.shouldTrackDismiss = false
    brareToSheetDialog.checkAndShowPrompt(book)
}
