package app.home

import com.jalvolin.android.home.HomeTabBarActivity

/**
 * Requires a non-null binding and puts the header composable into the header view.
 */
suspend fun HomeTabBarActivity.setContentView() {
    val binding = this.binding!!
    binding.header.setContent {
        HomeTabBarHeader(this)
    }
}
