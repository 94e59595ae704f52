package com.jalvolin.android.brareto

import analytics.trackingEvent
import analytics.trackingProperties
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.src.com.jalvolin.android.rating.rate_and_review.RateAndReviewActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import dagger.hilt.android.AndroidEntryPoint
import dialogs.showBookBeatDialog
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import theme.BookBeatTheme
import app.analytics.BookListCallbacks

/**
 * Dialog shown to let users finish a book.
 */
@AndroidEntryPoint
class BrareToBottomSheetDialog : Hilt_BrareToBottomSheetDialog() {
    @Inject
    lateinit var tracker: BookListCallbacks

    private val viewModel by viewModels<BrareToViewModel>()
    /**
     * Cleared once the user confirms. Without it, the dismiss() at the end of brareTo would
     * also be logged as the user dismissing the prompt.
     */
    internal var shouldTrackDismiss = true

    @Composable
    override fun Content() {
        LaunchedEffect(Unit) {
            viewModel.loadBook(requireArguments().getInt("bookId"))
        }
        backgroundColor.value = BookBeatTheme.colors.background
        val dialogState = viewModel.state.collectAsState()

        ButtonRow(
            dialogState,
            confirmClickListener = {
                dialogState.value?.let { book ->
                    shouldTrackDismiss = false
                    // A coroutine is needed because onBrareToClicked suspends while checking
                    // whether confirmation is needed.
                    lifecycleScope.launch { onBrareToClicked(book) }
                }
            },
            cancelClickListener = { dismiss() }
        )
    }

    // Asks for confirmation first when moving the book to history requires it
    private suspend fun onBrareToClicked(book: Book) {
        val requiresConfirmation =
            viewModel.bookActionHandler.requiresConfirmation(book, BookAction.MoveToHistory)
        if (requiresConfirmation) {
            showBookBeatDialog(
                requireActivity(),
                JalvoLinDialogType.BrareToPrompt { brareTo(book) }
            )
        } else {
            brareTo(book)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (shouldTrackDismiss) {
            val properties = LinkedHashMap<String, Any>()
            // Reads the id from the arguments, not the loaded book, so a dismissal is tracked even
            // if loading never completed.
            properties["book_id"] = requireArguments().getInt("bookId")
            properties["context"] = "finish_book_sheet"
            tracker.onAction(
                trackingEvent(1, properties, "schema_version", "dismiss_finish_book_prompt", properties)
            )
        }
        super.onDismiss(dialog)
        // The host activity only shows this sheet, so any dismissal, including one after
        // finishing, closes it.
        requireActivity().finish()
    }

    private fun brareTo(book: Book) {
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = book.id
        properties["context"] = "finish_book_sheet"
        tracker.onAction(trackingEvent(2, properties, "schema_version", "finish_book", properties))

        val brareToViewModel = viewModel
        brareToViewModel.bookActionHandler.performAction(BookAction.MoveToHistory, book)
        brareToViewModel.libraryRefresher.refresh()
        viewModel.onBookFinished()

        val bookId = book.id
        val shouldShowNarrationRating = requireArguments().getBoolean("shouldShowNarrationRating")
        // activity is null once the fragment is detached. The book is still moved to history and
        // the sheet dismissed; only the rating screen is skipped.
        val context = activity
        if (context != null) {
            val intent = Intent(context, RateAndReviewActivity::class.java)
            intent.putExtra("extras.book.id", bookId)
            intent.putExtra("extras.book.shouldShowNarrationRating", shouldShowNarrationRating)
            context.startActivity(intent)
        } else {
            Timber.e(
                IllegalStateException("Fragment not attached to Activity"),
                "Unable to start FinishedBookActivity"
            )
        }
        // Must come after startActivity, since the dismissal finishes the host activity.
        dismiss()
    }

    /**
     * Runs on every resume, so returning to the app logs the prompt as shown again.
     */
    override fun onResume() {
        super.onResume()

        val properties = trackingProperties("type", "sheet")
        tracker.onAction(
            trackingEvent(1, properties, "schema_version", "finish_book_prompt_shown", properties)
        )
    }
}
