/*
 * Shows a DialogType as a dialog fragment whose view is a ComposeView. onCreateDialog prepares the
 * window with edge-to-edge drawing, light system bar flags copied from the host activity and no
 * title bar. onViewCreated then reads the type and two flags from the fragment arguments, maps the
 * type to labels through DialogContentMapper, reports a dialog_shown event and sets the Compose
 * content. The argument keys are in the companion object and must be set by whoever creates the
 * fragment.
 */
package com.jalvolin.common.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import app.alertdialog.DialogButtonClickListener
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.theme.ThemedSurface
import app.ui.support.UiUtils
import com.jalvolin.android.R
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * Dialog fragment that renders a [DialogType] as Compose content.
 */
@AndroidEntryPoint
public class JalvoLinAlertDialog : Hilt_JalvoLinAlertDialog() {

    /**
     * Filled by Hilt when the fragment attaches; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    public lateinit var tracker: Tracker

    /**
     * Scoped to the host activity, so it is the same instance that the activity and its other
     * fragments obtain.
     */
    val viewModel: JalvoLinAlertDialogViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.AlertDialogStyle

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            val activity = activity
            if (activity != null) {
                // Lets the dialog window draw behind the system bars instead of being inset by
                // them.
                WindowCompat.setDecorFitsSystemWindows(window, false)

                // Give the dialog window the same light system bar appearance as the host activity
                val hostAppearance = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                val lightStatusBars = hostAppearance.isAppearanceLightStatusBars
                val lightNavigationBars = hostAppearance.isAppearanceLightNavigationBars
                WindowInsetsControllerCompat(window, window.decorView)
                    .apply {
                        isAppearanceLightStatusBars = lightStatusBars
                        isAppearanceLightNavigationBars = lightNavigationBars
                    }
            }
        }

        (dialog as AppCompatDialog).supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing flag reads as false, and requireArguments throws if the fragment was created
        // without arguments.
        val useDarkTheme = requireArguments().getBoolean(ARG_USE_DARK_THEME)

        // Without a DialogType under ARG_TYPE there is nothing to draw, so the fragment dismisses
        // itself and returns.
        val type = BundleCompat.getParcelable(
            requireArguments(),
            ARG_TYPE,
            DialogType::class.java
        ) ?: return dismiss()

        val isCancelable =
            requireArguments().getBoolean(ARG_IS_CANCELABLE)

        // The ISBN lambda reads the editionIsbn argument lazily, so it runs only for
        // EditionOwnershipRequired; a missing key yields null and the mapper's fallback text.
        val labels =
            DialogContentMapper.createDialogContent(type, requireContext()) { arguments?.getString("editionIsbn") }
        val label = labels.trackingLabel
        val properties = LinkedHashMap<String, Any>()
        properties["label"] = label.value
        properties["schema_version"] = 2
        // This fires each time the view is created, so a recreated dialog reports dialog_shown
        // again.
        tracker.trackEvent(JalvoLinAnalyticsEvent("dialog_shown", properties))

        view as ComposeView
        view.setContent {
            // Each button hands its press to the shared view model as an event and dismisses.
            ThemedSurface(useDarkTheme) {
                UiUtils.DialogHost(
                    type,
                    labels,
                    isCancelable,
                    DialogButtonClickListener(this, 0),
                    DialogButtonClickListener(this, 1),
                    DialogButtonClickListener(this, 2),
                )
            }
        }
    }

    public companion object {
        public const val ARG_TYPE: String = "arg_type"
        public const val ARG_IS_CANCELABLE: String = "arg_is_cancelable"
        public const val ARG_USE_DARK_THEME: String = "arg_use_dark_theme"
    }
}
