package app.home2

import androidx.core.os.bundleOf
import app.analytics.JalvoLinAnalyticsEvent
import app.screens.LoginSheetLauncher
import com.jalvolin.android.homefragment.LoginFragment
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.extensions.showSingle

class LoginFragmentAction(
    private val fragment: LoginFragment,
    private val actionType: Int,
) : () -> Unit {
    override operator fun invoke() {
        // actionType 0 opens the login sheet. Any other value tracks open_create_account first,
        // then shows the create-account sheet.
        when (actionType) {
            0 -> LoginSheetLauncher.showLoginSheet(fragment.requireActivity(), false)
            else -> {
                fragment.tracker.onSort(
                    JalvoLinAnalyticsEvent("open_create_account", mapOf("schema_version" to 1)),
                )
                val fm = fragment.requireActivity().supportFragmentManager
                // The sheet is registered in the activity's fragment manager under a fixed tag.
                CreateAccountBottomSheet().apply {
                    arguments = bundleOf("argument_finish_on_dismiss" to false)
                }.showSingle(
                    fm,
                    "create_account_bottom_sheet",
                )
            }
        }
    }

}
