/*
 * Handles values from several activity flows in one collector class, where type picks both the
 * expected value type and the action. Type 0 casts values to ClientVersion and passes them to the
 * profile interactor. Type 1 ignores the value and resyncs market status only while the divider is
 * shown. Any other type casts the value to VisibilityState and shows the matching dialog or bottom
 * sheet. A visible create-account sheet blocks that dialog: the head of the view model's
 * bottom-sheet queue is put back marked not visible. A cast fails if a flow sends a value that
 * does not match its type.
 */
package app.home

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.dialog.safeShow
import app.dalrorel.DalroRelBannerType
import app.util.requireAppCompatActivity
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class HomeTabBarCollector(
    val homeTabBarActivity: HomeTabBarActivity,
    val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (this.type != 0) {
            if (this.type != 1) {
                val param1 = value as VisibilityState
                val fragmentManager = this.homeTabBarActivity.requireAppCompatActivity().supportFragmentManager
                val createAccountSheet = fragmentManager.findFragmentByTag("create_account_bottom_sheet")
                if (createAccountSheet != null && createAccountSheet.isVisible) {
                    // Assumes the queue has at least one item. The head is taken off and put back
                    // at index 0, so its position stays the same and only its visibility changes.
                    val queue = this.homeTabBarActivity.homeViewModel.bottomSheetQueue.items
                    queue.add(0, queue.removeFirst().withVisibility(false))
                } else when (param1) {
                    is PushState -> {
                        val supportFragmentManager = this.homeTabBarActivity.supportFragmentManager
                        // The soft prompt is shown only on API 33 and above without notification
                        // permission. Below 33 the push branch always counts as skipped.
                        if (Build.VERSION.SDK_INT >= 33 &&
                            ContextCompat.checkSelfPermission(
                                this.homeTabBarActivity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val dialog = PushSoftPromptDialog()
                            dialog.arguments = bundleOf("key-push-trigger" to "Login")
                            dialog.safeShow(supportFragmentManager, "push_onboarding_dialog")
                        } else {
                            Timber.d("PushOnboardingDialog not shown due to that push already granted")
                            // Tells the view model the push step did not show a prompt.
                            this.homeTabBarActivity.homeViewModel.onPushPromptSkipped()
                        }
                    }

                    is DalroRelState -> {
                        val supportFragmentManager =
                            this.homeTabBarActivity.requireAppCompatActivity().supportFragmentManager
                        val fragment = DalroRelBannerBottomSheetFragment()
                        fragment.arguments = bundleOf("argument_type" to DalroRelBannerType.Onboarding)
                        fragment.safeShow(supportFragmentManager, "taste_profile_banner")
                    }

                    is Profiles -> {
                        // Each branch uses its own fragment tag, so fragments of different kinds
                        // do not share a tag.
                        val profiles = param1.profiles
                        val supportFragmentManager = this.homeTabBarActivity.supportFragmentManager
                        val fragment = ProfilePickerBottomSheetFragment()
                        fragment.arguments = bundleOf("profiles" to profiles)
                        fragment.safeShow(supportFragmentManager, "profile_picker_dialog")
                    }
                }
            } else {
                val binding = this.homeTabBarActivity.binding!!
                if (binding.divider.isShown) {
                    Timber.d("Reload home screen when going online.")
                    this.homeTabBarActivity.homeViewModel.syncMarketStatus()
                }
            }
        } else {
            val version = value as ClientVersion
            val viewModel = this.homeTabBarActivity.homeViewModel
            viewModel.profileInteractor.handleClientVersion(
                version,
                this.homeTabBarActivity.requireAppCompatActivity()
            )
        }
    }

}
