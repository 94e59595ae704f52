package com.jalvolin.android.home

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.R
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment
import com.google.android.material.tabs.TabLayout
import app.alertdialog.AlertDialogHost
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.AlertDialogViewModel
import app.analytics.BookListCallbacks
import app.talrivo.CustomTabLauncher
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import app.ui.binding3.TabPagerBinding
import app.debug.FloatingTrackerService
import app.deeplink.DeepLinkRouter
import app.dispatch.DispatchClickListener
import app.events.propertiesOf
import app.events.trackingEvent
import app.extensions.askForDrawOnTopPermission
import app.extensions.launchOnLifecycle
import app.main.ActivityViewModelSupplier
import app.home.MagicLinkHandler
import app.home.MainViewModel
import app.livedata.ConsumableEventObserver
import app.log.AppLog
import app.logging.Severity
import app.main.BaseActivity
import app.books.sorting.MarketStorage
import app.myhistory.FunctionObserver
import app.session.SessionPrefs
import app.settings.AppSettings
import app.util.UiHelpers
import app.ui.observeEvents
import app.util.AppUtils
import app.util.report
import app.util.requireActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeTabBarActivity : BaseActivity(), ActivityViewModelSupplier, DispatchClickListener {

    private var binding: TabPagerBinding? = null

    private val tabs = lazy { AppUtils.getTabs() }

    fun findTabFragment(tab: TabLayout.Tab): Fragment? = supportFragmentManager.findFragmentByTag("f${tab.position}")

    fun getTabs() = tabs.value

    val homeViewModel: MainViewModel by viewModels<MainViewModel>()

    private val inspirationViewModel: AlertDialogViewModel by viewModels<AlertDialogViewModel>()

    @Inject
    lateinit var tracking: BookListCallbacks

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var settingsStore: UserLocalDataSource

    @Inject
    lateinit var router: SessionPrefs

    @Inject
    lateinit var navigator: SessionPrefs

    @Inject
    lateinit var eventTracker: CustomTabLauncher

    @Inject
    lateinit var marketStorage: MarketStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_bar_home)

        // Intents relaunched from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and are
        // skipped, so a push open is not tracked again and a deep link is not routed a second
        // time.
        intent?.let { onNewIntent ->
            if ((onNewIntent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                // Only intents with an "analyticslabel" extra are tracked as push notification
                // opens.
                onNewIntent.getStringExtra("analyticslabel")?.let { trackId ->
                    val properties = propertiesOf("label", trackId)
                    tracking.onAction(
                        trackingEvent(1, properties, "schema_version", "open_push_notification", properties)
                    )
                }

                var deeplinkHandled = false

                try {
                    deeplinkHandled =
                        DeepLinkRouter.routeDeepLink(
                            activity = this,
                            intent = onNewIntent,
                            tracker = tracking,
                            withTaskStackBuilder = true,
                            market = marketStorage.getMarket()
                        )
                } catch (e: IllegalArgumentException) {
                    val forceUpdate = homeViewModel.updatePolicy.isForced()
                    AlertDialogLauncher.show(this, DialogType.UpdateApp(forceUpdate, false), true)
                    return@let
                }

                // The "weblink" extra is used only when the router did not handle the intent.
                if (!deeplinkHandled) {
                    onNewIntent
                        .getStringExtra("weblink")
                        ?.let { Uri.parse(it) }
                        ?.let { uri ->
                            AppLog.log("Will open link in chrome tab as magic link. weblink=$uri")
                            launchOnLifecycle { MagicLinkHandler(this@HomeTabBarActivity, uri).handle() }
                        }
                }
            }
        }

        observeEvents(homeViewModel.uiEvents, this) { dialogType ->
            AlertDialogLauncher.show(this, dialogType, true)
        }
        homeViewModel.errors.observe(this, FunctionObserver {
            AppLog.log("Errors=${it}")
        })
        homeViewModel.shareEvents.observe(this, ConsumableEventObserver {
            FragmentShareHelper.handleContentShareEvent(this)
        })
        launchOnLifecycle { observeClientVersionCoroutine() }
        launchOnLifecycle { setContent() }
        launchOnLifecycle { observeOnlineStatus() }
        launchOnLifecycle { registerFragmentListener() }
        // reloadUserData runs in the view model's scope, so it is not cancelled when this activity
        // instance is destroyed.
        homeViewModel.start()
        homeViewModel.viewModelScope.launch { homeViewModel.reloadUserData() }

        if (homeViewModel.debugSettings.preferences.getBoolean(
                "jalvolin.com.app.debug_settings.enable_floating_tracker",
                false
            )
        ) {
            // The floating tracker starts only when overlay permission is already granted.
            // Otherwise permission is requested and the service is not started here.
            if (Settings.canDrawOverlays(this)) {
                startService(Intent(this, FloatingTrackerService::class.java))
            } else {
                askForDrawOnTopPermission(this)
            }
        }

        @Suppress("DEPRECATION") window?.run {
            val color = Color(getColor(R.color.system_bar_color))
            // System bar colours take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = color.toArgb()
            // Light navigation bar icons are used on a non-dark bar colour so the icons stay
            // readable.
            val lightBars = !UiHelpers.isDarkColor(color)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = lightBars
        }

        // The callback is always enabled, so system back never finishes directly. This activity
        // finishes only when HomeBackPressedHandler invokes the supplied lambda.
        onBackPressedDispatcher.addCallback(HomeBackPressCallback())
        launchOnLifecycle { HomeBackPressedHandler.onBackPressed { finish() } }
        // binding was set in setContentView above, so it is non-null here.
        binding!!.compose.setContent {
            AlertDialogHost(viewModel = inspirationViewModel)
        }

        // If run on android version 9 or newer, verify if the app has background restrictions applied
        try {
            // isBackgroundRestricted exists only from API 28. Any failure is reported and onCreate
            // continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val isBackgroundRestricted =
                    (requireActivity(this).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                        .isBackgroundRestricted
                homeViewModel.viewModelScope.launch {
                    homeViewModel.reportBackgroundRestriction(isBackgroundRestricted)
                }
            }
        } catch (e: Exception) {
            AppLog.report(Severity.Critical, "Failed verifying background restrictions, should not happen!", e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-OK result for request 1237 is reported. Successful results and other request
        // codes are ignored.
        if (requestCode == 1237 && resultCode != RESULT_OK) {
            AppLog.report(Severity.Info, "In app update failed")
        }
    }

    private suspend fun setContent() {
        homeViewModel.viewData.collect { homeState ->
            binding?.tabLayout?.isVisible = homeState is HomeState.TabBar
        }
    }

    fun refreshInspirationTab() {
        // If the Inspiration tab is absent, indexOf gives -1, the tag "f-1" matches nothing and no
        // reload happens.
        val tabIndex = tabs.value.indexOf(InspirationTabFragment)
        supportFragmentManager.findFragmentByTag("f$tabIndex")?.let { fragment ->
            if (fragment is InspirationTabFragment) {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.loadViews(true) }
            }
        }
    }

    private suspend fun observeClientVersionCoroutine() {
        // The update dialog is shown again on every UiStateInvalid emission.
        homeViewModel.uiState.collect { uiState ->
            if (uiState is UiStateInvalid) {
                AlertDialogLauncher.show(
                    this@HomeTabBarActivity,
                    DialogType.UpdateApp(homeViewModel.updatePolicy.isForced(), false),
                    true
                )
            }
        }
    }

    private suspend fun observeOnlineStatus() {
        homeViewModel.isOnline.collect { isOnline ->
            AppLog.log("isOnline=$isOnline")
        }
    }

    private fun registerFragmentListener() = with(supportFragmentManager) {
        setFragmentResultListener(HomeBackPressedHandler.SMALL_PLAYER_OPEN, this@HomeTabBarActivity)
        { _: String, _: Bundle ->
            primaryNavigationFragment?.apply {
                // The primary navigation fragment's child back stack is popped only when it holds
                // child fragments.
                if (childFragmentManager.fragments.isNotEmpty())
                    childFragmentManager.popBackStack()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val viewModel = homeViewModel
        if (!viewModel.userSession.isLoggedIn()) {
            AppLog.log("user is not logged in, returning")
        } else {
            // The previous job is cancelled first so that repeated resumes leave one collector
            // running. Logged-out users get none.
            viewModel.refreshJob?.cancel()
            viewModel.refreshJob = viewModel.viewModelScope.launch { viewModel.collectUiState() }
        }
        // This runs on every resume, whether or not the user is logged in.
        homeViewModel.viewModelScope.launch { homeViewModel.observeClientVersion() }
    }

    inner class HomeBackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            HomeBackPressedHandler.sendEvent(
                supportFragmentManager,
                this@HomeTabBarActivity
            )
        }
    }

    fun scrollToInspirationTab(tabIndex: Int) {
        val fragment = supportFragmentManager.findFragmentByTag(
            "f${tabs.value.indexOf(InspirationTabFragment)}"
        ) as? InspirationTabFragment
        // A live fragment gets the index directly. Otherwise it is stored as an argument on the
        // tab list entry.
        if (fragment != null) {
            fragment.viewModel.selectedTab = tabIndex
        } else {
            // first throws if InspirationTabFragment is not in the tab list.
            tabs.value.first { it == InspirationTabFragment }
                .also { it.arguments = bundleOf("arg_inspiration_tab" to tabIndex) }
        }
        // getTabAt returns null for an index outside the tab range, and selection is then skipped.
        binding!!.tabLayout.getTabAt(
            tabs.value.indexOf(InspirationTabFragment)
        )?.also {
            it.select()
        }
    }
}
