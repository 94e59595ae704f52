/*
 * Abstracts the check for whether Google Play services are usable.
 */
package com.jalvolin.common.util

public interface AvailabilityService {
    public fun isGooglePlayServicesAvailable(): Boolean
}
