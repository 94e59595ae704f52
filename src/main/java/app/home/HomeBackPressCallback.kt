/*
 * One back-press callback with three behaviours, chosen by the constructor used. The home-tab form
 * starts enabled and walks the tabs, the lambda form hands itself to the caller with a given
 * enabled state, and the navigation form starts disabled and pops the back stack.
 */
package app.home

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import app.markers.SearchFocusSection
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.search.SearchFragment
import timber.log.Timber

/**
 * mode selects the branch in handleOnBackPressed, and target is cast to the type that matches the
 * mode.
 */
class HomeBackPressCallback private constructor(
    val mode: Int,
    val target: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    constructor(homeTabBarActivity: HomeTabBarActivity) : this(0, homeTabBarActivity, true)

    constructor(enabled: Boolean, handleOnBackPressed: (OnBackPressedCallback) -> Unit) : this(1, handleOnBackPressed, enabled)

    constructor(navController: NavController) : this(2, navController, false)

    override fun handleOnBackPressed() {
        // 0: home tabs, 1: callback lambda, 2: navigation controller
        when (mode) {
            // Requires a non-null binding; the double-bang throws if the view is not bound.
            0 -> {
                val homeTabBarActivity = target as HomeTabBarActivity
                val binding = homeTabBarActivity.binding!!
                val selectedTabPosition = binding.tabs.selectedTabPosition
                val selectedTab = binding.tabs.getTabAt(selectedTabPosition)
                val tabFragment = if (selectedTab != null) {
                    homeTabBarActivity.findTabFragment(selectedTab)
                } else {
                    null
                }
                // When the search tab has suggestions focused, back only moves focus to the
                // results and goes no further.
                val searchFragment = tabFragment as? SearchFragment
                if (searchFragment != null) {
                    val focusSection = searchFragment.searchViewModel.focusSection
                    if (focusSection.value == SearchFocusSection.SearchSuggestions) {
                        focusSection.value = SearchFocusSection.SearchResult
                        return
                    }
                }

                // If the home tab is not current it is selected. On the home tab, back finishes
                // the activity unless a profile switch is running, in which case it only logs.
                val index: Int = homeTabBarActivity.getTabs().indexOf(HomeFragment.tab)
                if (index != binding.pager.currentItem) {
                    val homeTab = binding.tabs.getTabAt(homeTabBarActivity.getTabs().indexOf(HomeFragment.tab))
                    homeTab?.select()
                } else if (homeTabBarActivity.homeViewModel.switchingProfile) {
                    Timber.d("Back press disabled while switching profile")
                } else {
                    homeTabBarActivity.finish()
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (OnBackPressedCallback) -> Unit).invoke(this)
            }

            else -> {
                (target as NavController).popBackStack()
            }
        }
    }
}
