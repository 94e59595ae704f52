package app.home

import com.jalvolin.android.home.HomeTabBarActivity

/**
 * Hands each client version to the collector's version branch.
 */
suspend fun HomeTabBarActivity.observeClientVersion() {
    this.homeViewModel.clientVersions().collect(
        HomeTabBarCollector(this, 0)
    )
}
