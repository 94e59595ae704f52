/*
 * Shows a confirmation alert with the My Books removal message. OK passes the click to
 * saveOrRemoveFromMyBooksClicked on the activity-scoped view model, then dismisses the alert and
 * the ContextMenuDialog that hosts it; Cancel dismisses only the alert. The view model factory
 * comes from the application's context menu component.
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

class RemoveFromMyBooksWarningDialog : DialogFragment() {

    /**
     * Built on first access from the factory of the component the application fetches, so the
     * application context has to be a ComponentFetcher; the instance is kept per activity.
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
            .setMessage(R.string.alert_mybooks_remove_message)

        builder.setPositiveButton(R.string.general_ok) { dialogInterface, _ ->
            viewModel.saveOrRemoveFromMyBooksClicked(requireContext())
            // The cast on the next line needs this alert to be opened as a child fragment of
            // ContextMenuDialog, otherwise it throws.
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
