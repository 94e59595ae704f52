package com.jalvolin.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import availability.ProfileViewModelFactory
import com.jalvolin.android.common.extensions.applyJalvoLinTheme
import com.jalvolin.android.R
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.common.view.LoadingDialogFragment
import coroutines.launchOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileBinding
import injection.ViewModelFactory
import javax.inject.Inject
import navigation.SettingsRouter
import preferences.PreferencesStore
import settings.ProfileViewModel
import app.browse.ui.DalroRelActionHandler
import tracking.InjectedDependency
import tracking.TrackedScreen
import ui.ViewVisibility

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! calls are only valid between
     * those two points.
     */
    private var binding: FragmentProfileBinding? = null
    private val viewModelDelegate = viewModels<ProfileViewModel>()
    private val viewModel: ProfileViewModel
        get() = viewModelDelegate.value

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var tracker: InjectedDependency
    @Inject lateinit var availabilityService: ProfileViewModelFactory
    @Inject lateinit var dalroRelActionHandler: DalroRelActionHandler
    @Inject lateinit var settingsStorage: PreferencesStore
    @Inject lateinit var dispatcher: SettingsRouter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is looked up by the tag "LoadingDialogFragmentProfileFragment". If no
        // fragment has that tag, or it is not a LoadingDialogFragment, nothing happens.
        // dismissAllowingStateLoss lets the dismissal go through even after the activity state is
        // saved.
        val tag = "LoadingDialogFragment"
        (requireActivity().supportFragmentManager.findFragmentByTag(tag + "ProfileFragment")
                as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        // Cleared after super, so any later binding!! throws. The isRefreshing collector uses
        // binding?. to tolerate a missing view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back to this screen counts as another view.
        tracker.track(TrackedScreen.Profile)
    }

    /**
     * showAll switches the account, settings and logout sections together. The taste profile and
     * notifications rows also need their own feature check to be true.
     */
    private fun updateSettingsVisibility(showAll: Boolean) {
        ViewVisibility.setVisible(binding!!.accountHeader, showAll)
        ViewVisibility.setVisible(binding!!.accountDetailsButton, showAll)

        ViewVisibility.setVisible(binding!!.settingsHeader, showAll)
        ViewVisibility.setVisible(binding!!.bookFilterButton, showAll)
        ViewVisibility.setVisible(binding!!.audioPlayerSettingsButton, showAll)
        ViewVisibility.setVisible(
            binding!!.myDalroRel,
            (showAll && dalroRelActionHandler.isEnabled()),
        )
        ViewVisibility.setVisible(binding!!.downloadSettingsButton, showAll)

        ViewVisibility.setVisible(
            binding!!.notificationsSettingsButton,
            showAll && availabilityService.isAvailable(),
        )

        ViewVisibility.setVisible(binding!!.logoutHeader, showAll)
        ViewVisibility.setVisible(binding!!.logoutButton, showAll)
        ViewVisibility.setVisible(binding!!.myConsumption, showAll)
        ViewVisibility.setVisible(binding!!.accountGroupSeparator, showAll)
        // The content is set again on every state emission, whatever showAll is, so the cookie
        // button stays shown.
        binding!!.legalComposeView.setContent {
            AppTheme {
                CookiePolicyButton(
                    onSettingsClick = { viewModel.onCookieSettingsClicked() }
                )
            }
        }

        ViewVisibility.setVisible(binding!!.settingsHeaderSeparator, showAll)
        ViewVisibility.setVisible(binding!!.audioPlayerSettingsButton, showAll)
        ViewVisibility.setVisible(binding!!.myStatistics, showAll)

        // Top padding only while the settings above the support header are visible
        val paddingTop =
            if (showAll) requireContext().resources.getDimensionPixelSize(2131165408) else 0
        // Only the top padding changes; left, right and bottom keep their current values.
        binding!!.settingsSupportHeaderText.setPadding(
            binding!!.settingsSupportHeaderText.paddingLeft,
            paddingTop,
            binding!!.settingsSupportHeaderText.paddingRight,
            binding!!.settingsSupportHeaderText.paddingBottom,
        )
    }

    companion object : TabFragment {
        override fun newInstance(): Fragment = ProfileFragment()

        override fun getTitle(): Int = R.string.tab_name_profile

        override fun getIcon(): Int = R.drawable.tab_selector_profile

        /**
         * Uses the same tag as onDestroyView, so both paths find the same dialog.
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

        binding!!.settingsSwipeToRefreshLayout.setOnRefreshListener { viewModel.profileRequest() }
        binding!!.userMarketButton.setOnClickListener { viewModel.onUserMarketClicked() }
        binding!!.accountDetailsButton.setOnClickListener { viewModel.onAccountDetailsClicked() }

        // The developer rows always start hidden here; their click listener is still attached
        // below.
        binding!!.developerSettingsButtonLayout.apply {
            ViewVisibility.setVisible(this, false)
        }
        binding!!.developerSettingsHeader.apply {
            ViewVisibility.setVisible(this, false)
        }
        binding!!.developerBottomSeparator.apply {
            ViewVisibility.setVisible(this, false)
        }
        binding!!.developerSettingsButton.setOnClickListener {
            viewModel.onDeveloperSettingsClicked()
        }
        binding!!.bookFilterButton.setOnClickListener { viewModel.onBookFilterClicked() }
        binding!!.audioPlayerSettingsButton.setOnClickListener {
            viewModel.onAudioPlayerSettingsClicked()
        }
        binding!!.myDalroRel.setOnClickListener { viewModel.onDalroRelClicked() }
        binding!!.downloadSettingsButton.setOnClickListener {
            viewModel.onDownloadSettingsClicked()
        }
        binding!!.notificationsSettingsButton.setOnClickListener {
            viewModel.onNotificationsSettingsClicked()
        }
        binding!!.faqButton.setOnClickListener { viewModel.onFaqClicked() }
        binding!!.manageSubscriptionButton.setOnClickListener {
            viewModel.onManageSubscriptionClicked()
        }
        binding!!.contactSupportButton.setOnClickListener { viewModel.onContactSupportClicked() }
        binding!!.helpCenterButton.setOnClickListener { viewModel.onHelpCenterClicked() }
        binding!!.privacyPolicyButton.setOnClickListener { viewModel.onPrivacyPolicyClicked() }
        binding!!.termsButton.setOnClickListener { viewModel.onTermsClicked() }
        binding!!.rateAppButton.setOnClickListener { viewModel.onRateAppClicked() }
        binding!!.logoutButton.setOnClickListener { viewModel.onLogoutClicked() }
        binding!!.licensesButton.setOnClickListener { viewModel.onLicensesClicked() }
        binding!!.myConsumption.setOnClickListener { viewModel.onMyConsumptionClicked() }
        binding!!.myStatistics.setOnClickListener { viewModel.onMyStatisticsClicked() }

        // The version text is formatted into a string resource.
        binding!!.appVersionText.text = getString(2131952142, "10.3.0")

        launchOnViewLifecycle {
            // Only a state equal to ProfileLoaded(true) shows the full settings. Every other
            // state, ProfileLoaded(false) included, hides them.
            viewModel.settingsStateFlow.collect { settingState ->
                updateSettingsVisibility(settingState == SettingsState.ProfileLoaded(true))
            }
        }
        launchOnViewLifecycle {
            // Only false acts here: it dismisses any dialog that is open. True shows nothing from
            // this fragment.
            viewModel.isLoading.collect { isLoading ->
                if (!isLoading) dismissLoadingDialog(this@ProfileFragment)
            }
        }
        launchOnViewLifecycle {
            viewModel.isRefreshing.collect { isRefreshing ->
                binding?.settingsSwipeToRefreshLayout?.isRefreshing = isRefreshing
            }
        }
        launchOnViewLifecycle {
            // Each navigation event is handed to the router together with the host activity.
            viewModel.navigationEvents.collect { event ->
                dispatcher.navigate(requireActivity(), event)
            }
        }
    }
}
