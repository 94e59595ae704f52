/*
 * Builds the OkHttp certificate pinner for the API and search hosts. When the remote config flag
 * for disabled pinning is on, it returns OkHttp's default pinner, which pins nothing. Otherwise
 * each host gets one fixed SHA-256 pin plus every pin from the provider, so a certificate chain
 * matching any of them is accepted.
 */
package certificate

import app.config.ValidPinsProvider
import config.BooleanConfigKey
import okhttp3.CertificatePinner
import timber.log.Timber
import java.net.URL

class CertificatePinning private constructor() {
    companion object {
        fun getCertificatePinner(keysProvider: ValidPinsProvider): CertificatePinner {
            val featureFlags = keysProvider.remoteConfig
            // The flag is checked before any host is parsed, so a disabled setup never touches the
            // URL list or the provider's pins.
            val pinningDisabled = featureFlags.isEnabled(BooleanConfigKey.PinningDisabled)
            if (pinningDisabled) {
                Timber.d("Inititalize CertificatePinner with disabled pinning")
                return CertificatePinner.DEFAULT
            }
            val certificatePinner = CertificatePinner.Builder()
            val hosts =
                listOf(
                    "https://api.service.example/api",
                    "https://test-api.service.example/api",
                    "https://dev-api.service.example/api",
                    "https://search-api.service.example",
                    "https://test-search-api.service.example",
                    "https://dev-search-api.service.example",
                ).map {
                    extractHost(url = it)
                }
            hosts.forEach { host: String ->
                certificatePinner.add(host, "sha256/B1KQEN0Pw19HoPHp4CoXW3ONxfpLQcI7xpLg++jgGg0=")
                // Provider pins are bare hashes and get the "sha256/" prefix here; if the list is
                // empty, only the fixed pin is left.
                keysProvider.validPins.forEach {
                    certificatePinner.add(host, "sha256/$it")
                }
            }
            Timber.d("Initialize CertificatePinner with hosts: $hosts")
            Timber.d("Initialize CertificatePinner with remote keys: ${keysProvider.validPins}")
            return certificatePinner.build()
        }

        fun extractHost(url: String): String {
            val parsedUrl = URL(url)
            return parsedUrl.host
        }
    }
}
