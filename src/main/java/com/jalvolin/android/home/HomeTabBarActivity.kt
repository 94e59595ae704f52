/*
 * Hosts five tab fragments in a ViewPager2 driven by a TabLayout, built only once the home view
 * model reports a successful session check. On creation it handles the launch intent: it tracks a
 * push-notification open, tries deep-link routing, and otherwise opens a weblink extra after
 * exchanging it for a magic link. It observes loading and UI state, collects dialog events while
 * started, and on each resume restarts the client-version collection that feeds the in-app update
 * flow. Fragment results and the back callback lead back to the session check and to tab
 * selection. The binding lives from onCreate to onDestroy, so callbacks read it null-checked.
 */
package com.jalvolin.android.home

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.DialogAction
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.deeplink.DeepLinkRouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ActivityTabBarHomeBinding
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.settings.ProfileFragment
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.extensions.requireActivity
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.extensions.showSingle
import com.jalvolin.search.SearchFragment
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class HomeTabBarActivity : Hilt_HomeTabBarActivity() {

    /**
     * Null before setContentView and after onDestroy; the observers and the back callback return
     * early in that case.
     */
    var binding: ActivityTabBarHomeBinding? = null

    /**
     * The order here fixes each tab's pager position, and indexOf on this list is how the code
     * finds a tab, for example 1 for the inspiration tab.
     */
    val tabs: List<TabFragment> = listOf(
        HomeFragment,
        InspirationTabFragment,
        DcVerticalCategoryListFragment,
        SearchFragment,
        ProfileFragment,
    )

    /**
     * Relies on pager fragments being tagged "f" plus their position, the tag ViewPager2's
     * FragmentStateAdapter uses with default item ids; it gives null until that page's fragment
     * exists.
     */
    fun findTabFragment(tab: TabLayout.Tab): Fragment? = supportFragmentManager.findFragmentByTag("f${tab.position}")


    val homeViewModel: HomeViewModel by viewModels<HomeViewModel>()

    private val alertDialogViewModel: JalvoLinAlertDialogViewModel by viewModels<JalvoLinAlertDialogViewModel>()

    /**
     * Kept so the next onResume can cancel the running collector before starting another, leaving
     * one collector at a time.
     */
    private var clientVersionJob: Job? = null

    @Inject
    lateinit var magicLinkService: MagicLinkService

    @Inject
    lateinit var tracking: Tracker

    @Inject
    lateinit var userLocalDataSource: UserLocalDataSource

    @Inject
    lateinit var sharedStorage: SharedStorage

    @Inject
    lateinit var loginStorage: LoginStorage

    @Inject
    lateinit var webLinkHandler: WebLinkHandler

    @Inject
    lateinit var marketStorage: MarketStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_bar_home)

        // The bitwise check is true when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is not set, so an
        // intent reopened from recents neither tracks nor routes its push or deep link again.
        intent?.let { onNewIntent ->
            if ((onNewIntent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                onNewIntent.getStringExtra("analyticslabel")?.let { trackId ->
                    tracking.trackEvent(
                        JalvoLinAnalyticsEvent(
                            "open_push_notification",
                            mapOf("label" to trackId, "schema_version" to 1)
                        )
                    )
                }

                var deeplinkHandled = false

                try {
                    // routeDeepLink returns whether it consumed the intent; false falls through to
                    // the weblink extra below.
                    deeplinkHandled =
                        DeepLinkRouter.routeDeepLink(
                            activity = this,
                            intent = onNewIntent,
                            tracker = tracking,
                            isPendingIntent = true,
                            market = marketStorage.market
                        )
                } catch (e: IllegalArgumentException) {
                    // return@let leaves only the intent lambda, so the weblink fallback is skipped
                    // but the rest of onCreate still runs.
                    AlertDialogLauncher.show(this, DialogType.UpdateApp(homeViewModel.hasPlayServices, false), true)
                    return@let
                }

                if (!deeplinkHandled) {
                    onNewIntent
                        .getStringExtra("weblink")
                        ?.let { Uri.parse(it) }
                        ?.let { uri ->
                            Timber.d("Will open link in chrome tab as magic link. weblink=$uri")
                            // The magic-link request suspends, so it runs in lifecycleScope and is
                            // cancelled if the activity is destroyed first.
                            lifecycleScope.launch { openMagicLink(uri) }
                        }
                }
            }
        }

        homeViewModel.isLoading.observe(this) { isLoading ->
            val binding = binding ?: return@observe
            // Loading hides the error view, but finishing does not show it again, so an error set
            // by the state below stays visible.
            binding.homeFragmentPb.isVisible = isLoading
            // The pager is hidden while loading, so tabs never show under the progress bar.
            binding.viewpager2.isVisible = !isLoading
            if (isLoading) binding.homeErrorView.isVisible = false
        }
        homeViewModel.uiState.observe(this) { uiState ->
            Timber.d("ui state: $uiState")
            when (uiState) {
                // Tapping the error view retries the same session check that onCreate starts.
                HomeUiState.Error -> binding?.homeErrorView?.let { errorView ->
                    errorView.isVisible = true
                    errorView.setOnClickListener { homeViewModel.checkSession() }
                }
                // Success can arrive more than once; setUpTabs returns early after its first run.
                HomeUiState.Success -> setUpTabs()
                // The state value is nullable, and null leaves the screen unchanged.
                null -> Unit
            }
        }
        lifecycleScope.launch {
            // The collector runs only between onStart and onStop and is relaunched on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                alertDialogViewModel.eventFlow.collect { event ->
                    val dialogType = event.type
                    Timber.d("HomeTabBarActivity collect type $dialogType action: ${event.action}")
                    // Only the primary button of a client-version dialog opens the store listing,
                    // and only with Play services; other dialogs' events go back as ignored.
                    val hasPlayServices = when (dialogType) {
                        is DialogType.ClientVersionBlocked -> dialogType.hasPlayServices
                        is DialogType.ClientVersionGraced -> dialogType.hasPlayServices
                        else -> null
                    }
                    if (hasPlayServices == null) {
                        alertDialogViewModel.notifyEventIgnored(event)
                    } else if (event.action == DialogAction.PRIMARY_BUTTON && hasPlayServices) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Connectivity is only logged here; nothing on screen reacts to it.
                homeViewModel.isOnline.collect { isOnline -> Timber.d("isOnline=$isOnline") }
            }
        }
        registerFragmentListeners()
        // Both observers are registered before the check starts.
        homeViewModel.checkSession()

        // The navigation bar takes its color from the system_bar_color resource, and its icons are
        // chosen for contrast with that color.
        @Suppress("DEPRECATION") window?.run {
            val color = Color(getColor(R.color.system_bar_color))
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = color.toArgb()
            // Luminance runs from 0 to 1: white gives 1.0, so lightBars is true and the bar gets
            // dark icons; black gives 0, so the icons stay light.
            val lightBars = color.luminance() > 0.5f
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = lightBars
        }

        // The callback is always enabled, so system back never finishes directly. This activity
        // finishes only from the home tab.
        onBackPressedDispatcher.addCallback(this, HomeBackPressCallback())

        // If run on android version 9 or newer, verify if the app has background restrictions applied
        try {
            // ActivityManager.isBackgroundRestricted exists only from API 28, so older devices
            // report nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val isBackgroundRestricted =
                    (requireActivity(this).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                        .isBackgroundRestricted
                // Launched in viewModelScope, so the report survives a configuration change that
                // destroys this activity.
                homeViewModel.viewModelScope.launch {
                    homeViewModel.reportBackgroundRestriction(isBackgroundRestricted)
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed so onCreate still completes.
            Timber.e(e, "Failed verifying background restrictions, should not happen!")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for request code 1237 is only logged; nothing is retried here.
        if (requestCode == 1237 && resultCode != RESULT_OK) {
            Timber.i("In app update failed")
        }
    }

    /**
     * Builds the pager and its tabs once; a later Success (after a reconnect) leaves them as they
     * are.
     */
    private fun setUpTabs() {
        val binding = binding ?: return
        // A non-null adapter means the tabs were already built.
        if (binding.viewpager2.adapter != null) return
        binding.viewpager2.adapter = TabFragmentAdapter(this, tabs)
        // Swiping between pages is disabled, so page changes come only from tab selection.
        binding.viewpager2.isUserInputEnabled = false
        // With the limit equal to the tab count, every page stays attached once created, so tag
        // lookups keep finding the inspiration fragment.
        binding.viewpager2.offscreenPageLimit = tabs.size
        binding.tabLayout.isVisible = true
        // The mediator keeps tab selection and pager page in step and takes each tab's text and
        // icon from the tabs list by position.
        TabLayoutMediator(binding.tabLayout, binding.viewpager2) { tab, position ->
            tab.setText(tabs[position].getTitle())
            tab.setIcon(tabs[position].getIcon())
        }.attach()
        // Only the first extra in this chain acts; each handled one is removed.
        val magicToken = intent?.getStringExtra("MagicToken")
        if (magicToken != null) {
            // When the user is already logged in the token is not used, and the extra stays on the
            // intent.
            if (!loginStorage.isLoggedIn) {
                LoginDialog().apply { arguments = bundleOf("token" to magicToken) }.showSingle(supportFragmentManager, LoginDialog::class.java.simpleName)
                intent.removeExtra("MagicToken")
            }
        } else if (intent?.getBooleanExtra("StartFromInspiration", false) == true) {
            // With no index extra the inspiration tab opens at index 0.
            scrollToInspirationTab(intent.getIntExtra("InspirationTabIndex", 0))
            intent.removeExtra("StartFromInspiration")
            intent.removeExtra("InspirationTabIndex")
        } else if (intent?.getBooleanExtra("StartFromSearch", false) == true) {
            // indexOf gives -1 when search is not among the tabs, and getTabAt then returns null.
            binding.tabLayout.getTabAt(tabs.indexOf(SearchFragment))?.select()
            intent.removeExtra("StartFromSearch")
        } else if (intent?.getStringExtra("Email") != null) {
            LoginDialog().apply { arguments = bundleOf("email" to intent.getStringExtra("Email")) }.showSingle(supportFragmentManager, LoginDialog::class.java.simpleName)
            intent.removeExtra("Email")
        } else if (intent?.hasExtra("WidgetBookId") == true) {
            // -1 is the no-book default, so only a real id opens the reader.
            val bookId = intent.getIntExtra("WidgetBookId", -1)
            if (bookId != -1) {
                // Opens QuaneNexActivity for the widget's book id on top of this activity.
                startActivity(Intent(this, QuaneNexActivity::class.java).putExtra("BOOK_ID_KEY", bookId).putExtra("AUTO_ACCEPT_SYNCH_KEY", false))
            }
            intent.removeExtra("WidgetBookId")
        }
    }

    /**
     * The link is exchanged for a logged-in magic link; on failure the original url opens.
     */
    private suspend fun openMagicLink(uri: Uri) {
        val url = uri.toString()
        // Any result other than FetchSuccess falls back to the plain url, so a failed exchange
        // still opens the link.
        val magicLink = when (val result = magicLinkService.generateMagicLink(url)) {
            is FetchSuccess -> result.value.magiclink
            else -> url
        }
        webLinkHandler.openWebBrowserTab(requireActivity(this), magicLink)
    }

    fun refreshInspirationTab() {
        // The tag is built from the tab's list position, "f1" with the current list.
        val tabIndex = tabs.indexOf(InspirationTabFragment)
        supportFragmentManager.findFragmentByTag("f$tabIndex")?.let { fragment ->
            if (fragment is InspirationTabFragment) {
                fragment.loadInspirationViews()
            }
        }
    }

    /**
     * Suspends for as long as the flow emits; it ends only when onResume cancels the job or
     * lifecycleScope is cancelled on destroy, so it keeps running while paused.
     */
    private suspend fun observeClientVersion() {
        // Each client version the server reports goes to the in-app update flow.
        homeViewModel.clientVersions().collect { version ->
            homeViewModel.inAppUpdate.startUpdateFlow(version, this@HomeTabBarActivity)
        }
    }

    /**
     * Each of these sheets reports its result under its own key; every result reloads home, and
     * the taste profile sheet also reloads the inspiration tab.
     */
    private fun registerFragmentListeners() = with(supportFragmentManager) {
        // Each listener is tied to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        listOf(
            "push_soft_prompt_dialog",
            "profile_picker",
            "taste_profile_banner_bottom_sheet",
            "taste_profile_bottom_sheet",
            "create_account_bottom_sheet_key",
        ).forEach { key ->
            setFragmentResultListener(key, this@HomeTabBarActivity) { resultKey, _ ->
                if (resultKey == "taste_profile_bottom_sheet") refreshInspirationTab()
                homeViewModel.checkSession()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, callbacks that still fire see a null binding and do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Without this cancel, each resume would add another collector and start the update flow
        // once per collector.
        clientVersionJob?.cancel()
        clientVersionJob = lifecycleScope.launch { observeClientVersion() }
        // Runs in viewModelScope, so the stalled-update check is not cancelled if the activity
        // goes away meanwhile.
        homeViewModel.viewModelScope.launch { homeViewModel.inAppUpdate.checkUpdateStalled() }
    }

    /**
     * Passing true enables the callback from the start.
     */
    inner class HomeBackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With no binding there is no tab state to check, so back just finishes.
            val binding = binding ?: return finish()
            val homeIndex = tabs.indexOf(HomeFragment)
            // From any other tab, back selects home; on home it finishes the activity.
            if (homeIndex != binding.viewpager2.currentItem) {
                binding.tabLayout.getTabAt(homeIndex)?.select()
            } else {
                finish()
            }
        }
    }

    /**
     * Called from setUpTabs for the StartFromInspiration extra and public for other callers.
     */
    fun scrollToInspirationTab(tabIndex: Int) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "f${tabs.indexOf(InspirationTabFragment)}"
        ) as? InspirationTabFragment
        // A live fragment gets the index directly; otherwise only the tab is selected.
        fragment?.viewModel?.inspirationTabIndex = tabIndex
        // The lookup uses the same inspiration position as the fragment tag above.
        binding!!.tabLayout.getTabAt(
            tabs.indexOf(InspirationTabFragment)
        )?.also {
            it.select()
        }
    }
}
