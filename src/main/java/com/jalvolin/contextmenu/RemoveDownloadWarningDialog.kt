/*
 * Shows a confirmation alert with the remove-downloaded-book message. OK forwards the click to the
 * activity-scoped context menu view model, then closes this alert and its parent
 * ContextMenuDialog; Cancel only closes the alert. The view model is created on first use through
 * the application's dependency component.
 */
package com.jalvolin.contextmenu

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.contextmenu.di.ContextMenuComponent

class RemoveDownloadWarningDialog : DialogFragment() {

    /**
     * Resolved lazily, so the application context must implement ComponentFetcher or the cast
     * throws; scoped to the activity, so every fragment of that activity asking for it gets the
     * same instance.
     */
    private val viewModel: AbstractContextMenuViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(ContextMenuComponent::class.java)
            .contextMenuViewModelFactory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog
            .Builder(
                requireActivity(),
                zendesk.commonui.R.style.Theme_AppCompat_Light_Dialog
            )

        builder
            .setMessage(R.string.alert_download_confirm_remove_downloaded_book_message)

        builder.setPositiveButton(R.string.general_ok) { dialogInterface, _ ->
            viewModel.downloadClicked(requireContext())
            // The alert must be shown as a child of ContextMenuDialog, because the parentFragment
            // cast below throws for any other parent or none.
            dialogInterface.dismiss()
            (parentFragment as ContextMenuDialog).dismiss()
        }

        builder.setNegativeButton(
            R.string.general_cancel,
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        return builder.create()
    }
}
