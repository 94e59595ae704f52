/*
 * Decides once which of three levels (4, 3 or 2) applies on the device and caches the answer in a
 * static field shared by every instance. checkAvailability does the work on first use, and later
 * calls return the cached level.
 */
package app.auth2;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import app.dispatch3.InAppReviewSectionClickListener;
import app.packages.PackageUtils;
import app.play.client.ApiClientOptions;
import app.play.client.BaseAvailabilityClient;
import app.play.client.ConnectionCallbacks;

public final class GoogleApiAvailabilityCache extends BaseAvailabilityClient {
    // 1 means the availability has not been checked yet
    public static int availability = 1;

    /**
     * Synchronized on this instance. Status 0 from b gives 4. Otherwise the result is 3 only if a
     * returns null and the fallback package reports a nonzero version, and 2 in every other case.
     */
    public final synchronized int checkAvailability() {
        int availability = GoogleApiAvailabilityCache.availability;
        if (availability == 1) {
            Context context = this.context;
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.d;
            int status = apiAvailability.b(context, 12451000);
            if (status == 0) {
                availability = 4;
                // The local and the static field are both set, so this call returns the same value
                // later calls will read.
                GoogleApiAvailabilityCache.availability = 4;
            } else if (apiAvailability.a(status, context, null) == null && PackageUtils.getPackageVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                availability = 3;
                GoogleApiAvailabilityCache.availability = 3;
            } else {
                availability = 2;
                GoogleApiAvailabilityCache.availability = 2;
            }
        }
        return availability;
    }

    public GoogleApiAvailabilityCache(Context context, InAppReviewSectionClickListener api, ApiClientOptions options, ConnectionCallbacks callbacks) {
        super(context, api, options, callbacks);
    }
}
