/*
 * Sample version of the finish prompt. It loads the book from the "bookId" argument into
 * BrareToViewModel and renders BrareToSampleSheet from the view model's state. Close dismisses the
 * sheet, while confirm starts PurchaseHostActivity with the bundle the sheet supplies and leaves
 * the sheet open. Every dismissal logs dismiss_finish_book_prompt and finishes the hosting
 * activity, and each resume logs finish_book_prompt_shown, both through BookListCallbacks.
 */
package com.jalvolin.android.brareto

import analytics.trackingEvent
import analytics.trackingProperties
import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedHashMap
import javax.inject.Inject
import app.analytics.BookListCallbacks

@AndroidEntryPoint
class BrareToSampleBottomSheetDialog : Hilt_BrareToSampleBottomSheetDialog() {
    @Inject
    lateinit var tracker: BookListCallbacks

    private val viewModel by viewModels<BrareToViewModel>()

    @Composable
    override fun Content() {
        // Keyed on Unit, so the load runs once when Content enters composition.
        LaunchedEffect(Unit) {
            viewModel.loadBook(requireArguments().getInt("bookId"))
        }
        // Collected as Compose state, so the sheet recomposes whenever the view model emits a new
        // state.
        val dialogState = viewModel.state.collectAsState()
        BrareToSampleSheet(
            state = dialogState,
            onCancelClick = { dismiss() },
            onConfirmClick = { bundle ->
                startActivity(
                    PurchaseHostActivity.newIntent(
                        context = requireContext(),
                        bundle = bundle,
                    ),
                )
            },
        )
    }

    /**
     * There is no tracking flag here, so every dismissal is logged, including a close after
     * confirm has opened the purchase screen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = requireArguments().getInt("bookId")
        properties["context"] = "finish_book_sheet"
        tracker.onAction(
            trackingEvent(1, properties, "schema_version", "dismiss_finish_book_prompt", properties)
        )
        super.onDismiss(dialog)
        requireActivity().finish()
    }

    /**
     * Runs on each resume, so returning from PurchaseHostActivity logs the prompt as shown again.
     */
    override fun onResume() {
        super.onResume()

        val properties = trackingProperties("type", "sheet")
        tracker.onAction(
            trackingEvent(1, properties, "schema_version", "finish_book_prompt_shown", properties)
        )
    }
}
