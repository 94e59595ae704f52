/*
 * Exposes certificate pinning settings from remote config. These are the allowed public key pins,
 * parsed with Moshi from a JSON string, and a flag that turns pinning off. Neither value is
 * cached; each access reads remote config again.
 */
package com.jalvolin.android.domain.api.security

import androidx.annotation.VisibleForTesting
import com.jalvolin.domain.config.RemoteConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import timber.log.Timber

class CertificatePinningConfig(
    private val moshi: Moshi,
    private val remoteConfig: RemoteConfig,
) {
    private val certPublicKeysJson: String
        get() = remoteConfig.validPins()

    @get:VisibleForTesting
    val certPublicKeys: List<String>
        get() = try {
            val jsonAdapter = moshi.adapter(CertKeys::class.java)
            jsonAdapter.fromJson(certPublicKeysJson)?.keys ?: emptyList()
        } catch (e: Exception) {
            // Logs only when a non-empty value failed to parse, so an absent config stays silent.
            if (certPublicKeysJson.isNotEmpty()) {
                Timber.e(e, "Valid pins-json is invalid in Firebase: [$certPublicKeysJson]")
            }
            emptyList()
        }

    @get:VisibleForTesting
    val isPinningDisabled: Boolean
        get() = remoteConfig.isPinningDisabled()

    @JsonClass(generateAdapter = true)
    data class CertKeys(
        @Json(name = "keys") val keys: List<String>,
    )
}
