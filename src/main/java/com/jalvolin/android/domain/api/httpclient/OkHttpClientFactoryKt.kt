/*
 * Turns a CertificatePinningConfig into an OkHttp CertificatePinner. When pinning is disabled it
 * returns CertificatePinner.DEFAULT, which pins nothing. Otherwise each host in a fixed list gets
 * the fixed pin plus every remotely configured key. A connection passes if any one of these pins
 * matches its certificate chain. JvmName gives Java callers a stable class name.
 */
@file:JvmName("OkHttpClientFactoryKt")

package com.jalvolin.android.domain.api.httpclient

import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import java.net.URL
import okhttp3.CertificatePinner
import timber.log.Timber

fun CertificatePinningConfig.createCertificatePinner(): CertificatePinner {
    if (this.isPinningDisabled) {
        Timber.d("Inititalize CertificatePinner with disabled pinning")
        return CertificatePinner.DEFAULT
    }

    val pinner = CertificatePinner.Builder()
    // CertificatePinner matches on host names, so the path is dropped from each URL.
    val hosts =
        listOf(
                "https://api.reader-app.example/api",
                "https://test-api.reader-app.example/api",
                "https://dev-api.reader-app.example/api",
                "https://search-api.reader-app.example",
                "https://test-search-api.reader-app.example",
                "https://dev-search-api.reader-app.example",
            )
            .map { getHost(it) }

    // fixed pin added for every host in addition to the remotely configured keys
    val androidLePin = "B1KQEN0Pw19HoPHp4CoXW3ONxfpLQcI7xpLg++jgGg0="

    hosts.forEach { host ->
        pinner.add(host, "sha256/$androidLePin")

        // If certPublicKeys is empty, each host carries only the fixed pin.
        certPublicKeys.forEach { key -> pinner.add(host, "sha256/$key") }
    }

    Timber.d("Initialize CertificatePinner with hosts: $hosts")
    Timber.d("Initialize CertificatePinner with remote keys: $certPublicKeys")

    return pinner.build()
}

private fun getHost(url: String): String {
    // Throws MalformedURLException if the string is not a valid URL.
    return URL(url).host
}
