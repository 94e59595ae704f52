/*
 * Shared helpers for the download manager tests. recordingDownloadLocalDataSource logs each call
 * to a DownloadLocalDataSource into a caller-owned list. downloadManagerOver builds a real
 * DownloadManager for the Robolectric application. It uses the given data source and the
 * process-wide WorkManager. Collaborators the tests never reach are proxies that answer null to
 * every call.
 */
package com.jalvolin.downloadmanager

import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * A DownloadLocalDataSource that records each call as its method name and arguments (the
 * continuation of suspend calls left out) and returns Unit.
 */
fun recordingDownloadLocalDataSource(calls: MutableList<Pair<String, List<Any?>>>): DownloadLocalDataSource =
    Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, args ->
        calls += method.name to args.orEmpty().filterNot { it is kotlin.coroutines.Continuation<*> }
        Unit
    } as DownloadLocalDataSource

/**
 * java.lang.reflect.Proxy accepts only interfaces, so T must be an interface. Every method returns
 * null, which suits only collaborators that are never called.
 */
private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
    T::class.java.classLoader,
    arrayOf(T::class.java),
) { _, _, _ -> null } as T

/** The app's DownloadManager over the given files, its work on the calling thread; nothing else is reached. */
fun downloadManagerOver(localDataSource: DownloadLocalDataSource): DownloadManager {
    val context = RuntimeEnvironment.getApplication()
    // WorkManager.initialize throws IllegalStateException when WorkManager is already initialized.
    // Falling back to getInstance lets several tests in one process each call this function.
    val workManager = try {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    } catch (alreadyInitialized: IllegalStateException) {
        WorkManager.getInstance(context)
    }
    // Dispatchers.Unconfined makes IO work start on the calling thread, so tests can check results
    // right after runBlocking. The consumption validator gets a MutableStateFlow holding true.
    return DownloadManager(
        context = context,
        downloadLocalDataSource = localDataSource,
        workManager = workManager,
        fileDownloader = FileDownloader(context, lazy { OkHttpClient() }),
        bookLicenseRepository = BookLicenseRepository(unused(), unused(), unused()),
        errorNotificationManager = DownloadErrorNotificationManager(context, unused()),
        downloadProgressNotificationManager = DownloadProgressNotificationManager(context, unused(), unused()),
        userBookmarkManager = unused(),
        ioDispatcher = Dispatchers.Unconfined,
        downloadConsumptionValidator = AppDownloadConsumptionValidator(unused(), unused(), MutableStateFlow(true)),
    )
}
