/*
 * Shows a profile and settings screen and links its rows to ProfileViewModel. The binding is
 * created in onCreateView, used from onViewCreated onward, and cleared in onDestroyView, so every
 * binding!! access only works while the view exists. onViewCreated turns each row tap into a
 * ProfileClickListener value for the view model. It then collects four view-model flows that show
 * a dialog, launch a custom tab, drive the refresh spinner and content visibility, and show or
 * hide a loading dialog. Content starts hidden and is shown once the refreshing flow emits false.
 */
package com.jalvolin.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.talrivo.CustomTabLauncher
import app.cast2.DalroRelManager
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.playservices.PlayServicesChecker
import app.profile.ProfileClickListener
import app.profile.ProfileViewModel
import app.support.SupportHelper
import app.ui.binding3.LibraryScreenBinding
import app.ui.support.setVisibleOrGone
import app.util.launchInLifecycleScope
import com.jalvolin.android.common.extensions.applyJalvoLinTheme
import com.jalvolin.common.view.LoadingDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProfileHomeFragment : Hilt_ProfileHomeFragment() {
    @Inject
    lateinit var profileAnalytics: PerformanceTraceAdapter

    @Inject
    lateinit var availabilityService: PlayServicesChecker

    @Inject
    lateinit var dalroRelActionHandler: DalroRelManager

    @Inject
    lateinit var tracker: BookListCallbacks

    @Inject
    lateinit var settingsNavigator: SupportHelper

    @Inject
    lateinit var settingsRouter: CustomTabLauncher

    /**
     * Non-null only between onCreateView and onDestroyView; any code that dereferences it with !!
     * must run inside that window.
     */
    internal var binding: LibraryScreenBinding? = null

    /**
     * Scoped to this fragment. The dialog view model below is scoped to the activity, so its
     * dialog state is shared with other fragments of that activity.
     */
    val profileViewModel by viewModels<ProfileViewModel>()
    internal val settingsViewModel by activityViewModels<JalvoLinAlertDialogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LibraryScreenBinding.inflate(
            inflater,
            container,
            false,
        )
        // Returns the inflated root. Passing false at inflation leaves attaching to the container
        // to the fragment framework.
        return binding!!.root
    }

    /**
     * Dismisses the loading dialog tied to the "ProfileFragment" key so it does not outlive the
     * view. State loss is allowed because this can run after the activity has saved its state,
     * where a plain dismiss would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val loadingDialog =
            requireActivity().supportFragmentManager.findFragmentByTag("LoadingDialogFragment" + "ProfileFragment") as? LoadingDialogFragment
        loadingDialog?.dismissAllowingStateLoss()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the Profile list type on every resume, not only on first creation.
        tracker.onItemClick(BookListType.Profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides all account and settings sections until the refreshing flow reports completion.
        launchInLifecycleScope {
            setContentVisible(visible = false)
        }
        binding!!.let {
            it.settingsSwipeToRefreshLayout.applyJalvoLinTheme()
            it.settingsSwipeToRefreshLayout.setOnRefreshListener {
                // Only asks for a refresh. The spinner itself is set by the refreshing collector
                // further down.
                profileViewModel.refresh()
            }
            // Acts only when the parent is a SettingsContainerFragment; under any other parent the
            // tap does nothing.
            it.accountHeaderButton.setOnClickListener {
                (parentFragment as? SettingsContainerFragment)?.onHideBottomSheet(isExpand = false)
            }
            it.accountDetailsButton.setOnClickListener {
                (parentFragment as? SettingsContainerFragment)?.onHideBottomSheet(isExpand = false)
            }
            // These developer rows are hidden here unconditionally, and setContentVisible never
            // shows them again.
            it.developerSettingsButtonLayout.setVisibleOrGone(false)
            it.developerSettingsHeader.setVisibleOrGone(false)
            it.developerBottomSeparator.setVisibleOrGone(false)

            it.playButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.PLAY)
            }
            it.bookFilterButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.PLAN)
            }
            it.audioPlayerSettingsButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.SHARE)
            }
            it.myDalroRel.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.ME_DALROREL)
            }
            it.downloadSettingsButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.RATE)
            }
            it.notificationsSettingsButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.MORE)
            }
            it.reviewButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.REVIEW)
            }
            it.sortButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.SORT)
            }
            it.removeButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.REMOVE)
            }
            it.reportButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.REPORT)
            }
            it.menuButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.MENU)
            }
            it.primaryButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.TASTE_PROFILE)
            }
            it.closeButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.CLOSE)
            }
            // The logout button and the status text both send RETRY.
            it.logoutButton.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.RETRY)
            }
            it.statusText.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.RETRY)
            }
            it.myConsumption.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.FILTER)
            }
            it.myStatistics.setOnClickListener {
                profileViewModel.onClick(ProfileClickListener.SEARCH)
            }

            // The second argument fills the placeholder in the string resource.
            val title = getString(2131952161, "10.4.2")
            it.summaryTitle.setText(title)
        }

        launchInLifecycleScope {
            // collectLatest cancels the previous handler if a new value arrives before it
            // finishes.
            profileViewModel.downloadsConfirm.collectLatest { confirm ->
                settingsViewModel.showDialog(confirm)
            }
        }
        launchInLifecycleScope {
            // requireContext throws if the fragment is no longer attached when a request arrives.
            profileViewModel.addBooksRequest.collectLatest { request ->
                settingsRouter.launch(requireContext(), request)
            }
        }
        launchInLifecycleScope {
            profileViewModel.refreshing.collectLatest { refreshing ->
                binding!!.settingsSwipeToRefreshLayout.isRefreshing = refreshing
                // Example: the refreshing flow emits true, so the spinner shows and the sections
                // hide; it then emits false, so the spinner stops and the sections reappear.
                if (refreshing) {
                    setContentVisible(visible = false)
                } else {
                    setContentVisible(visible = true)
                }
            }
        }
        launchInLifecycleScope {
            // true shows and false hides the loading dialog registered under the same key that
            // onDestroyView looks up.
            profileViewModel.isSyncing.collectLatest { loading ->
                LoadingDialogFragment.showHideLoadingDialog(this@ProfileHomeFragment, "ProfileFragment", loading)
            }
        }
    }

    /**
     * Sets the same visibility for every account, settings and logout row. Two rows also need an
     * extra condition: for example, with visible true but Play Services unavailable, the
     * notifications row stays gone.
     */
    fun setContentVisible(visible: Boolean) = binding!!.run {
        accountHeader.setVisibleOrGone(visible)
        accountDetailsButton.setVisibleOrGone(visible)
        settingsHeader.setVisibleOrGone(visible)
        bookFilterButton.setVisibleOrGone(visible)
        audioPlayerSettingsButton.setVisibleOrGone(visible)
        // Shown only when the feature flag from the injected manager is also on.
        myDalroRel.setVisibleOrGone(visible && dalroRelActionHandler.isDalroRelEnabled())
        downloadSettingsButton.setVisibleOrGone(visible)
        notificationsSettingsButton.setVisibleOrGone(visible && availabilityService.isPlayServicesAvailable)
        logoutHeader.setVisibleOrGone(visible)
        logoutButton.setVisibleOrGone(visible)
        myConsumption.setVisibleOrGone(visible)
        accountGroupSeparator.setVisibleOrGone(visible)

        // The Compose content is set again on every call, whether hiding or showing.
        composeContainer.setContent {
            ProfileContent()
        }

        settingsHeaderSeparator.setVisibleOrGone(visible)
        audioPlayerSettingsButton.setVisibleOrGone(visible)
        myStatistics.setVisibleOrGone(visible)
        // The support header only gets top padding while the account sections are shown.
        val emptyPadding = if (visible) {
            requireContext().resources.getDimensionPixelSize(2131165398)
        } else {
            0
        }
        // Only the top padding changes; left, right and bottom are read back from the view so they
        // are kept.
        settingsSupportHeaderText.setPadding(
            settingsSupportHeaderText.paddingLeft,
            emptyPadding,
            settingsSupportHeaderText.paddingRight,
            settingsSupportHeaderText.paddingBottom,
        )
        // Makes the expression-bodied function return Unit instead of the result of its last call.
        Unit
    }

    companion object
}
