/*
 * Tests how the client version check repository handles a blocked build and a failed check. It
 * runs over a proxied version API that returns the answer field, an in-memory store, an audio
 * player proxy and a real download manager over a proxied download source. Both proxies write to
 * one calls list, so the test can check that playback is stopped before downloads are cancelled.
 * The check's flow is collected into a list, so a test can see whether the check emitted one
 * version or none. The tests cover the block, overriding it, enforcing it again on the next check,
 * and falling back to the stored version.
 */
package com.jalvolin.android.versioncheck

import android.os.Build
import androidx.lifecycle.MutableLiveData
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
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.downloadManagerOver
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultClientVersionCheckRepositoryTest {

    /**
     * Ordered log of side effects from the player and download proxies.
     */
    private val calls = mutableListOf<String>()
    /**
     * Backing field of the fake local source; a check saves into it and a failed check reads from
     * it.
     */
    private var stored: ClientVersion? = null
    /**
     * Defaults to a transport failure, so a check falls back to the stored version unless a test
     * sets a response.
     */
    private var answer: FetchResult<ApiClientVersion> = FetchFailure(IOException("offline"))

    private val thisBuild = AppVersionInfo(unused())
    /**
     * Builds a version with the given status for this build code by default and the device's OS
     * release, matching what the repository stores for this build.
     */
    private fun version(status: ClientVersionStatus, build: Int = thisBuild.appVersionCode) =
        ClientVersion(status, null, build, Build.VERSION.RELEASE)

    private val repository = run {
        // Every API method returns the current answer, so changing the field changes what the next
        // check sees.
        val api = Proxy.newProxyInstance(ClientVersionApi::class.java.classLoader, arrayOf(ClientVersionApi::class.java)) { _, _, _ ->
            answer
        } as ClientVersionApi
        val local = object : ClientVersionCheckLocalDataSource {
            override suspend fun get() = stored
            override suspend fun save(version: ClientVersion) { stored = version }
        }
        // Records stop calls with their first argument and fails on any other player method.
        val player = Proxy.newProxyInstance(JalvoLinAudioPlayer::class.java.classLoader, arrayOf(JalvoLinAudioPlayer::class.java)) { _, method, args ->
            if (method.name == "stop") calls += "stop ${args[0]}" else error("unused: ${method.name}")
        } as JalvoLinAudioPlayer
        DefaultClientVersionCheckRepository(ApiClientVersionCheckRemoteDataSource(api), local, player, downloadManager(), thisBuild)
    }

    /** A real download manager whose queue is empty; reading the queue is what a cancel records. */
    private fun downloadManager(): DownloadManager {
        val downloads = Proxy.newProxyInstance(DownloadLocalDataSource::class.java.classLoader, arrayOf(DownloadLocalDataSource::class.java)) { _, method, _ ->
            when {
                // Reading the download list is what a cancel does here, so that read is logged as
                // the cancel.
                method.name == "downloadFiles" -> emptyList<Any>().also { calls += "downloads cancelled" }
                // Methods named live… return LiveData that is empty, which the download manager
                // needs while it is built.
                method.name.startsWith("live") -> MutableLiveData<Any>()
                else -> error("unused: ${method.name}")
            }
        } as DownloadLocalDataSource
        return downloadManagerOver(downloads)
    }

    @Test
    fun aBlockedBuildStopsPlaybackAndDownloadsUntilTheUserOverridesItForThisCheck() = runBlocking {
        answer = FetchSuccess(ApiClientVersion(ApiClientVersion.PlatformVersionDetails("blocked", null)))

        // A blocked platform status comes out of the flow as exactly one Blocked version for this
        // build.
        assertEquals(listOf(version(ClientVersionStatus.Blocked)), repository.checkClientVersion().toList())
        // Playback is stopped first, with true as the argument, and then downloads are cancelled.
        assertEquals(listOf("stop true", "downloads cancelled"), calls)
        assertEquals(version(ClientVersionStatus.Blocked), stored)
        assertTrue(repository.isVersionBlocked())

        // The override lifts the block in memory only, until the next check.
        repository.overrideBlocked()
        assertFalse(repository.isVersionBlocked())
        // The next check enforces the block again.
        repository.checkClientVersion().toList()
        assertTrue(repository.isVersionBlocked())
    }

    @Test
    fun aFailedCheckFallsBackToTheStoredVersionOfThisBuildOnly() = runBlocking {
        stored = version(ClientVersionStatus.Graced)
        // The check fails, so the stored version for this build is emitted as is.
        assertEquals(listOf(version(ClientVersionStatus.Graced)), repository.checkClientVersion().toList())
        assertFalse(repository.isVersionBlocked())

        // A block stored for another build neither shows nor blocks, and nothing is stopped.
        stored = version(ClientVersionStatus.Blocked, build = thisBuild.appVersionCode - 1)
        assertEquals(emptyList<ClientVersion>(), repository.checkClientVersion().toList())
        assertFalse(repository.isVersionBlocked())
        assertEquals(emptyList<String>(), calls)
    }
}
