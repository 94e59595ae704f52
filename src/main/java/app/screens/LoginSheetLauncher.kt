package app.screens

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.ui.common.UiHelpers
import com.jalvolin.android.signin.LoginBottomSheet

/**
 * Both entry points log rather than throw when the activity is not an AppCompatActivity, so the
 * caller does not crash.
 */
object LoginSheetLauncher {
    fun showLoginSheet(activity: Activity, finishOnDismiss: Boolean) {
        val appCompatActivity = activity as? AppCompatActivity;
        if (appCompatActivity == null) {
            Logger.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
        } else {
            val supportFragmentManager = appCompatActivity.supportFragmentManager;
            if (supportFragmentManager == null) {
                Logger.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
            } else {
                // No email is passed on this path.
                val bundle = bundleOf("argument_finish_on_dismiss" to finishOnDismiss);
                val bottomSheet = LoginBottomSheet();
                bottomSheet.setArguments(bundle);
                // Same tag as showLoginSheetForEmail.
                UiHelpers.showDialogOnce(bottomSheet, supportFragmentManager, "login_bottom_sheet");
            }
        }
    }

    /**
     * A null activity is logged like a non-AppCompat one; a null email is still put in the
     * arguments.
     */
    fun showLoginSheetForEmail(activity: FragmentActivity?, email: String?) {
        val appCompatActivity = activity as? AppCompatActivity;
        if (appCompatActivity == null) {
            Logger.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
        } else {
            val supportFragmentManager = appCompatActivity.supportFragmentManager;
            if (supportFragmentManager == null) {
                Logger.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
            } else {
                // finish-on-dismiss is left unset, and LoginSheetAction reads it as false.
                val bundle = bundleOf("argument_email" to email);
                val bottomSheet = LoginBottomSheet();
                bottomSheet.setArguments(bundle);
                UiHelpers.showDialogOnce(bottomSheet, supportFragmentManager, "login_bottom_sheet");
            }
        }
    }
}
