package app.analytics

import androidx.core.os.bundleOf
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.measurement.o0_2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Either sends to Firebase or fans out to other trackers. A null firebase1 selects fan-out mode.
 */
class AnalyticsTracker : Tracker {
    private var firebase1: FirebaseAnalytics? = null
    private var installationId: String? = null
    private var trackers: List<Tracker>? = null
    private var items2 = ArrayList<BookListType>()

    constructor(firebase: FirebaseAnalytics, installationId: String) {
        this.firebase1 = firebase
        this.installationId = installationId
    }

    constructor(trackers: List<Tracker>) {
        this.trackers = trackers
    }

    override fun onItemClick(screenName: BookListType) {
        if (firebase1 == null) {
            // Only fan-out mode records clicks, which getItems then returns.
            items2.add(screenName)
            trackers?.forEach { it.onItemClick(screenName) }
        } else {
            val parameters = mapOf(
                "screen_name" to screenName.value,
                "schema_version" to 1
            )
            // Screen views go through onSort so they get the same truncation and installation id.
            onSort(JalvoLinAnalyticsEvent("screen_view", parameters))
        }
    }

    override fun onSort(event: JalvoLinAnalyticsEvent) {
        if (firebase1 == null) {
            trackers?.forEach { it.onSort(event) }
        } else {
            // Works on a copy, so the caller's map is left unchanged.
            val parameters = event.parameters?.toMutableMap()
            // Firebase rejects string parameters longer than 100 characters
            parameters?.forEach { (key, value) ->
                val text = value as? String
                if (text != null && text.length > 100) {
                    // For example, a 150-character value is cut to its first 100 characters.
                    parameters[key] = text.substring(0, 100)
                    vh.d_2.a.g("Tracking parameter: ${event.name} - $key reached threshold of 100 characters.")
                }
            }
            // Added only when the event has parameters. Events with null parameters get no bundle
            // at all.
            parameters?.put("installation_id", installationId ?: "")
            val bundle = parameters?.toList()?.toTypedArray()?.let { bundleOf(*it) }
            val measurement = firebase1!!.a
            measurement.e(o0_2(measurement, null, event.name, bundle, false))
        }
    }

    override fun onSearchQuery(userId: String) {
        if (firebase1 == null) {
            trackers?.forEach { it.onSearchQuery(userId) }
        } else {
            val measurement = firebase1!!.a
            measurement.e(i0_2(measurement, userId, 0))
        }
    }

    override fun onAction() {
        if (firebase1 == null) {
            trackers?.forEach { it.onAction() }
        } else {
            val measurement = firebase1!!.a
            measurement.e(i0_2(measurement, "0", 0))
        }
    }

    override fun getItems(): List<BookListType> {
        if (firebase1 == null) {
            return items2
        } else
            return emptyList()
    }
}
