/*
 * Shows the profile tab: a header for the current profile, plus rows that open account, download,
 * notification, support, policy and app-info screens, and a logout row. Clicks either start
 * activities directly or launch ProfileViewModel actions in its viewModelScope. The view model
 * answers through two flows: eventsFlow carries profile-fetch results and effectsFlow carries
 * navigation, and both are collected while the view exists. Login state is read on each resume and
 * decides which sections show. Logout shows a tagged loading dialog and clears bookmarks; the
 * BookmarksCleared effect then dismisses that dialog by the same tag and selects the home tab.
 */
package com.jalvolin.android.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.profile.BookmarksCleared
import app.profile.FetchProfilesFailed
import app.profile.FetchProfilesSuccess
import app.profile.NavigateToAccountDetails
import app.profile.NavigateToFaq
import app.profile.NavigateToManageAccount
import app.profile.NavigateToPrivacyPolicy
import app.profile.ProfileNavigationAction
import app.profile.ProfileSwitchDisabled
import app.profile.ProfileViewModel
import app.profile.ProfilesEvent
import app.profile.ShowSwitchProfilePicker
import app.profile.clearBookmarks
import app.profile.openAccount
import app.profile.openMagicLink
import app.profile.openPrivacyPolicy
import app.profile.openSupport
import app.profile.showProfilePicker
import com.jalvolin.android.R
import com.jalvolin.android.common.extensions.applyJalvoLinTheme
import com.jalvolin.android.common.extensions.getProfileBackgroundColorRes
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.databinding.FragmentSettingsBinding
import com.jalvolin.android.domain.profile.ProfilePickerDialogFragment
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.helpers.DeveloperSettingsActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.common.view.LoadingDialogFragment
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView. The !! reads assume a live view, while
     * handleEvent and the logout dialog's negative callback tolerate null.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Lazy delegate scoped to this fragment; the viewModel getter reads it on each access.
     */
    private val viewModelDelegate = viewModels<ProfileViewModel>()
    private val viewModel: ProfileViewModel
        get() = viewModelDelegate.value

    @Inject lateinit var magicLinkService: MagicLinkService
    @Inject lateinit var userLocalDataSource: UserLocalDataSource
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var availabilityService: AvailabilityService
    @Inject lateinit var zendeskHelper: ZendeskHelper
    @Inject lateinit var webLinkHandler: WebLinkHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The full tag, "LoadingDialogFragment" plus "ProfileFragment", is also built in logout
        // and dismissLoadingDialog. A loading dialog still showing when the view goes is
        // dismissed, with state loss allowed because this can run after state is saved.
        val tag = "LoadingDialogFragment"
        (requireActivity().supportFragmentManager.findFragmentByTag(tag + "ProfileFragment")
                as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        // Cleared after super, so any later binding!! throws. The profile event handler uses
        // binding ?: to tolerate a missing view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Profile)
        // Read on every resume, so logging in or out elsewhere updates the sections and the header
        // when the tab comes back.
        updateSettingsVisibility(viewModel.isLoggedIn())
        showHeader()
    }

    /**
     * The header shows the stored current profile's avatar on its colour, its name and the
     * account's email; logged out, it shows the login button instead.
     */
    private fun showHeader() {
        // Null when no current profile is stored; headerData is then null and ProfileHeader gets
        // no profile data. Email is null when no user is stored.
        val profile = viewModel.profileRepository.profileStorage.getCurrentProfile()
        val headerData = profile?.let {
            ProfileHeaderData(
                username = it.name,
                email = userLocalDataSource.getUser()?.email,
                iconRes = it.getProfileIconResId(),
                backgroundColor = it.getProfileBackgroundColorRes(),
            )
        }
        val isLoggedIn = viewModel.isLoggedIn()
        // Each call replaces the composed content, so the header reflects storage as of the latest
        // onResume or successful fetch.
        binding!!.headerComposeView.setContent {
            AndroidTheme {
                ProfileHeader(
                    profileHeaderData = headerData,
                    isLoggedin = isLoggedIn,
                    onLoginClick = { LoginDialog.show(requireActivity()) },
                )
            }
        }
    }

    /**
     * showAll switches the account, settings and logout sections together. The notifications row
     * also needs Play Services to be available.
     */
    private fun updateSettingsVisibility(showAll: Boolean) {
        binding!!.accountHeader.setVisible(showAll)
        binding!!.accountDetailsButton.setVisible(showAll)

        binding!!.settingsHeader.setVisible(showAll)
        binding!!.downloadSettingsButton.setVisible(showAll)

        // Example: logged in but without Play Services, this row stays hidden while the other
        // logged-in sections show.
        binding!!.notificationsSettingsButton.setVisible(
            showAll && availabilityService.isGooglePlayServicesAvailable(),
        )

        binding!!.logoutHeader.setVisible(showAll)
        binding!!.logoutButton.setVisible(showAll)
        binding!!.myConsumption.setVisible(showAll)
        binding!!.accountGroupSeparator.setVisible(showAll)

        binding!!.settingsHeaderSeparator.setVisible(showAll)

        // Top padding only while the settings above the support header are visible
        val paddingTop =
            if (showAll) requireContext().resources.getDimensionPixelSize(R.dimen.default_margin_normal) else 0
        // Only the top padding changes, and left, right and bottom are kept. Logged out, the top
        // is 0, so the support header is not pushed down.
        binding!!.settingsSupportHeaderText.setPadding(
            binding!!.settingsSupportHeaderText.paddingLeft,
            paddingTop,
            binding!!.settingsSupportHeaderText.paddingRight,
            binding!!.settingsSupportHeaderText.paddingBottom,
        )
    }

    /**
     * The companion implements TabFragment, so the companion object itself stands for this tab. It
     * creates the fragment and supplies the tab's title and icon resources.
     */
    companion object : TabFragment {
        override fun newInstance(): Fragment = ProfileFragment()

        override fun getTitle(): Int = R.string.tab_name_profile

        override fun getIcon(): Int = R.drawable.tab_selector_profile

        /**
         * Lives in the companion, so it takes the fragment explicitly. requireActivity throws if
         * the fragment is no longer attached.
         */
        private fun dismissLoadingDialog(fragment: ProfileFragment) {
            val tag = "LoadingDialogFragment"
            (fragment
                    .requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag(tag + "ProfileFragment") as? LoadingDialogFragment)
                ?.dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.settingsSwipeToRefreshLayout.applyJalvoLinTheme()

        // The spinner is stopped only in handleEvent, when a FetchProfilesSuccess or
        // FetchProfilesFailed arrives.
        binding!!.settingsSwipeToRefreshLayout.setOnRefreshListener { viewModel.restartSync() }
        binding!!.switchProfileButton.setOnClickListener {
            // Runs in the view model's scope, so it is not cancelled with the view. The picker
            // itself is shown when a ShowSwitchProfilePicker event reaches handleEvent.
            viewModel.viewModelScope.launch { viewModel.showProfilePicker() }
        }
        binding!!.accountDetailsButton.setOnClickListener {
            track("open_account_details")
            viewModel.viewModelScope.launch { viewModel.openAccount() }
        }

        // The developer rows are always hidden here.
        binding!!.developerSettingsButtonLayout.apply {
            setVisible(false)
        }
        binding!!.developerSettingsHeader.apply {
            setVisible(false)
        }
        binding!!.developerBottomSeparator.apply {
            setVisible(false)
        }
        binding!!.developerSettingsButton.setOnClickListener {
            startActivity(Intent(it.context, DeveloperSettingsActivity::class.java))
        }
        // The book filter's screen (the graph's SelectDefaultMireTorActivity) is not in the build,
        // and this version's profile has no restart action, so both rows stay hidden.
        binding!!.bookFilterButton.setVisible(false)
        binding!!.restartAppButton.setVisible(false)

        binding!!.downloadSettingsButton.setOnClickListener {
            startActivity(Intent(it.context, DownloadActivity::class.java))
        }
        binding!!.notificationsSettingsButton.setOnClickListener {
            startActivity(Intent(it.context, PushNotificationSettingsActivity::class.java))
        }
        binding!!.faqButton.setOnClickListener {
            track("open_faq")
            viewModel.viewModelScope.launch { viewModel.openSupport() }
        }
        binding!!.contactUsButton.setOnClickListener {
            track("open_contact_us")
            zendeskHelper.openContactForm(requireContext())
        }
        binding!!.feedbackButton.setOnClickListener {
            track("open_send_feedback")
            zendeskHelper.openFeedbackForm(requireContext())
        }
        binding!!.privacyPolicyButton.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.openPrivacyPolicy() }
            // Unlike the other tracked rows, this event is sent after the coroutine is launched.
            track("open_privacy_policy")
        }
        binding!!.showAppInfoButton.setOnClickListener {
            // Opens the system "App info" page of this app.
            startActivity(
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.parse("package:com.jalvolin.android")),
            )
        }
        binding!!.logoutButton.setOnClickListener { logoutButton ->
            // The button stays disabled until the confirmation gets a non-primary answer.
            logoutButton.isEnabled = false
            // A positive answer leaves the button disabled while logout runs. The negative
            // callback goes through binding? because the view may be gone by the time the dialog
            // is answered.
            AlertDialogs.showAlertDialog(
                requireContext(),
                AlertDialogType.LogoutConfirmation,
                onPositive = { logout() },
                onNegative = { binding?.logoutButton?.isEnabled = true },
            )
        }
        binding!!.licenseAcknowledgementLayout.setText(R.string.settings_acknowledgements)
        binding!!.licenseAcknowledgementLayout.setOnClickListener {
            // Shown in the child fragment manager, so the dialog belongs to this fragment rather
            // than to the activity.
            OpenSourceLicensesDialog().showSingle(childFragmentManager, "OpenSourceLicensesDialog")
        }
        binding!!.myConsumption.setOnClickListener {
            startActivity(Intent(requireActivity(), BelvoVelActivity::class.java))
        }

        binding!!.appVersionTv.text = getString(R.string.profile_app_version, "10.3.0")

        // Both collectors run in the view lifecycle's scope. They are cancelled in onDestroyView
        // and started again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventsFlow.collect { handleEvent(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each navigation event is carried out here with the host activity.
            viewModel.effectsFlow.collect { handleEffect(it) }
        }
    }

    private fun track(name: String) {
        // Every tracked event carries the same single property, schema_version set to 1.
        tracker.trackEvent(JalvoLinAnalyticsEvent(name, linkedMapOf("schema_version" to 1)))
    }

    /**
     * Logout order: record the event, show the loading dialog, then clear bookmarks and log out.
     * The loading dialog's tag must match the one dismissed when BookmarksCleared arrives.
     */
    private fun logout() {
        track("logout")
        // The activity's fragment manager holds the dialog, so onDestroyView and
        // dismissLoadingDialog can find it by tag. Its arguments set CanNavigateBack to true.
        LoadingDialogFragment()
            .apply { arguments = bundleOf("CanNavigateBack" to true) }
            .showSingle(requireActivity().supportFragmentManager, "LoadingDialogFragment" + "ProfileFragment")
        // Taken before the launch because the coroutine can outlive the fragment's attachment, and
        // requireContext would then throw.
        val context = requireContext()
        viewModel.viewModelScope.launch { viewModel.clearBookmarks(context) }
    }

    private fun handleEvent(event: ProfilesEvent) {
        // Shadows the field with a non-null copy; events that arrive while there is no view are
        // dropped.
        val binding = binding ?: return
        when (event) {
            // On failure the refresh spinner stops and the stored flag decides whether the switch
            // button shows.
            is FetchProfilesFailed -> {
                Timber.e(event.error, "Failed fetching profiles")
                binding.settingsSwipeToRefreshLayout.isRefreshing = false
                binding.switchProfileButton.setVisible(event.shouldShowProfileSwitchButton)
            }
            // The switch button shows only with two or more profiles.
            is FetchProfilesSuccess -> {
                // Example: one profile hides the button, while two show it.
                binding.switchProfileButton.setVisible(event.profiles.size > 1)
                binding.settingsSwipeToRefreshLayout.isRefreshing = false
                // The fetch stored the current profile and the user.
                showHeader()
            }
            // A picked profile is switched to.
            is ShowSwitchProfilePicker ->
                ProfilePickerDialogFragment.showDialog(requireActivity().supportFragmentManager, event.profiles) {
                    // it is the profile picked in the dialog. Switching runs in the view model's
                    // scope, so closing the dialog does not cancel it.
                    viewModel.viewModelScope.launch { viewModel.authInteractor.switchProfile(it.id) }
                }
            ProfileSwitchDisabled ->
                Toast.makeText(requireContext(), R.string.switch_to_free_book_items_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Each action that carries a url opens its link only when url is non-null; otherwise a warning
     * with an IllegalStateException is logged and nothing opens. Account links go through
     * openMagicLink with this fragment, and FAQ and policy links open in a browser tab.
     */
    private suspend fun handleEffect(action: ProfileNavigationAction) {
        when (action) {
            is NavigateToAccountDetails ->
                action.url?.let { openMagicLink(this, it) }
                    ?: Timber.w(IllegalStateException("AccountDetails failed"), "Account web link not found")
            is NavigateToManageAccount ->
                action.url?.let { openMagicLink(this, it) }
                    ?: Timber.w(IllegalStateException("ManageAccount failed"), "Account web link not found")
            is NavigateToFaq ->
                action.url?.let { webLinkHandler.openWebBrowserTab(requireContext(), it) }
                    ?: Timber.w(IllegalStateException("FAQs failed"), "Support web link not found")
            is NavigateToPrivacyPolicy ->
                action.url?.let { webLinkHandler.openWebBrowserTab(requireContext(), it) }
                    ?: Timber.w(IllegalStateException("Privacy Policy failed"), "Privacy Policy web link not found")
            // Last step of logout. indexOf gives -1 when HomeFragment is not among the host's
            // tabs; getTabAt then returns null and nothing is selected. A host of any other type
            // is left alone.
            BookmarksCleared -> {
                dismissLoadingDialog(this)
                // Go back to the home tab
                (activity as? HomeTabBarActivity)?.let { host ->
                    host.binding?.tabLayout?.getTabAt(host.tabs.indexOf(HomeFragment))?.select()
                }
            }
        }
    }
}
