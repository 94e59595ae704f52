package app.home

import com.jalvolin.android.home.HomeTabBarActivity

/**
 * Hands network changes to the collector's online-resync branch.
 */
suspend fun HomeTabBarActivity.observeOnlineStatus() {
    this.homeViewModel.networkState.collect(
        HomeTabBarCollector(this, 1)
    )
}
