/*
 * Shows a bottom sheet that loads a book from the "bookId" argument and offers to move it to
 * history or close. Confirm runs onBrareToClicked in lifecycleScope, which shows a confirmation
 * dialog when the book action handler asks for one and otherwise calls brareTo directly. brareTo
 * logs finish_book, hands MoveToHistory to the view model's handler, starts FinishedBookActivity
 * and dismisses the sheet. onDismiss logs a dismissal only while shouldTrackDismiss is set, then
 * finishes the hosting activity. The arguments must hold the "bookId" int and the
 * "shouldShowNarrationRating" boolean.
 */
package com.jalvolin.android.brareto

import android.content.DialogInterface
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.theme.AppTheme
import app.ui.common.UiHelpers
import com.jalvolin.android.R
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Dialog shown to let users finish a book.
 */
@AndroidEntryPoint
class BrareToBottomSheetDialog : Hilt_BrareToBottomSheetDialog() {
    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to this fragment, so the loaded book outlives recomposition and configuration changes
     * but not the dialog itself.
     */
    private val viewModel by viewModels<FinishAndRateBookViewModel>()
    /**
     * Cleared once the user confirms. Without it, the dismiss() at the end of brareTo would
     * also be logged as the user dismissing the prompt.
     */
    internal var shouldTrackDismiss = true

    @Composable
    override fun Content() {
        // Keyed on Unit, so the book loads once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadBook(requireArguments().getInt("bookId"))
        }
        // Null until the view model posts a book; while it is null, ButtonRow hides the title and
        // disables confirm.
        val dialogState = viewModel.bookLiveData.observeAsState()

        AndroidTheme {
        // A confirm tap that arrives before the book has loaded falls through the null check and
        // does nothing.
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
    }

    // Asks for confirmation first when moving the book to history requires it
    private suspend fun onBrareToClicked(book: Book) {
        // The handler's answer for MoveToHistory on this book picks between showing the prompt and
        // moving the book at once.
        val requiresConfirmation =
            viewModel.bookActionHandler.shouldPromptDownload(BookAction.MoveToHistory, book)
        if (requiresConfirmation) {
            // brareTo is passed to the prompt as its callback rather than called here, so the move
            // happens only if the prompt invokes it.
            UiHelpers.showJalvoLinDialog(
                requireActivity(),
                JalvoLinDialogType.BrareToPrompt { brareTo(book) }
            )
        } else {
            brareTo(book)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Still true for a close tap or back press, so only those are logged as the user
        // dismissing the prompt.
        if (shouldTrackDismiss) {
            val properties = LinkedHashMap<String, Any>()
            // Read from the arguments rather than the loaded book, so the event carries the id
            // even if loading never finished.
            properties["book_id"] = requireArguments().getInt("bookId")
            properties["context"] = "finish_book_sheet"
            properties["schema_version"] = 1
            tracker.trackEvent(JalvoLinAnalyticsEvent("dismiss_finish_book_prompt", properties))
        }
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one at the end of brareTo, which comes after
        // FinishedBookActivity has been started.
        requireActivity().finish()
    }

    private fun brareTo(book: Book) {
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = book.id
        properties["context"] = "finish_book_sheet"
        // finish_book is sent with schema_version 2, while the dismiss and shown events in this
        // class send 1.
        properties["schema_version"] = 2
        tracker.trackEvent(JalvoLinAnalyticsEvent("finish_book", properties))

        // Moving to history also stops playback and updates the library (AppBookActionHandler).
        val brareToViewModel = viewModel
        // Called before the activity check below, so the move is requested even when no activity
        // is attached.
        brareToViewModel.bookActionHandler.handleBookAction(BookAction.MoveToHistory, book)

        val bookId = book.id
        // Passed unchanged from the prompt activity's argument into FinishedBookActivity's extras.
        val shouldShowNarrationRating = requireArguments().getBoolean("shouldShowNarrationRating")
        // activity is null once the fragment has detached; then only an error is logged and the
        // sheet is still dismissed.
        val context = activity
        if (context != null) {
            val intent = Intent(context, FinishedBookActivity::class.java)
            intent.putExtra("extras.book.id", bookId)
            intent.putExtra("extras.book.shouldShowNarrationRating", shouldShowNarrationRating)
            context.startActivity(intent)
        } else {
            Timber.e(
                IllegalStateException("Fragment not attached to Activity"),
                "Unable to start FinishedBookActivity"
            )
        }
        // Leads to onDismiss, which with shouldTrackDismiss already false only finishes the
        // hosting activity.
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        // Called on each resume, so coming back to the sheet from another screen logs
        // finish_book_prompt_shown again.
        val properties = linkedMapOf<String, Any>("type" to "sheet")
        properties["schema_version"] = 1
        tracker.trackEvent(JalvoLinAnalyticsEvent("finish_book_prompt_shown", properties))
    }
}

/**
 * The loaded book's title over the confirm and cancel buttons, stacked like the preview sheet's;
 * confirm is enabled once the book has loaded. The labels are the move-to-history action's
 * (as in the context menu) and the preview sheet's close.
 */
@Composable
private fun ButtonRow(
    state: State<Book?>,
    confirmClickListener: () -> Unit,
    cancelClickListener: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(dimensionResource(R.dimen.default_margin_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no book, or a book whose title is null, neither the title nor its spacer is drawn,
        // so the buttons move up.
        state.value?.title?.let { title ->
            Text(text = title, textAlign = TextAlign.Center)
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        }
        // IntrinsicSize.Max sizes this column to the widest button, and fillMaxWidth then
        // stretches the narrower one to match, so both buttons have the same width.
        Column(modifier = Modifier.width(IntrinsicSize.Max)) {
            // Disabled until a book has loaded, which together with the listener's null check
            // keeps confirm from acting without a book.
            MediumButton(
                R.string.cm_move_to_history_label,
                MediumButtonType.Filled,
                Modifier.fillMaxWidth(),
                isEnabled = state.value != null,
            ) {
                confirmClickListener()
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            MediumButton(
                R.string.general_close,
                MediumButtonType.Bordered,
                Modifier.fillMaxWidth(),
            ) {
                cancelClickListener()
            }
        }
    }
}
