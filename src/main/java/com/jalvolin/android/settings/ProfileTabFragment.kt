/*
 * Builds the profile and settings tab from a view-binding layout, with a Compose header inside it.
 * onCreateView inflates the binding. onViewCreated applies status bar insets, wires
 * pull-to-refresh and the buttons, hides the developer rows and starts the observers.
 * onDestroyView dismisses a tagged loading dialog and drops the binding. setSettingsVisibility
 * shows or hides the account and settings rows as a group, and two of those rows also depend on
 * feature checks. The binding exists only between onCreateView and onDestroyView, so every method
 * that reads it must run within that window.
 */
package com.jalvolin.android.settings

import android.os.Bundle
import android.support.v4.media.session.launchRepeatOnLifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.setVisible
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.android.R
import com.jalvolin.android.common.extensions.applyJalvoLinTheme
import com.jalvolin.common.view.LoadingDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProfileTabBinding
import handlers.TasteProfileActionHandler
import javax.inject.Inject
import login.LoginRepository
import app.settings3.SettingsStore
import profiletab.AccountViewModel
import session.SessionViewModel
import tabs.TabContent
import tracking.AnalyticsScreen
import app.analytics.AnalyticsTracker

@AndroidEntryPoint
class ProfileTabFragment() : Hilt_ProfileTabFragment(), TabContent {

    @Inject
    lateinit var settingsStore: SettingsStore

    @Inject
    lateinit var availabilityService: AvailabilityService

    @Inject
    lateinit var dalroRelActionHandler: TasteProfileActionHandler

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone. Every !! read throws NullPointerException if it runs outside that span.
     */
    private var binding: ProfileTabBinding? = null

    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * This is the activity-scoped SessionViewModel, the same type the home tab takes from the
     * activity.
     */
    private val settingsViewModel: SessionViewModel by activityViewModels()

    override fun onTabReselected() {
        // Reselecting the tab scrolls the settings list back to the top.
        binding!!.profileScrollView.smoothScrollTo(0, 0)
    }

    /**
     * Shows or hides the rows together. Example: with visible true and
     * dalroRelActionHandler.isEnabled() false, every listed row is shown except myDalroRel. With
     * visible false, all of them are hidden no matter what the checks return.
     */
    fun setSettingsVisibility(visible: Boolean) {
        binding!!.accountHeader.setVisible(visible)
        binding!!.accountDetailsButton.setVisible(visible)
        binding!!.settingsHeader.setVisible(visible)
        binding!!.bookFilterButton.setVisible(visible)
        binding!!.audioPlayerSettingsButton.setVisible(visible)
        val dalroRelVisible = visible && dalroRelActionHandler.isEnabled()
        binding!!.myDalroRel.setVisible(dalroRelVisible)
        binding!!.downloadSettingsButton.setVisible(visible)
        // The notifications row needs both the visible flag and availabilityService.isAvailable().
        val notificationsVisible = visible && availabilityService.isAvailable()
        binding!!.notificationsSettingsButton.setVisible(notificationsVisible)
        binding!!.logoutHeader.setVisible(visible)
        binding!!.logoutButton.setVisible(visible)
        binding!!.myConsumption.setVisible(visible)
        binding!!.accountGroupSeparator.setVisible(visible)
        // The header content is set again on every call, whether visible is true or false.
        binding!!.headerComposeView.setContent { ProfileTabContent(this) }
        binding!!.settingsHeaderSeparator.setVisible(visible)
        binding!!.audioPlayerSettingsButton.setVisible(visible)
        binding!!.myStatistics.setVisible(visible)
        binding!!.userBookLists.setVisible(visible)
        // When the rows are shown, the support header gets the pt_24 top spacing. When they are
        // hidden, the spacing is 0, so the support section moves up to close the gap.
        val paddingTop = if (visible) {
            requireContext().resources.getDimensionPixelSize(R.dimen.pt_24)
        } else {
            0
        }
        binding!!.settingsSupportHeaderText.updatePadding(top = paddingTop)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lookup uses the activity's fragment manager with the combined tag, so it finds a
        // dialog added there under "LoadingDialogFragmentProfileFragment".
        val loadingDialog = requireActivity().supportFragmentManager
            .findFragmentByTag("LoadingDialogFragment" + "ProfileFragment")
        // The type check also skips the null case, when no dialog has that tag.
        // dismissAllowingStateLoss avoids an exception if the state is already saved.
        if (loadingDialog is LoadingDialogFragment) {
            loadingDialog.dismissAllowingStateLoss()
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        tracker.track(AnalyticsScreen.Profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the refresh layout by the status bar height. It returns the insets unchanged rather
        // than consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.settingsSwipeToRefreshLayout) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        binding!!.settingsSwipeToRefreshLayout.applyJalvoLinTheme()
        // Pull-to-refresh only asks the account view model to refresh. The view model and the
        // observers below handle the rest.
        binding!!.settingsSwipeToRefreshLayout.setOnRefreshListener { accountViewModel.refresh() }
        binding!!.accountDetailsButton.setOnClickListener { accountViewModel.onAccountDetailsClicked() }
        // The developer rows start hidden. Their click listener is still attached below.
        binding!!.developerSettingsButtonLayout.setVisible(false)
        binding!!.developerSettingsHeader.setVisible(false)
        binding!!.developerBottomSeparator.setVisible(false)
        binding!!.developerSettingsButton.setOnClickListener { accountViewModel.onDeveloperSettingsClicked() }
        binding!!.bookFilterButton.setOnClickListener { accountViewModel.onBookFilterClicked() }
        binding!!.audioPlayerSettingsButton.setOnClickListener { accountViewModel.onAudioPlayerSettingsClicked() }
        binding!!.myDalroRel.setOnClickListener { accountViewModel.onDalroRelClicked() }
        binding!!.userBookLists.setOnClickListener { accountViewModel.onUserBookListsClicked() }
        // Download settings goes through openDownloadSettings with the clicked view. All the other
        // buttons call the account view model.
        binding!!.downloadSettingsButton.setOnClickListener { clickedView -> openDownloadSettings(clickedView) }
        binding!!.notificationsSettingsButton.setOnClickListener { accountViewModel.onNotificationsSettingsClicked() }
        binding!!.faqButton.setOnClickListener { accountViewModel.onFaqClicked() }
        binding!!.membershipButton.setOnClickListener { accountViewModel.onMembershipClicked() }
        binding!!.customerServiceButton.setOnClickListener { accountViewModel.onCustomerServiceClicked() }
        binding!!.feedbackButton.setOnClickListener { accountViewModel.onFeedbackClicked() }
        binding!!.privacyPolicyButton.setOnClickListener { accountViewModel.onPrivacyPolicyClicked() }
        binding!!.termsOfServiceButton.setOnClickListener { accountViewModel.onTermsOfServiceClicked() }
        binding!!.redeemCodeButton.setOnClickListener { accountViewModel.onRedeemCodeClicked() }
        binding!!.logoutButton.setOnClickListener { accountViewModel.onLogoutClicked() }
        binding!!.legalButton.setOnClickListener { accountViewModel.onLegalClicked() }
        binding!!.myConsumption.setOnClickListener { accountViewModel.onMyConsumptionClicked() }
        binding!!.myStatistics.setOnClickListener { accountViewModel.onMyStatisticsClicked() }
        // The version text is passed into the app_version_text string resource as its format
        // argument.
        binding!!.appVersion.text = getString(R.string.app_version_text, "10.7.2")
        // Each observer runs in its own block on the view lifecycle owner, and each receives this
        // fragment.
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveAccount(this@ProfileTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveSettings(this@ProfileTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveAvailability(this@ProfileTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveLogin(this@ProfileTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveSettingsState(this@ProfileTabFragment) }
        viewLifecycleOwner.launchRepeatOnLifecycle { ObserveDownloads(this@ProfileTabFragment) }
    }
}
