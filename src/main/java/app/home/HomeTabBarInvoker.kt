/*
 * Reacts to values from the home screen's observed streams, and the caseId fixed at construction
 * decides how each event is cast and handled. Case 0 takes a SwitchingFailed and shows a warning
 * snackbar whose action retries the switch. Case 1 takes a Boolean loading flag and swaps the
 * progress bar with the pager. Any other id takes a MarketUpdateStatus: ordinal 0 shows a
 * clickable error view, and ordinal 1 builds the tab pager, links it to the tab layout, and then
 * acts on the first matching launch extra of the activity's intent.
 */
package app.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchClickListener
import app.logging.Logger2
import app.pager.HomeTabPagerAdapter
import app.player.toBundle
import app.screens.LoginSheetLauncher
import app.ui.feedback.SnackbarUtils
import app.util.AppUtils2
import app.util.UiHelpers
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.home.LimitDeviceActivity
import com.jalvolin.android.signin.LoginBottomSheet
import com.jalvolin.search.SearchFragment

/**
 * caseId must match the type the caller emits, because invoke casts the event without checking; a
 * mismatch, such as a Boolean sent to case 0, throws ClassCastException.
 */
class HomeTabBarInvoker(
    private val activity: HomeTabBarActivity,
    private val caseId: Int
) : Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        when (caseId) {
            0 -> {
                val failed = event as SwitchingFailed
                // Requires the activity's binding to be set; a null binding throws
                // NullPointerException here, and the same holds in the other branches.
                val bindings = activity.binding!!
                val contentView = bindings.viewpager2
                val message = activity.getString(2131952078)
                val snackbar = SnackbarUtils.makeStyledSnackbar(contentView, message, 0, SnackbarUtils.warningStyle)
                // The action hands the failed profile id to SwitchProfileClickListener, which
                // tracks the tap and launches the switch again in the home view model's scope.
                snackbar.h(2131952295,
                    SwitchProfileClickListener(activity, failed.profileId))
                snackbar.i()
            }
            1 -> {
                val isLoading = event as Boolean
                val bindings = activity.binding!!
                // While loading, the pager and error view are hidden behind the progress bar; when
                // loading ends only the bar and pager flip back, so an error view shown in the
                // meantime keeps its visibility.
                if (isLoading) {
                    AppUtils2.setVisibleOrGone(bindings.homeFragmentPb, true)
                    AppUtils2.setVisibleOrGone(bindings.viewpager2, false)
                    AppUtils2.setVisibleOrGone(bindings.homeErrorView, false)
                } else {
                    AppUtils2.setVisibleOrGone(bindings.homeFragmentPb, false)
                    AppUtils2.setVisibleOrGone(bindings.viewpager2, true)
                }
            }
            else -> {
                val uiState = event as MarketUpdateStatus
                Logger2.logger.debug("ui state: $uiState")
                // Branches on declaration position rather than named constants, so reordering
                // MarketUpdateStatus changes which branch runs, and any ordinal above 1 throws
                // NoWhenBranchMatchedException.
                when (uiState.ordinal) {
                    0 -> {
                        val bindings = activity.binding!!
                        AppUtils2.setVisibleOrGone(bindings.homeErrorView, true)
                        // This branch leaves the pager and progress bar as they are and only shows
                        // the error view and makes it clickable.
                        bindings.homeErrorView.setOnClickListener(
                            DispatchClickListener(activity, 5)
                        )
                    }
                    1 -> {
                        val bindings = activity.binding!!
                        val tabs = activity.tabs
                        val adapter = HomeTabPagerAdapter(activity, tabs)
                        val viewPager = bindings.viewpager2
                        viewPager.adapter = adapter
                        // Swiping is disabled, so pages change only through the tab layout or from
                        // code.
                        viewPager.isUserInputEnabled = false

                        // Turn off item prefetching and keep every tab page cached
                        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
                        // If the pager's first child is not a RecyclerView, the safe calls leave
                        // this null, and both the prefetch change and the cache size change are
                        // skipped without error.
                        val layoutManager = recyclerView?.layoutManager
                        if (layoutManager != null && layoutManager.i) {
                            layoutManager.i = false
                            layoutManager.j = 0
                            val savedState = layoutManager.b
                            if (savedState != null) {
                                savedState.d.m()
                            }
                        }
                        // The cache size follows the tab count, e.g. five tabs give a cache of
                        // five item views.
                        recyclerView?.setItemViewCacheSize(activity.tabs.size)

                        // Requires the binding to include a tab layout; without one, the second !!
                        // throws.
                        val tabLayout = activity.binding!!.tabs!!
                        AppUtils2.setVisibleOrGone(tabLayout, true)

                        // Link the tab layout with the pager
                        val mediatorBindings = activity.binding!!
                        val tabTitleClickListener = HomeTabResultListener(activity, 0)
                        val mediatorPager = mediatorBindings.viewpager2
                        val tabLayoutMediator =
                            R.y_2(tabLayout, mediatorPager, tabTitleClickListener)

                        // The order matters: a second attach is rejected, the pager's adapter must
                        // already be set (done a few lines above), and only then is the mediator
                        // marked attached and its listeners registered.
                        if (tabLayoutMediator.a) {
                            throw IllegalStateException("TabLayoutMediator is already attached")
                        }
                        tabLayoutMediator.e = mediatorPager.adapter
                        if (tabLayoutMediator.e == null) {
                            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
                        }
                        tabLayoutMediator.a = true

                        mediatorPager.d.b.add(
                            le.i_2(tabLayout)
                        )
                        // Linking runs both ways: a callback built from the tab layout goes onto
                        // the pager, and a listener built from the pager goes onto the tab layout
                        // only if an equal one is not already there, so it is never added twice.
                        val viewPagerOnTabSelectedListener =
                            le.j_2(mediatorPager, false)
                        if (!tabLayout.M.contains(viewPagerOnTabSelectedListener)) {
                            tabLayout.M.add(viewPagerOnTabSelectedListener)
                        }

                        val dataSetChangeObserver =
                            R3.d_2(tabLayoutMediator, 3)
                        // Registers on the same adapter the pager received above, so later data
                        // changes in the adapter reach the mediator.
                        tabLayoutMediator.e.registerAdapterDataObserver(dataSetChangeObserver)
                        tabLayoutMediator.a()

                        tabLayout.i(mediatorPager.currentItem, 0.0f, true, true, true)

                        val tabListener = activity.activityHelper
                        // Removing before the contains check re-registers the activity helper
                        // exactly once, even if an earlier run of this branch had already added
                        // it.
                        tabLayout.M.remove(tabListener)
                        if (!tabLayout.M.contains(tabListener)) {
                            tabLayout.M.add(tabListener)
                        }

                        activity.getWindow().setSoftInputMode(48)
                        // The launch extras are checked in a fixed priority, and only the first
                        // one present is acted on; a magic link token wins over every flag below
                        // it.
                        val magicLinkToken = activity.getIntent()?.getStringExtra("MagicToken")
                        if (magicLinkToken != null) {
                            // When the user is already logged in, the token is ignored and stays
                            // in the intent.
                            if (!activity.loginStorage.isLoggedIn()) {
                                val magicLinkSource = activity.getIntent()?.getStringExtra("MagicSource")
                                val fragmentManager = activity.getSupportFragmentManager()
                                if (fragmentManager != null) {
                                    val bottomSheet = LoginBottomSheet()
                                    bottomSheet.setArguments(
                                        toBundle(
                                            Pair("argument_magic_link_token", magicLinkToken),
                                            Pair("argument_magic_link_source", magicLinkSource)
                                        )
                                    )
                                    UiHelpers.showDialogOnce(bottomSheet, fragmentManager, "login_bottom_sheet")
                                } else {
                                    Logger2.logger.error(IllegalArgumentException("Context not an AppCompatActivity"), "Login prompt could not be shown")
                                }
                                activity.getIntent().removeExtra("MagicToken")
                            }
                        } else if (activity.getIntent()?.getBooleanExtra("StartWithLimitDevicePrompt", false) == true) {
                            val intent = Intent(activity, LimitDeviceActivity::class.java)
                            // Each handled extra is removed from the activity's intent, so running
                            // this branch again on the same intent does not repeat the action.
                            activity.getIntent().removeExtra("StartWithLimitDevicePrompt")
                            activity.startActivity(intent)
                        } else if (activity.getIntent()?.getBooleanExtra("StartWithLoginPrompt", false) == true) {
                            activity.getIntent().removeExtra("StartWithLoginPrompt")
                            LoginSheetLauncher.showLoginSheet(activity, false)
                        } else if (activity.getIntent()?.getBooleanExtra("StartFromInspiration", false) == true) {
                            // A missing index falls back to 0, the first inspiration tab.
                            val inspirationTabIndex = activity.getIntent()?.getIntExtra("InspirationTabIndex", 0) ?: 0
                            activity.scrollToInspirationTab(inspirationTabIndex)
                            activity.getIntent().removeExtra("StartFromInspiration")
                            activity.getIntent().removeExtra("InspirationTabIndex")
                        } else if (activity.getIntent()?.getBooleanExtra("StartFromSearch", false) == true) {
                            val searchBindings = activity.binding!!
                            // indexOf gives -1 when the search companion is not among the tabs,
                            // and that value is passed on as the tab index.
                            val searchTabIndex = activity.tabs.indexOf(SearchFragment.Companion)
                            val tab = searchBindings.tabs.e(searchTabIndex)
                            tab?.a()
                            activity.getIntent().removeExtra("StartFromSearch")
                        } else if (activity.getIntent()?.getStringExtra("Email") != null) {
                            val email = activity.getIntent()?.getStringExtra("Email")
                            if (email != null) {
                                LoginSheetLauncher.showLoginSheetForEmail(activity, email)
                                activity.getIntent().removeExtra("Email")
                            }
                        } else if (activity.getIntent()?.getIntExtra("WidgetBookId", -1) != null) {
                            val bookId = activity.getIntent()?.getIntExtra("WidgetBookId", -1)
                            // -1 is the default for a missing extra, so only a real id opens
                            // QuaneNexActivity, e.g. id 42 starts it with BOOK_ID_KEY 42 and
                            // AUTO_ACCEPT_SYNCH_KEY false; the extra is removed either way.
                            if (bookId != null && bookId != -1) {
                                val intent2 = Intent(activity, QuaneNexActivity::class.java)
                                intent2.putExtra("BOOK_ID_KEY", bookId)
                                intent2.putExtra("AUTO_ACCEPT_SYNCH_KEY", false)
                                activity.startActivity(intent2)
                            }
                            activity.getIntent().removeExtra("WidgetBookId")
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
