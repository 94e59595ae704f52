/*
 * Fragment result listener for the home tab activity. The kind given at construction decides what
 * a result does, and neither the bundle nor the key is read. Every kind refreshes the home view
 * model, and kind 4 refreshes the inspiration tab first.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.o0_2;

import com.jalvolin.android.home.HomeTabBarActivity;

public final class HomeTabResultListener implements o0_2 {

    public final int kind;

    public final HomeTabBarActivity activity;

    public HomeTabResultListener(HomeTabBarActivity homeTabBarActivity, int i) {
        this.kind = i;
        this.activity = homeTabBarActivity;
    }

    @Override
    public void a(Bundle bundle, String str) {
        HomeTabBarActivity homeTabBarActivity = this.activity;
        // Kinds 1, 2 and 3 and any unlisted value all do the same home refresh.
        switch (this.kind) {
            case 1:
                int i = HomeTabBarActivity.ZERO;
                homeTabBarActivity.getHomeViewModel().refresh();
                return;
            case 2:
                int i2 = HomeTabBarActivity.ZERO;
                homeTabBarActivity.getHomeViewModel().refresh();
                return;
            case 3:
                int i3 = HomeTabBarActivity.ZERO;
                homeTabBarActivity.getHomeViewModel().refresh();
                return;
            case 4:
                int i4 = HomeTabBarActivity.ZERO;
                // The inspiration tab refresh runs before the home refresh.
                homeTabBarActivity.refreshInspirationTab();
                homeTabBarActivity.getHomeViewModel().refresh();
                return;
            default:
                int i5 = HomeTabBarActivity.ZERO;
                homeTabBarActivity.getHomeViewModel().refresh();
                return;
        }
    }
}
