/*
 * Routes each click on the profile screen to one destination, chosen by the integer action fixed
 * at construction. Most actions start an activity directly. Others send a tracking event through
 * the fragment's tracker and then launch a coroutine in the profile view model's viewModelScope,
 * or open a form through the fragment's helper. The restart and logout actions only open alert
 * dialogs: their button results come back through the dialog event flow, and ProfileHomeCollector
 * kind 0 acts on them. The licence action builds its whole dialog here, around a WebView.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.alertdialog.AlertDialogLauncher
import app.analytics.Analytics2
import app.analytics.TrackingLabel
import app.di.AnalyticsEntryPoint
import app.di2.AppComponent2
import app.onboarding.OnboardingType
import app.playback.bookflow.TrackingEvents
import app.ui.compose2.ComposeUiHelpers
import app.util.UiHelpers
import com.jalvolin.android.R
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.settings.ProfileHomeFragment
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.user_stats.UserStatsActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import ui.dialog.DialogButtonListener

/** Handles the clicks on the profile screen; [action] selects what a click does. */
class ProfileHomeClickListener(
    val fragment: ProfileHomeFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each listener instance serves one action for its whole life. Values 0 through 17 are
        // handled explicitly, and every other value, including negatives, falls through to the
        // else branch.
        when (this.action) {
            0 -> {
                val intentActivity = UserStatsActivity::class.java
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this branch needs the fragment to still be hosted when the click arrives.
                val intent2 = Intent(fragment.requireActivity(), intentActivity)
                fragment.startActivity(intent2)
            }

            1 -> {
                val profileViewModel4 = fragment.profileViewModel
                // viewModelScope ties the coroutine to the view model rather than to the view, so
                // it keeps running across view recreation and stops only when the view model is
                // cleared.
                profileViewModel4.viewModelScope.launch(
                    block = ShowProfilePickerCoroutine(profileViewModel4, null)
                )
            }

            2 -> {
                val tracker11 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                // The tracking event is sent before the account coroutine is launched; actions 9,
                // 10, 11 and 12 follow the same order.
                tracker11.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_account_details", map))
                val profileViewModel5 = fragment.profileViewModel
                profileViewModel5.viewModelScope.launch(block = OpenAccountCoroutine(profileViewModel5, null))
            }

            3 -> {
                val activity2 = fragment.requireActivity()
                // Unlike the neighbouring branches, this one starts the activity through the
                // activity itself and builds the intent from the fragment's context.
                val intent4 = Intent(fragment.requireContext(), DeveloperSettingsActivity::class.java)
                activity2.startActivity(intent4)
            }

            4 -> {
                val activity3 = fragment.requireActivity()
                fragment.startActivity(GlobalMireTorActivity.createIntent(activity3, false))
            }

            5 -> {
                val activity4 = fragment.requireActivity()
                val intent5 = Intent(activity4, AudioPlayerSettingsActivity::class.java)
                fragment.startActivity(intent5)
            }

            6 -> {
                val activity5 = fragment.requireActivity()
                val supportFragmentManager2 = activity5.supportFragmentManager
                val type = OnboardingType.BANNER
                val taste_profile_banner_dialog = DalroRelBannerBottomSheetFragment()
                // The onboarding type travels in the fragment's arguments bundle under
                // argument_type, so it is still there if the bottom sheet is recreated.
                taste_profile_banner_dialog.arguments = bundleOf("argument_type" to type)
                // The tag taste_profile_banner names this dialog in the activity's fragment
                // manager.
                UiHelpers.showDialogOnce(
                    taste_profile_banner_dialog,
                    supportFragmentManager2,
                    "taste_profile_banner"
                )
            }

            7 -> {
                val context = view.context
                fragment.startActivity(Intent(context, DownloadActivity::class.java))
            }

            8 -> {
                val context2 = view.context
                fragment.startActivity(Intent(context2, PushNotificationSettingsActivity::class.java))
            }

            9 -> {
                val tracker12 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                tracker12.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_faq", map))
                val profileViewModel6 = fragment.profileViewModel
                profileViewModel6.viewModelScope.launch(block = OpenSupportCoroutine(profileViewModel6, null))
            }

            10 -> {
                val tracker13 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                tracker13.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_manage_account", map))
                val profileViewModel7 = fragment.profileViewModel
                profileViewModel7.viewModelScope.launch(block = OpenAccountFaqCoroutine(profileViewModel7, null))
            }

            11 -> {
                val tracker14 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                tracker14.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_contact_us", map))
                val settingsNavigator5 = fragment.zendeskHelper
                val context3 = fragment.requireContext()
                settingsNavigator5.openContactForm(context3)
            }

            12 -> {
                val tracker15 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                tracker15.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_send_feedback", map))
                val settingsNavigator6 = fragment.zendeskHelper
                val context4 = fragment.requireContext()
                settingsNavigator6.openFeedbackForm(context4)
            }

            13 -> {
                val profileViewModel8 = fragment.profileViewModel
                // Here the coroutine is launched before the tracking event is sent, the reverse of
                // the other tracked actions. launch returns at once, so both steps still happen
                // within the same click.
                profileViewModel8.viewModelScope.launch(block = OpenPrivacyPolicyCoroutine(profileViewModel8, null))
                val tracker16 = fragment.tracker
                val map = LinkedHashMap<String, Any>()
                tracker16.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "open_privacy_policy", map))
            }

            14 -> {
                // Opens the system app details page. The package URI is fixed to
                // com.jalvolin.android rather than read from the context, so the page always
                // targets that package name.
                val intent6 = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent6.setData(Uri.parse("package:com.jalvolin.android"))
                fragment.startActivity(intent6)
            }

            15 -> {
                val activity6 = fragment.requireActivity()
                // This only shows the prompt. The process restart runs in ProfileHomeCollector
                // when a primary button event for RestartApp arrives.
                AlertDialogLauncher.show(activity6, DialogType.RestartApp, true)
            }

            16 -> {
                // The retry button stays disabled while the logout confirmation is open.
                // ProfileHomeCollector re-enables it on any non-primary action and leaves it
                // disabled when logout goes ahead. binding!! requires the fragment's view to exist
                // at click time.
                val binding5 = fragment.binding!!
                binding5.retryButton.setEnabled(false)
                val activity7 = fragment.requireActivity()
                AlertDialogLauncher.show(activity7, DialogType.LogoutConfirmation, true)
            }

            17 -> {
                val context5 = fragment.requireContext()
                val alertDialogBuilderW = ComposeUiHelpers.createThemedContext(context5)
                // Analytics comes from the application-level Hilt entry point, because this branch
                // has no injected field for it. The result is cast twice, so the component and the
                // provider's value must really have those types.
                val analytics2 = (EntryPointAccessors.fromApplication(context5, AnalyticsEntryPoint::class.java) as AppComponent2)
                    .analyticsProvider.get() as Analytics2
                // The OK button is handled by DialogButtonListener(0). Because the dialog is
                // cancelable, the back key also closes it.
                val positiveBuilder = alertDialogBuilderW.setPositiveButton(R.string.ok, DialogButtonListener(0))
                positiveBuilder.setCancelable(true)
                val webView = WebView(context5)
                // Darken the licence page when the device runs in night mode
                if (Build.VERSION.SDK_INT >= 29 && (context5.resources.configuration.uiMode and 0x30) == 32 && WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    // The mask 0x30 keeps the night bits of uiMode, and 32 is the night-yes value.
                    // When API 29+, night mode and the WebView feature are all present, the page
                    // gets a half-transparent background and algorithmic darkening; otherwise it
                    // loads with default colours.
                    webView.setBackgroundColor(ContextCompat.getColor(context5, R.color.half_transparent))
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, true)
                }

                // The licence page is a bundled asset, so it loads without network access.
                webView.loadUrl("file:///android_asset/open_source_licenses.html")
                positiveBuilder.setView(webView)
                val textView = TextView(context5)
                val dimensionPixelSize2 = textView.resources.getDimensionPixelSize(R.dimen.clear_bookmarks_padding)
                textView.setPadding(dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2)
                textView.setText(R.string.licenseBottomSheetMessage)
                textView.setTextAppearance(R.style.JalvoLinTheme_TextAppearance_Login_Text2)
                // A padded TextView replaces the plain title so the message can use the login text
                // appearance. The same dimension pads all four sides.
                alertDialogBuilderW.setCustomTitle(textView)
                val trackingLabel = TrackingLabel.TakeDownDialog
                val map = TrackingEvents.singleEntryMap("label", "prompt")
                // A dialog_shown event with the label prompt is sent just before the dialog
                // appears.
                analytics2.onSort(TrackingEvents.buildEvent(2, map, "schema_version", "dialog_shown", map))
                alertDialogBuilderW.create().show()
            }

            else -> {
                // Reached for every action outside 0 to 17, so any unexpected value opens this
                // screen instead of failing.
                val activity8 = fragment.requireActivity()
                fragment.startActivity(Intent(activity8, BelvoVelActivity::class.java))
            }
        }
    }
}
