/*
 * Opens HomeTabBarActivity from any activity, with boolean extras for a search or inspiration
 * start. FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
 * HomeTabBarActivity in the task rather than stacking a new copy on top.
 */
package app.ui.common3

import android.app.Activity
import android.content.Intent
import com.jalvolin.android.home.HomeTabBarActivity

// The helpers of ComposeHelperScreens.kt that open the home screen's tabs.

fun Activity.openSearchTab() {
    val intent =
        Intent(this, HomeTabBarActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("StartFromSearch", true)
        }
    startActivity(intent)
}

fun Activity.openInspirationTab(tabIndex: Int) {
    val intent = Intent(this, HomeTabBarActivity::class.java)
    intent.apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    intent.putExtra("StartFromInspiration", true)
    // Only the inspiration variant passes an index, and it passes tabIndex unchanged for the
    // receiver to read.
    intent.putExtra("InspirationTabIndex", tabIndex)
    startActivity(intent)
}
