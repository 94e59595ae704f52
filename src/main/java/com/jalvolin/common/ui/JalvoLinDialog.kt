/*
 * Dialog fragment that shows a data-bound layout with title and subtitle texts and a Compose row
 * of buttons, all set up from its arguments bundle. Button taps and cancels report to
 * cancelHandler and then dismiss. On dismiss the reason read from the arguments becomes
 * dismissReason, which the base class passes to a SheetEventListener activity. The activity is
 * then notified again if it is a DialogInterface.OnDismissListener. binding exists only between
 * onCreateView and onDestroyView.
 */
package com.jalvolin.common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.binding.ComposeBindingWithTextViews
import com.jalvolin.common.R
import com.jalvolin.common.dialog.DismissReasonAppCompatDialogFragment
import app.dialog.SheetActions
import app.ui.sheet.ActionButton
import app.ui.sheet.DismissReason

class JalvoLinDialog : DismissReasonAppCompatDialogFragment() {
    var cancelHandler: SheetActions? = null

    /**
     * A cancel (back or outside touch) reaches cancelHandler as the cancel button does. onDismiss
     * still follows and reports the same clickResult.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelHandler?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog builds the dialog with it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // A null drawable set before the window has its decor gives way to the theme's.
                setBackgroundDrawableResource(android.R.color.transparent)
                // requestFeature only works before the dialog gets its content view, which the
                // fragment attaches after this method returns.
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The reason comes from the arguments, not from which button was pressed, so every path
        // reports the same value; it must be set before super.onDismiss, which reads it.
        dismissReason = clickResult
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.jalvolin_dialog, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no destroyed views; any binding!! access after this
        // throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing title or message gives null, which hides that text view.
        val title = requireArguments().getString("title", null)
        binding!!.titleText.isVisible = title != null
        binding!!.titleText.text = title

        val message = requireArguments().getString("message", null)
        binding!!.subtitleText.isVisible = message != null
        binding!!.subtitleText.text = message
        // Missing keys give defaults: empty button titles, no secondary button, and a shown cancel
        // button.
        val secondaryButtonTitle = requireArguments().getString("secondary_button_title", "")
        val displaySecondaryButton = requireArguments().getBoolean("display_secondary_button", false)
        val displayCancelButton = requireArguments().getBoolean("display_cancel_button", true)
        val primaryButtonTitle = requireArguments().getString("primary_button_title", "")
        // When the arguments hold no ActionButton, the result is still a DismissReason, with a
        // null reason.
        clickResult =
            BundleCompat.getParcelable(requireArguments(), "button_click_action_reason", ActionButton::class.java)
                .let {
                    DismissReason(
                        reason = it,
                        source = null,
                    )
                }
        binding!!.composeView.apply {
            // Disposes the composition along with the fragment's view lifecycle, matching the
            // binding's release in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each button tells cancelHandler which one was pressed (primary onStop, secondary
                // onShow, cancel onCancel), then dismisses.
                DialogButtons(
                    primaryButtonTitle,
                    secondaryButtonTitle,
                    displaySecondaryButton,
                    displayCancelButton,
                    onPrimaryButtonClicked = {
                        cancelHandler?.onStop()
                        dismiss()
                    },
                    onSecondaryButtonClicked = {
                        cancelHandler?.onShow()
                        dismiss()
                    },
                    onCancelButtonClicked = {
                        cancelHandler?.onCancel()
                        dismiss()
                    },
                )
            }
        }
    }

    var binding: ComposeBindingWithTextViews? = null
    var clickResult: DismissReason? = null
}
