/*
 * Reports whether Google Play services is usable by checking it against the client library's
 * version code. Any result other than SUCCESS, such as missing, outdated or disabled, counts as
 * unavailable.
 */
package app.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.jalvolin.common.util.AvailabilityService

class PlayServicesChecker(private val context: Context) : AvailabilityService {
    fun isPlayServicesAvailable(): Boolean {
        val resultCode = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        return resultCode == ConnectionResult.SUCCESS
    }

    /**
     * Satisfies AvailabilityService by delegating to the same check.
     */
    override fun isGooglePlayServicesAvailable(): Boolean = isPlayServicesAvailable()
}
