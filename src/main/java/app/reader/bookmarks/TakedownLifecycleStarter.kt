/*
 * Shows a takedown alert dialog on the fragment's activity for each list that the view model's
 * dispatcher emits. Collection runs only while the view lifecycle is at least STARTED.
 */
package app.reader.bookmarks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alertdialog.AlertDialogLauncher
import com.jalvolin.android.takedowns.TakedownFragment
import com.jalvolin.common.ui.dialogs.DialogType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger

fun TakedownFragment.takedownLifecycleHandler() {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels handling of an older emission as soon as a newer one arrives.
            viewModel.dispatcher.collectLatest { takedowns ->
                Logger.log("We got some takedown we haven't shown yet: $takedowns")
                AlertDialogLauncher.show(
                    requireActivity(),
                    DialogType.TakeDown(takedowns),
                    single = true
                )
            }
        }
    }
}
