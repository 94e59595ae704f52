/*
 * Exposes the profile list nested inside _embedded, returning null when either level is missing.
 */
package com.jalvolin.android.domain.profile


class ProfileResponse {
    private var _embedded: EmbeddedProfiles? = null

    val profiles: List<Profile>?
        get() = _embedded?.profiles

    inner class EmbeddedProfiles {
        var profiles: List<Profile>? = null
    }
}
