/*
 * Builds the OkHttp clients that the app uses for its different kinds of traffic.
 * getBaseHttpClient must run first. It makes a client whose only setting is a disk cache. Every
 * other function takes that client and derives a variant through newBuilder, so the variants keep
 * the base cache unless they override it. The authenticated and default clients add certificate
 * pinning, a longer read timeout and the auth, client and language interceptors. The external and
 * media clients skip pinning and those interceptors.
 */
package com.jalvolin.android.domain.api.httpclient

import android.content.Context
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import com.jalvolin.android.domain.api.interceptor.AuthInterceptor
import com.jalvolin.android.domain.api.interceptor.ClientInterceptor
import com.jalvolin.android.domain.api.interceptor.LanguageInterceptor
import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientFactory {

    /**
     * Read timeout set only on the authenticated and default clients. The other clients keep
     * whatever the base client has.
     */
    private const val DEFAULT_READ_TIMEOUT_SEC = 30L

    private const val HTTP_CACHE = "okhttp"

    private fun createCacheDir(context: Context): File {
        // Resolves against the application context, so any Context passed in yields the same
        // directory.
        val cacheDir = File(context.applicationContext.cacheDir, HTTP_CACHE)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Same setup as getDefaultHttpClient except that no Authenticator is set here, so the client
     * keeps whatever authenticator the base client carries.
     */
    fun getAuthenticationHttpClient(
        baseClient: OkHttpClient,
        authInterceptor: AuthInterceptor,
        clientInterceptor: ClientInterceptor,
        languageInterceptor: LanguageInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor?,
        debugInterceptor: Interceptor?,
        certificatePinningConfig: CertificatePinningConfig,
    ): OkHttpClient {
        val builder = baseClient.newBuilder()

        // Application interceptors run in the order they are added, so the auth interceptor sees
        // each request before the client and language interceptors do.
        builder
            .readTimeout(DEFAULT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
            .certificatePinner(certificatePinningConfig.createCertificatePinner())
            .addInterceptor(authInterceptor)
            .addInterceptor(clientInterceptor)
            .addInterceptor(languageInterceptor)

        // Added as a network interceptor so it sees the request as sent on the wire, after OkHttp
        // adds its own headers and follows redirects.
        debugInterceptor?.let { builder.addNetworkInterceptor(it) }

        return builder.build()
    }

    fun getBaseHttpClient(context: Context): OkHttpClient {
        val cacheDir = createCacheDir(context)

        // Use getCacheQuotaBytes to get the cache size as recommended by the OS,
        // falling back to 64 MiB if the size can't be determined
        val cacheSize =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val systemStorage = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // getUuidForPath throws IOException for a path it cannot map to a volume, and the
                // fallback covers that case.
                runCatching {
                        val uuid = systemStorage.getUuidForPath(context.cacheDir)
                        systemStorage.getCacheQuotaBytes(uuid)
                    }
                    .getOrDefault(67108864L)
            } else {
                // Before API 26, the cap is all free space on the cache volume, so 2 GB free gives
                // a 2 GB cap.
                runCatching { StatFs(context.cacheDir.absolutePath).availableBytes }
                    .getOrDefault(67108864L)
            }

        // The size is an upper bound only. OkHttp evicts entries once the stored data exceeds it.
        val cache = Cache(cacheDir, cacheSize)

        // Apart from the cache, every setting is an OkHttp default.
        return OkHttpClient.Builder().cache(cache).build()
    }

    fun getDefaultHttpClient(
        baseClient: OkHttpClient,
        authInterceptor: AuthInterceptor,
        clientInterceptor: ClientInterceptor,
        languageInterceptor: LanguageInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor?,
        debugInterceptor: Interceptor?,
        certificatePinningConfig: CertificatePinningConfig,
        authenticator: Authenticator,
    ): OkHttpClient {
        val builder = baseClient.newBuilder()

        builder
            .readTimeout(DEFAULT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
            .certificatePinner(certificatePinningConfig.createCertificatePinner())
            .addInterceptor(authInterceptor)
            .addInterceptor(clientInterceptor)
            .addInterceptor(languageInterceptor)
            .authenticator(authenticator)

        debugInterceptor?.let { builder.addNetworkInterceptor(it) }
        return builder.build()
    }

    /**
     * Client for outside hosts: no pinning and no auth, client or language headers.
     */
    fun getExternalHttpClient(
        baseClient: OkHttpClient,
        gzipRequestInterceptor: Interceptor,
        debugInterceptor: Interceptor?,
        httpLoggingInterceptor: HttpLoggingInterceptor?,
    ): OkHttpClient {
        val builder = baseClient.newBuilder()

        // log the request before further request interceptors are applied
        httpLoggingInterceptor?.let { builder.addInterceptor(it) }

        // Added after logging, so the log shows the request before the gzip interceptor changes
        // it.
        builder.addInterceptor(gzipRequestInterceptor)
        debugInterceptor?.let { builder.addNetworkInterceptor(it) }
        // Set explicitly so that a base client with redirects turned off does not affect this
        // client.
        builder.followRedirects(true).followSslRedirects(true)

        return builder.build()
    }

    fun getMediaContentHttpClient(
        baseClient: OkHttpClient,
        debugInterceptor: Interceptor?,
        useCache: Boolean,
    ): OkHttpClient {
        val builder = baseClient.newBuilder()
        // Removes the cache from this derived client only. The base client still uses it.
        if (!useCache) builder.cache(null)
        debugInterceptor?.let { builder.addNetworkInterceptor(it) }
        return builder.build()
    }
}
