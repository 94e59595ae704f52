package app.alertdialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.isDarkThemeEnabled
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.extensions.showSingle

object AlertDialogLauncher {

    /**
     * Builds the alert dialog from arguments only, so the dialog fragment can be recreated with
     * the same settings.
     */
    fun show(
        context: FragmentActivity,
        type: DialogType,
        isCancelable: Boolean,
    ) {
        val isDark = context.isDarkThemeEnabled()
        val dialog = JalvoLinAlertDialog()
        dialog.arguments = bundleOf(
            "arg_type" to type,
            "arg_use_dark_theme" to isDark,
            "arg_is_cancelable" to isCancelable,
        )
        // Uses one fixed tag for every alert dialog, so showSingle looks for any alert dialog
        // shown under that tag.
        dialog.showSingle(context.supportFragmentManager, "JalvoLinAlertDialog")
    }
}
