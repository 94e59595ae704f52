package app.home2

import app.screens.LoginSheetLauncher
import app.playback.bookflow.TrackingEvents
import app.player.toBundle
import app.util.UiHelpers
import com.jalvolin.android.homefragment.LoginFragment
import com.jalvolin.android.signup.CreateAccountBottomSheet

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
                val map = LinkedHashMap<String, Any>()
                fragment.tracker.trackEvent(
                    TrackingEvents.withSchemaVersion(1, map, "schema_version", "open_create_account", map),
                )
                val fm = fragment.requireActivity().supportFragmentManager
                // The sheet is registered in the activity's fragment manager under a fixed tag.
                UiHelpers.showDialogOnce(
                    CreateAccountBottomSheet().apply {
                        arguments = toBundle("argument_finish_on_dismiss" to false)
                    },
                    fm,
                    "create_account_bottom_sheet",
                )
            }
        }
    }

}
