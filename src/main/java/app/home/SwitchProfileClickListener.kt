/*
 * On a click, records a switch_profile analytics event through the activity's tracking, then
 * launches SwitchProfileCoroutine for the stored profile id. The coroutine runs in the home view
 * model's viewModelScope, so it is tied to the view model's lifetime rather than to the clicked
 * view.
 */
package app.home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import com.jalvolin.android.home.HomeTabBarActivity
import kotlinx.coroutines.launch

class SwitchProfileClickListener(
    private val activity: HomeTabBarActivity,
    private val profileId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracking = activity.tracking
        val properties = LinkedHashMap<String, Any?>()
        tracking.track(
            AnalyticsEvents.create(1, properties, "schema_version", "switch_profile", properties)
        )
        val viewModel = activity.homeViewModel
        viewModel.viewModelScope.launch(block = SwitchProfileCoroutine(viewModel, profileId))
    }
}
