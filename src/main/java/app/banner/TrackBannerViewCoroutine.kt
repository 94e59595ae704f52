/*
 * Waits two seconds, then sends a view event for the banner, with its tracking id stored in the
 * properties map under banner_tracking_id.
 */
package app.banner

import app.playback.bookflow.TrackingEvents
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import kotlinx.coroutines.delay

internal suspend fun DynamicBannerViewModel.trackBannerView(banner: DynamicBanner): Unit {
    // If the coroutine is cancelled during this wait, delay throws and no event is sent.
    delay(2000L)
    val bannerTrackingId = banner.trackingId
    val properties = LinkedHashMap<String, Any>()
    properties["banner_tracking_id"] = bannerTrackingId
    tracker.onSort(TrackingEvents.buildEvent(1, properties, "schema_version", "view_user_statistics_banner", properties))
}
