package com.jalvolin.android.versioncheck

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.rating.unused
import com.jalvolin.api.ClientVersionApi
import com.jalvolin.api.model.ApiClientVersion
import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.ClientVersionCheckLocalDataSource
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultClientVersionCheckRepositoryTest {

    private val calls = mutableListOf<String>()
    private var stored: ClientVersion? = null
    private var answer: FetchResult<ApiClientVersion> = FetchFailure(IOException("offline"))

    private val thisBuild = AppVersionInfo(unused())
    private fun version(status: ClientVersionStatus, build: Int = thisBuild.appVersionCode) =
        ClientVersion(status, null, build, Build.VERSION.RELEASE)

    private val repository = run {
        val api = Proxy.newProxyInstance(ClientVersionApi::class.java.classLoader, arrayOf(ClientVersionApi::class.java)) { _, _, _ ->
            answer
        } as ClientVersionApi
        val local = object : ClientVersionCheckLocalDataSource {
            override suspend fun get() = stored
            override suspend fun save(version: ClientVersion) { stored = version }
        }
        val player = Proxy.newProxyInstance(JalvoLinAudioPlayer::class.java.classLoader, arrayOf(JalvoLinAudioPlayer::class.java)) { _, method, args ->
            if (method.name == "stop") calls += "stop ${args[0]}" else error("unused: ${method.name}")
        } as JalvoLinAudioPlayer
        DefaultClientVersionCheckRepository(ApiClientVersionCheckRemoteDataSource(api), local, player, downloadManager(), thisBuild)
    }

    /** A real download manager whose queue is empty; reading the queue is what a cancel records. */
    private fun downloadManager(): DownloadManager {
        val context = RuntimeEnvironment.getApplication()
        val downloads = Proxy.newProxyInstance(DownloadLocalDataSource::class.java.classLoader, arrayOf(DownloadLocalDataSource::class.java)) { _, method, _ ->
            when {
                method.name == "downloadFiles" -> emptyList<Any>().also { calls += "downloads cancelled" }
                method.name.startsWith("live") -> MutableLiveData<Any>()
                else -> error("unused: ${method.name}")
            }
        } as DownloadLocalDataSource
        val workManager = try {
            WorkManager.initialize(context, Configuration.Builder().build())
            WorkManager.getInstance(context)
        } catch (alreadyInitialized: IllegalStateException) {
            WorkManager.getInstance(context)
        }
        return DownloadManager(
            context = context,
            downloadLocalDataSource = downloads,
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

    @Test
    fun aBlockedBuildStopsPlaybackAndDownloadsUntilTheUserOverridesItForThisCheck() = runBlocking {
        answer = FetchSuccess(ApiClientVersion(ApiClientVersion.PlatformVersionDetails("blocked", null)))

        assertEquals(listOf(version(ClientVersionStatus.Blocked)), repository.checkClientVersion().toList())
        assertEquals(listOf("stop true", "downloads cancelled"), calls)
        assertEquals(version(ClientVersionStatus.Blocked), stored)
        assertTrue(repository.isVersionBlocked())

        repository.overrideBlocked()
        assertFalse(repository.isVersionBlocked())
        // The next check enforces the block again.
        repository.checkClientVersion().toList()
        assertTrue(repository.isVersionBlocked())
    }

    @Test
    fun aFailedCheckFallsBackToTheStoredVersionOfThisBuildOnly() = runBlocking {
        stored = version(ClientVersionStatus.Graced)
        assertEquals(listOf(version(ClientVersionStatus.Graced)), repository.checkClientVersion().toList())
        assertFalse(repository.isVersionBlocked())

        // A block stored for another build neither shows nor blocks, and nothing is stopped.
        stored = version(ClientVersionStatus.Blocked, build = thisBuild.appVersionCode - 1)
        assertEquals(emptyList<ClientVersion>(), repository.checkClientVersion().toList())
        assertFalse(repository.isVersionBlocked())
        assertEquals(emptyList<String>(), calls)
    }
}
