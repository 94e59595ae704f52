/*
 * Routes analytics calls either straight to Firebase Analytics or to a list of other trackers,
 * depending on the constructor used. In Firebase mode a screen click is turned into a screen_view
 * event and passed through onSort, which trims long string values, adds installation_id and logs
 * the event as a Bundle. The user-id calls set or reset the Firebase user id. In fan-out mode
 * every call is forwarded to each tracker, and clicked screens are also recorded for getItems.
 */
package app.analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * Either sends to Firebase or fans out to other trackers. A null firebase selects fan-out mode.
 */
class AnalyticsTracker : BookListCallbacks {
    private var firebase: FirebaseAnalytics? = null
    private var installationId: String? = null
    private var trackers: List<BookListCallbacks>? = null
    /**
     * Filled only in fan-out mode, in click order and with duplicates kept.
     */
    private var items = ArrayList<BookListType>()

    constructor(firebase: FirebaseAnalytics, installationId: String) {
        this.firebase = firebase
        this.installationId = installationId
    }

    constructor(trackers: List<BookListCallbacks>) {
        this.trackers = trackers
    }

    override fun onItemClick(screenName: BookListType) {
        if (firebase == null) {
            items.add(screenName)
            trackers?.forEach { it.onItemClick(screenName) }
        } else {
            val parameters = mapOf(
                "screen_name" to screenName.value,
                "schema_version" to 1
            )
            // Going through onSort gives screen views the same trimming and installation_id as
            // every other event.
            onSort(JalvoLinAnalyticsEvent("screen_view", parameters))
        }
    }

    override fun onSort(event: JalvoLinAnalyticsEvent) {
        if (firebase == null) {
            trackers?.forEach { it.onSort(event) }
        } else {
            // Works on a copy, so the caller's map is not changed; null parameters stay null, so
            // the event is logged with no bundle and no installation_id.
            val parameters = event.parameters?.toMutableMap()
            // Firebase rejects string parameters longer than 100 characters
            parameters?.forEach { (key, value) ->
                val text = value as? String
                // For example, a 150-character value becomes its first 100 characters, while a
                // value of exactly 100 is left as it is.
                if (text != null && text.length > 100) {
                    parameters[key] = text.substring(0, 100)
                    Timber.w("Tracking parameter: ${event.name} - $key reached threshold of 100 characters.")
                }
            }
            // Added after trimming, so this value is never cut.
            parameters?.put("installation_id", installationId ?: "")
            // bundleOf takes key-value pairs, so the map entries are spread into it as an array.
            val bundle = parameters?.toList()?.toTypedArray()?.let { bundleOf(*it) }
            firebase!!.logEvent(event.name, bundle)
        }
    }

    override fun onSearchQuery(userId: String) {
        if (firebase == null) {
            trackers?.forEach { it.onSearchQuery(userId) }
        } else {
            firebase!!.setUserId(userId)
        }
    }

    override fun onAction() {
        if (firebase == null) {
            trackers?.forEach { it.onAction() }
        } else {
            firebase!!.setUserId("0")
        }
    }

    /**
     * Returns the recorded list itself, not a copy; Firebase mode records nothing and returns an
     * empty list.
     */
    override fun getItems(): List<BookListType> {
        if (firebase == null) {
            return items
        } else
            return emptyList()
    }
}
