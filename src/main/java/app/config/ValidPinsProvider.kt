/*
 * Parses the "valid_pins" remote-config string with Moshi into CertificatePinningConfig.CertKeys
 * and returns its validPins. A missing list or any parsing exception yields an empty list.
 */
package app.config

import ag.Moshi
import app.featureflags.FeatureFlags
import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import javax.inject.Inject
import timber.log.Timber

class ValidPinsProvider @Inject constructor(
    private val moshi: Moshi,
    private val remoteConfig: FeatureFlags
) {

    fun getValidPins(): List<String> {
        return try {
            val certKeysConfig = moshi.adapter(CertificatePinningConfig.CertKeys::class.java)
                .fromJson(remoteConfig.firebaseRemoteConfig.getString("valid_pins"))
            certKeysConfig?.validPins ?: emptyList()
        } catch (e: Exception) {
            // Logs only when the key holds non-empty content, so a blank value that fails to parse
            // returns an empty list without logging.
            if (remoteConfig.firebaseRemoteConfig.getString("valid_pins").isNotEmpty()) {
                Timber.e(
                    e,
                    "Valid pins-json is invalid in Firebase: [${remoteConfig.firebaseRemoteConfig.getString("valid_pins")}]"
                )
            }
            emptyList()
        }
    }
}
