/*
 * Shows the login bottom sheet from an activity in two variants. One passes a finish-on-dismiss
 * flag and the other a prefilled email. Both require an AppCompatActivity. With any other
 * activity, or with null in the email variant, an error is logged through Timber and nothing is
 * shown. Both use the same fragment tag with showSingle.
 */
package app.screens

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalvolin.extensions.showSingle
import timber.log.Timber
import com.jalvolin.android.signin.LoginBottomSheet

object LoginSheetLauncher {
    /**
     * The flag is stored under the argument key that LoginSheetAction code 0 reads to choose
     * between the signup activity and the create-account sheet.
     */
    fun showLoginSheet(activity: Activity, finishOnDismiss: Boolean) {
        val appCompatActivity = activity as? AppCompatActivity;
        if (appCompatActivity == null) {
            Timber.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
        } else {
            val supportFragmentManager = appCompatActivity.supportFragmentManager;
            if (supportFragmentManager == null) {
                Timber.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
            } else {
                val bundle = bundleOf("argument_finish_on_dismiss" to finishOnDismiss);
                val bottomSheet = LoginBottomSheet();
                bottomSheet.arguments = bundle;
                bottomSheet.showSingle(supportFragmentManager, "login_bottom_sheet");
            }
        }
    }

    /**
     * A null activity fails the cast and is only logged. The email may be null and is stored as
     * given. No finish-on-dismiss argument is set, so code 0 reads it as false.
     */
    fun showLoginSheetForEmail(activity: FragmentActivity?, email: String?) {
        val appCompatActivity = activity as? AppCompatActivity;
        if (appCompatActivity == null) {
            Timber.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
        } else {
            val supportFragmentManager = appCompatActivity.supportFragmentManager;
            if (supportFragmentManager == null) {
                Timber.e(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown");
            } else {
                val bundle = bundleOf("argument_email" to email);
                val bottomSheet = LoginBottomSheet();
                bottomSheet.arguments = bundle;
                bottomSheet.showSingle(supportFragmentManager, "login_bottom_sheet");
            }
        }
    }
}
