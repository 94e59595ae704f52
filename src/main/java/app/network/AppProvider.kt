/*
 * A single Function0 whose integer kind selects one task: building the User-Agent string, reading
 * a device id, composing a device-info header value, opening a named data store, acting on the
 * hosting activity, restarting the process, or building an OkHttp client with a disk cache. Each
 * call re-runs the selected branch and nothing is cached in the class, so callers such as the lazy
 * delegates in HeaderInterceptor keep the results. Results are typed Any?, so callers must cast to
 * what their kind produces; action branches return Unit. Kinds 0 to 19 are matched explicitly and
 * any other value builds the HTTP client.
 */
package app.network

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import app.datastore.dataStore
import app.device.getOrCreateDeviceId
import app.dialogs.ReportReviewDialog
import app.extensions.log
import app.extensions.openPowerUsageSettings
import app.extensions.requireActivity
import app.fragments.showDialogOnce
import app.logger.appLogger
import newrelic.log.AttributeValue
import app.logging.LogAttributes
import app.logging.LogLevel
import app.process.restartProcess
import app.screens.LoginSheetLauncher
import app.storage.fileDataStore
import com.jalvolin.android.R
import com.jalvolin.android.dalrorel.DalroRelDialogFragment
import com.jalvolin.domainmodels.target.Target
import java.io.File
import java.nio.charset.StandardCharsets
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Kinds 3, 15, 17 and 19 call requireActivity, so for them the context must lead to an activity.
 */
class AppProvider(private val context: Context, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val userAgent = StringBuilder().apply {
                    append("PageTurn 10.4.2")
                    // The spaces around phone and tablet keep the tokens apart; with manufacturer
                    // Acme the text so far reads "PageTurn 10.4.2 tablet Acme ".
                    val isPhone = context.resources.getBoolean(R.bool.isPhone)
                    append(if (isPhone) " phone " else " tablet ")
                    append(Build.MANUFACTURER)
                    append(" ")
                    // The property may be absent, and appending a null String writes the literal
                    // text null.
                    val httpAgent = System.getProperty("http.agent")
                    append(httpAgent)
                }
                // Header values must be ASCII; other characters are replaced
                val bytes = userAgent.toString().toByteArray(StandardCharsets.US_ASCII)
                // After the ASCII encode every byte is below 0x80, so decoding as UTF-8 yields the
                // same text; unmappable characters were already turned into '?', so "é" ends up as
                // "?".
                return String(bytes, Charsets.UTF_8)
            }
            1 -> {
                return context.getOrCreateDeviceId()
            }
            2 -> {
                val os = "os" to "android ${Build.VERSION.RELEASE}"
                // Any failure to read package info falls back to "0.0.0", so this header value is
                // always built.
                val versionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Exception) {
                    appLogger.log(LogLevel.Warn, "Fail to fetch app version", e)
                    "0.0.0"
                }
                // mapOf keeps insertion order and each entry prints as key=value, giving for
                // example "os=android 14, app-version=1.2.3"; a null versionName prints as null.
                return mapOf(os, "app-version" to versionName).entries.joinToString(", ")
            }
            3 -> {
                // Closes the hosting activity and returns Unit, since the branch has no value to
                // give.
                context.requireActivity().finish()
                return Unit
            }
            4 -> {
                // Kinds 4 through 14 each open a store under a fixed name; kinds 5, 9, 10 and 14
                // use fileDataStore and the others use dataStore.
                return context.dataStore(name = "audio_player_data_store")
            }
            5 -> {
                return context.fileDataStore(name = "sleep-time-datastore-name")
            }
            6 -> {
                return context.dataStore(name = "taste_profile_data_store")
            }
            7 -> {
                return context.dataStore(name = "chapters-date-store")
            }
            8 -> {
                return context.dataStore(name = "delta_sync_data_store")
            }
            9 -> {
                return context.fileDataStore(name = "profiles_datastore")
            }
            10 -> {
                return context.fileDataStore(name = "clientVersionEntity.pb")
            }
            11 -> {
                return context.dataStore(name = "ebook_timeline_data_store")
            }
            12 -> {
                return context.dataStore(name = "inbox-date-store")
            }
            13 -> {
                return context.dataStore(name = "push_onboarding_store")
            }
            14 -> {
                return context.fileDataStore(name = "server-outage-data-store")
            }
            15 -> {
                // The launcher is built for the hosting activity with false as its second argument
                // and is not kept; the branch returns Unit.
                LoginSheetLauncher(
                    context.requireActivity(),
                    false
                )
                return Unit
            }
            16 -> {
                context.openPowerUsageSettings()
                return Unit
            }
            17 -> {
                // The dialog gets the activity's fragment manager and a Popup target whose third
                // value is null.
                ReportReviewDialog(
                    context.requireActivity().supportFragmentManager,
                    Target(Target.TargetType.Popup, "https://www.pageturn.example/popupbanner?mock=true", null)
                )
                return Unit
            }
            18 -> {
                context.restartProcess()
                return Unit
            }
            19 -> {
                // The dialog is shown through showDialogOnce under the tag "taste_profile".
                DalroRelDialogFragment().showDialogOnce(context.requireActivity().supportFragmentManager, "taste_profile")
                return Unit
            }
            else -> {
                // The cache lives in an okhttp folder under the application cache directory,
                // created on demand.
                val cacheDir = File(context.applicationContext.cacheDir, "okhttp")
                if (!cacheDir.exists()) cacheDir.mkdirs()
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // Default limit is 64 MiB, that is 67,108,864 bytes, used whenever the system
                // quota cannot be read or is not positive.
                var maxCacheSize: Long = 64L * 1024 * 1024
                // Any Throwable from the quota lookup, such as a failed path lookup, falls through
                // to the catch and keeps the default.
                try {
                    val uuidForPath = storageManager.getUuidForPath(context.cacheDir)
                    val quota = storageManager.getCacheQuotaBytes(uuidForPath)
                    // A positive quota replaces the default, so a 100,000,000 byte quota gives a
                    // cache of that size; zero or less is logged with the path details and the 64
                    // MiB default stays.
                    if (quota > 0) {
                        maxCacheSize = quota
                    } else {
                        appLogger.log(
                            LogLevel.Info,
                            "System return cache quota less than 0 bytes!",
                            attributes = LogAttributes(
                                mapOf(
                                    "maxCacheSize" to AttributeValue(quota),
                                    "uuidForPath" to AttributeValue(uuidForPath.toString()),
                                    "cacheDir" to AttributeValue(context.cacheDir.absolutePath)
                                )
                            )
                        )
                    }
                } catch (_: Throwable) {
                    // Keep the default cache size
                }
                // OkHttp's Cache keeps its files under cacheDir and bounds their total size by
                // maxCacheSize.
                val cache = Cache(cacheDir, maxCacheSize)
                val builder = OkHttpClient.Builder()
                return builder.cache(cache).build()
            }
        }
    }
}
