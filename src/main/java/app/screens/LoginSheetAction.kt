/*
 * Runs one of several login-sheet follow-ups picked by an integer code. These are: starting signup
 * as an activity or as a create-account sheet, opening the device-limit web page, returning to the
 * home tab activity, dismissing the sheet through its dismiss handler, and showing error dialogs.
 * Codes 4 and 5 build new instances of this class with codes 2 and 1 as callbacks, so one code can
 * chain into another. Any code outside 0 to 9 opens support.
 */
package app.screens

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.alertdialog.AlertDialogLauncher
import app.bottomsheet.BottomSheetDismissEvent
import app.common.SharedAction
import app.market.MarketWebLinks
import app.ui.common.UiHelpers
import app.util.JalvoLinDialogs
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.signin.LoginBottomSheet
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.android.signup.SignupActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.dialogs.DialogType

// Actions of the login sheet, chosen by [action].
class LoginSheetAction(private val sheet: LoginBottomSheet, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                val arguments = sheet.arguments
                // If the sheet's arguments ask to finish on dismiss, signup opens as a full
                // activity. Missing arguments or a false flag show a create-account sheet instead,
                // with the flag forced to false.
                if (arguments != null && arguments.getBoolean("argument_finish_on_dismiss", false)) {
                    val context: Context = sheet.requireActivity()
                    context.startActivity(Intent(sheet.requireActivity(), SignupActivity::class.java))
                } else {
                    val fragmentManager = sheet.requireActivity().supportFragmentManager
                    val bundle = bundleOf("argument_finish_on_dismiss" to false)
                    val bottomSheet = CreateAccountBottomSheet()
                    bottomSheet.setArguments(bundle)
                    UiHelpers.showDialogOnce(bottomSheet, fragmentManager, "create_account_bottom_sheet")
                }
            }
            1 -> {
                val url = MarketWebLinks.deviceLimitUrl(sheet.marketStorage)
                sheet.webLinkHandler.open(sheet.requireActivity(), url)
            }
            2 -> {
                // Does nothing when the sheet is detached or is already on the home tab activity.
                // The flags reuse an existing home instance and clear activities above it instead
                // of stacking a new one.
                if (sheet.activity != null && sheet.activity !is HomeTabBarActivity) {
                    val intent = Intent(sheet.activity, HomeTabBarActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    val activity: Context? = sheet.activity
                    activity?.startActivity(intent)
                }
            }
            3 -> {
                // The dismiss event carries true and the shared callback. Without a handler the
                // sheet is dismissed directly and that callback is not run.
                val onDismissed = SharedAction(16)
                val dismissHandler = sheet.dismissHandler
                if (dismissHandler != null) {
                    dismissHandler.invoke(BottomSheetDismissEvent(true, onDismissed))
                } else {
                    sheet.dismiss()
                }
            }
            4 -> {
                // Passes false and a code-2 action, so a handled dismissal can navigate home. A
                // plain dismiss skips that navigation.
                val onDismissed = LoginSheetAction(sheet, 2)
                val dismissHandler = sheet.dismissHandler
                if (dismissHandler != null) {
                    dismissHandler.invoke(BottomSheetDismissEvent(false, onDismissed))
                } else {
                    sheet.dismiss()
                }
            }
            // The device-limit dialog receives a code-1 action, which opens the device-limit web
            // page.
            5 -> JalvoLinDialogs.show(sheet.requireActivity(), JalvoLinDialogType.DeviceLimitReached(LoginSheetAction(sheet, 1)))
            6 -> AlertDialogLauncher.show(sheet.requireActivity(), DialogType.LoginFailed, true)
            7 -> AlertDialogLauncher.show(sheet.requireActivity(), DialogType.IncorrectFields, true)
            8 -> AlertDialogLauncher.show(sheet.requireActivity(), DialogType.GoogleLoginFailedUnauthorized, true)
            9 -> AlertDialogLauncher.show(sheet.requireActivity(), DialogType.GoogleLoginFailedUnlinked, true)
            else -> sheet.zendeskHelper.openSupport(sheet.requireContext())
        }
    }
}
