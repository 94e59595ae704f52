package app.ixdarix

import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment

/**
 * Starts collecting: [SecondaryViewModel.eventFlow].
 */
private suspend fun ContextMenuBottomSheetFragment.collectDialogEvents() {
    // Start collecting secondary ViewModel events.
    secondaryViewModel.eventFlow.collect(DialogEventCollector(this))
}
