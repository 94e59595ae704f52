/*
 * Registers five fragment result listeners, each tied to the activity's lifecycle and given its
 * own listener type from 1 to 5. It then collects refreshFlow through the visibility branch of the
 * collector. The listeners must be registered first, because collect suspends for as long as the
 * flow runs.
 */
package app.home

import com.jalvolin.android.home.HomeTabBarActivity

suspend fun HomeTabBarActivity.registerFragmentListeners() {
    this.getSupportFragmentManager()
        .setFragmentResultListener("push_soft_prompt_dialog", this, HomeTabResultListener(this, 1))
    this.getSupportFragmentManager().setFragmentResultListener("profile_picker", this, HomeTabResultListener(this, 2))
    this.getSupportFragmentManager()
        .setFragmentResultListener("taste_profile_banner_bottom_sheet", this, HomeTabResultListener(this, 3))
    this.getSupportFragmentManager()
        .setFragmentResultListener("taste_profile_bottom_sheet", this, HomeTabResultListener(this, 4))
    this.getSupportFragmentManager()
        .setFragmentResultListener("create_account_bottom_sheet_key", this, HomeTabResultListener(this, 5))
    this.homeViewModel.refreshFlow.collect(
        HomeTabBarCollector(this, 2)
    )
}
