package quanenex

import android.widget.Toast
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import contextmenu.ContextMenuConfig

class ReaderBookLoader(val fragment: QuaneNexFragment) {
    /**
     * Opens the context menu for this book, or shows a short toast when the provider returns no
     * book.
     */
    suspend fun load(){
        val book = fragment.viewModel.bookProvider.getBook(fragment.bookId)
        if (book != null) {
            val navigation = fragment.navigation
            val activity = fragment.requireActivity()
            // The menu is in night mode only for the Dark scheme; Sepia counts as day.
            val colorScheme = fragment.ebookStyleStorage.readerStyle.colorScheme
            // Only these arguments are given; the others keep their defaults.
            (navigation as DefaultQuaneNexNavigation).contextMenuLauncher.open(
                activity,
                book,
                ContextMenuConfig(
                    isNightMode = colorScheme == EbookColorScheme.Dark,
                    isAudioPlaying = true,
                    screenName = null,
                    isRating = false
                ),
                BadgeTrackingData.NO_BADGES
            )
        } else {
            Toast.makeText(fragment.requireContext(), R.string.book_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
