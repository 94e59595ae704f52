/*
 * Click callback for a LoginFragment that shows the login dialog or starts sign-up, depending on
 * actionType; as a () -> Unit it fits any plain callback parameter.
 */
package app.home2

import android.content.Intent
import com.jalvolin.android.homefragment.LoginFragment
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.android.signup.SignupActivity
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.di.TrackingEntryPoint
import dagger.hilt.android.EntryPointAccessors

class LoginFragmentAction(
    private val fragment: LoginFragment,
    private val actionType: Int,
) : () -> Unit {
    override operator fun invoke() {
        // actionType 0 opens the login dialog. Any other value tracks open_create_account first,
        // then opens sign-up.
        when (actionType) {
            0 -> LoginDialog.show(fragment.requireActivity())
            else -> {
                // The tracker is looked up through a Hilt entry point on the application on every
                // click.
                EntryPointAccessors.fromApplication(fragment.requireContext(), TrackingEntryPoint::class.java)
                    .tracker()
                    .trackEvent(JalvoLinAnalyticsEvent("open_create_account", mapOf("schema_version" to 1)))
                // requireActivity and requireContext throw if the fragment is detached, so this
                // must run while it is attached.
                fragment.startActivity(Intent(fragment.requireActivity(), SignupActivity::class.java))
            }
        }
    }
}
