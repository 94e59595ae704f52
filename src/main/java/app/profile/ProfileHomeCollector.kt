/*
 * Receives values from several flows of the profile screen and applies each one to the fragment's
 * views, its view models or navigation. The integer kind, fixed at construction, decides how each
 * value is read. Kind 0 handles alert dialog results, kinds 1 and 2 take Booleans for content
 * visibility and reload, kind 3 takes navigation actions, and any other kind takes profile events.
 * Every branch casts the value unchecked, so each instance must be attached to a flow whose values
 * match its kind. Logout spans two kinds: kind 0 shows a tagged loading dialog and starts
 * clearing, and kind 3 later finds that dialog by the same tag, dismisses it and returns to the
 * home tab.
 */
package app.profile

import timber.log.Timber
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.alertdialog.AlertDialogEvent
import app.alertdialog.DialogAction
import app.home.BookItem
import app.playback.bookflow.TrackingEvents
import app.util.AppUtils2
import app.util.UiHelpers
import com.jalvolin.android.R
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.settings.ProfileHomeFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.common.view.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Reacts to the flows observed by the profile screen; [kind] selects which flow is served. */
class ProfileHomeCollector(
    val fragment: ProfileHomeFragment,
    val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (this.kind) {
            0 -> {
                // A value of any other type throws ClassCastException here, which is why
                // collectDialogEvents pairs kind 0 with the view model's event flow.
                val dialog_event = value as AlertDialogEvent
                val dialog_type = dialog_event.dialogType
                val dialog_action = dialog_event.action
                Timber.d("ProfileHomeFragment collect type " + dialog_type + " action: " + dialog_action)
                // Only the primary button restarts the process; any other action on the restart
                // dialog has no effect.
                if (dialog_type is DialogType.RestartApp) {
                    if (dialog_action == DialogAction.PRIMARY_BUTTON) {
                        val context_2 = fragment.requireContext()
                        UiHelpers.restartProcess(context_2)
                    }
                } else if (dialog_type is DialogType.LogoutConfirmation) {
                    if (dialog_action == DialogAction.PRIMARY_BUTTON) {
                        val tracker = fragment.tracker
                        val map = LinkedHashMap<String, Any>()
                        // Logout runs in this order: track the event, show the loading dialog,
                        // then start clearing. The dialog tag built below must stay equal to the
                        // one looked up in the BookmarksCleared branch.
                        tracker.onSort(TrackingEvents.buildEvent(1, map, "schema_version", "logout", map))
                        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                        val dialog = LoadingDialogFragment()
                        dialog.arguments = bundleOf("CanNavigateBack" to true)
                        UiHelpers.showDialogOnce(dialog, supportFragmentManager, "LoadingDialogFragment" + "ProfileFragment")
                        val profileViewModel = fragment.profileViewModel
                        val context = fragment.requireContext()
                        // ClearBookmarksCoroutine receives the context captured now and runs in
                        // viewModelScope, so it keeps going if the view is torn down before it
                        // finishes.
                        profileViewModel.viewModelScope.launch(
                            block = ClearBookmarksCoroutine(context, profileViewModel, null)
                        )
                    } else {
                        val binding2 = fragment.binding!!
                        // Any non-primary action, such as cancel, re-enables the retry button that
                        // the logout click disabled.
                        binding2.retryButton.setEnabled(true)
                    }
                } else {
                    // Dialog types other than these two are handed back to the shared view model
                    // as ignored rather than dropped silently.
                    fragment.settingsViewModel.value.notifyEventIgnored(dialog_event)
                }
            }

            1 -> {
                if (value as Boolean) {
                    // true shows the content and allows pull-to-refresh; false hides it and blocks
                    // refresh. Both settings therefore always change together.
                    fragment.setContentVisible(true)
                    val binding3 = fragment.binding!!
                    binding3.refreshLayout.setEnabled(true)
                } else {
                    fragment.setContentVisible(false)
                    val binding4 = fragment.binding!!
                    binding4.refreshLayout.setEnabled(false)
                }
            }

            2 -> {
                if (value as Boolean) {
                    // Only true triggers a reload; false does nothing.
                    fragment.profileViewModel.reload()
                }
            }

            3 -> {
                val navigation_action = value as ProfileNavigationAction
                if (navigation_action is NavigateToAccountDetails) {
                    val go_to_account_url = navigation_action.url
                    if (go_to_account_url != null) {
                        // openMagicLink is a suspend function, so it runs in the fragment's
                        // lifecycleScope and is cancelled if the fragment is destroyed first.
                        fragment.lifecycleScope.launch { openMagicLink(fragment, go_to_account_url) }
                    } else {
                        // A null URL logs a warning, with an exception attached for the stack
                        // trace, and opens nothing. The FAQ, privacy policy and manage account
                        // branches handle a null URL the same way.
                        Timber.w(IllegalStateException("AccountDetails failed"), "Account web link not found")
                    }
                } else if (navigation_action is NavigateToFaq) {
                    val faq_url = navigation_action.url
                    if (faq_url != null) {
                        val settingsRouter = fragment.webLinkHandler
                        val context = fragment.requireContext()
                        // FAQ and privacy policy links open directly in a custom tab, without the
                        // magic-link step used for the account pages.
                        settingsRouter.openUrlInCustomTab(context, faq_url)
                    } else {
                        Timber.w(IllegalStateException("FAQs failed"), "Support web link not found")
                    }
                } else if (navigation_action is NavigateToPrivacyPolicy) {
                    val privacy_policy_url = navigation_action.url
                    if (privacy_policy_url != null) {
                        val settingsRouter = fragment.webLinkHandler
                        val context = fragment.requireContext()
                        settingsRouter.openUrlInCustomTab(context, privacy_policy_url)
                    } else {
                        Timber.w(IllegalStateException("Privacy Policy failed"), "Privacy Policy web link not found")
                    }
                } else if (navigation_action == BookmarksCleared) {
                    val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                    val f = supportFragmentManager.findFragmentByTag("LoadingDialogFragment" + "ProfileFragment")
                    // This is the tag that logout used when it showed the loading dialog. If
                    // nothing is found, or the fragment found is of another type, dismissal is
                    // skipped.
                    val loading_fragment: DialogFragment? = if (f is LoadingDialogFragment) f else null
                    if (loading_fragment != null) {
                        // dismissAllowingStateLoss avoids an exception when the activity's state
                        // has already been saved.
                        loading_fragment.dismissAllowingStateLoss()
                    }

                    val activity = fragment.activity
                    // The home tab is selected only when the host activity is a BookItem, which is
                    // then cast to HomeTabBarActivity.
                    val tab_host = if (activity is BookItem) activity else null
                    if (tab_host != null) {
                        // Go back to the home tab
                        val tab_bar = tab_host as HomeTabBarActivity
                        val binding5 = tab_bar.binding!!
                        // indexOf returns -1 when the home tag is missing, and getTabAt then
                        // returns null, so no tab gets selected.
                        val home_index = tab_bar.tabs.indexOf(HomeFragment.TAG)
                        val tab = binding5.tabs.getTabAt(home_index)
                        if (tab != null) {
                            tab.select()
                        }
                    }
                } else {
                    if (navigation_action !is NavigateToManageAccount) {
                        // Any navigation action not matched above reaches this point; only
                        // NavigateToManageAccount is accepted, and every other action throws.
                        throw NoWhenBranchMatchedException()
                    }

                    val go_to_manage_account_url = navigation_action.url
                    if (go_to_manage_account_url != null) {
                        fragment.lifecycleScope.launch { openMagicLink(fragment, go_to_manage_account_url) }
                    } else {
                        Timber.w(IllegalStateException("ManageAccount failed"), "Account web link not found")
                    }
                }
            }

            else -> {
                val profiles_event = value as ProfilesEvent
                if (profiles_event is FetchProfilesFailed) {
                    // On failure, refreshing stops and the switch button's visibility follows the
                    // flag carried in the event.
                    Timber.e(profiles_event.error, "Failed fetching profiles")
                    val binding = fragment.binding!!
                    binding.refreshLayout.setRefreshing(false)
                    val profile_switch = fragment.binding!!.switchProfileButton
                    AppUtils2.setVisibleOrGone(profile_switch, profiles_event.shouldShowProfileSwitchButton)
                } else if (profiles_event is FetchProfilesSuccess) {
                    // The switch button appears only when there is more than one profile: with 1
                    // profile it is gone, with 2 it is visible.
                    val show_switch_button = profiles_event.profiles.size > 1
                    val profile_switch_1 = fragment.binding!!.switchProfileButton
                    AppUtils2.setVisibleOrGone(profile_switch_1, show_switch_button)
                    val binding_1 = fragment.binding!!
                    binding_1.refreshLayout.setRefreshing(false)
                } else if (profiles_event is ShowSwitchProfilePicker) {
                    val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                    val profiles = profiles_event.profiles
                    val dialog = ProfilePickerBottomSheetFragment()
                    dialog.arguments = bundleOf("profiles" to profiles)
                    // The profile list goes to the picker in its arguments bundle under profiles,
                    // and the picker is registered under the tag profile_picker_dialog.
                    UiHelpers.showDialogOnce(dialog, supportFragmentManager, "profile_picker_dialog")
                } else {
                    if (profiles_event != ProfileSwitchDisabled) {
                        // ProfileSwitchDisabled is the last accepted event; any other profile
                        // event throws.
                        throw NoWhenBranchMatchedException()
                    }

                    // The error is shown as a long toast on the fragment's context.
                    Toast.makeText(fragment.requireContext(), R.string.switch_to_free_book_items_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
