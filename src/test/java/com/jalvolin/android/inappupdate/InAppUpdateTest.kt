/*
 * Tests InAppUpdate with Play's FakeAppUpdateManager and a real
 * DefaultClientVersionCheckRepository whose stored version is fixed per test. A blocked version
 * should stop reading as blocked once Play reports no update. For a graced version, the test walks
 * the fake through accept, start and completion of a download, and updateStatusFlow should then
 * report UpdateDownloaded. The flow runs off the main thread while the test idles the main looper.
 */
package com.jalvolin.android.inappupdate

import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.android.versioncheck.AppVersionInfo
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.datasource.local.ClientVersionCheckLocalDataSource
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    /**
     * Only the status differs between the versions the tests use.
     */
    private fun version(status: ClientVersionStatus) =
        ClientVersion(status, "2030-01-01", 911000, Build.VERSION.RELEASE)

    private val updateManager = FakeAppUpdateManager(RuntimeEnvironment.getApplication())

    /**
     * The local source always returns the given version and ignores saves, so the unblocking seen
     * in the first test does not come from a saved version. The other dependencies come from
     * helpers imported from the rating tests.
     */
    private fun repository(stored: ClientVersion) = DefaultClientVersionCheckRepository(
        ApiClientVersionCheckRemoteDataSource(unused()),
        object : ClientVersionCheckLocalDataSource {
            override suspend fun get() = stored
            override suspend fun save(version: ClientVersion) = Unit
        },
        unused(),
        idleDownloadManager(),
        AppVersionInfo(unused()),
    )

    private fun inAppUpdate(repository: DefaultClientVersionCheckRepository) = InAppUpdate(
        updateManager,
        repository,
        object : AvailabilityService {
            override fun isGooglePlayServicesAvailable() = true
        },
        Dispatchers.Unconfined,
    )

    /** The Play task answers on the main thread, so the flow runs elsewhere while the main looper idles. */
    private fun startUpdateFlow(update: InAppUpdate, version: ClientVersion) {
        // Only created, without running its lifecycle; the flow takes it just as an argument.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        @Suppress("OPT_IN_USAGE")
        val run = GlobalScope.async(Dispatchers.Default) { update.startUpdateFlow(version, activity) }
        // There is no deadline: the loop idles and sleeps 5 ms until the flow ends, so a flow that
        // never finishes holds the test here.
        while (!run.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows any exception from the flow, which fails the test.
        runBlocking { run.await() }
    }

    @Test
    fun blockedVersionIsLiftedWhenPlayOffersNoUpdate() {
        val blocked = version(ClientVersionStatus.Blocked)
        val repository = repository(blocked)
        updateManager.setUpdateNotAvailable()
        // Precondition: the stored status is Blocked, so the repository reports blocked before the
        // flow starts.
        assertTrue(runBlocking { repository.isVersionBlocked() })

        startUpdateFlow(inAppUpdate(repository), blocked)

        assertFalse(runBlocking { repository.isVersionBlocked() })
    }

    @Test
    fun gracedVersionForwardsTheDownloadedStatusOfTheFlexibleUpdate() {
        val graced = version(ClientVersionStatus.Graced)
        val repository = repository(graced)
        val update = inAppUpdate(repository)
        updateManager.setUpdateAvailable(911001)

        startUpdateFlow(update, graced)
        // These fake calls act out the user accepting the update and the download running to the
        // end, after the flow has started.
        updateManager.userAcceptsUpdate()
        updateManager.downloadStarts()
        updateManager.downloadCompletes()

        // withTimeoutOrNull gives null after a second, which fails the equality check rather than
        // hanging the test.
        assertEquals(InAppUpdate.UpdateStatus.UpdateDownloaded, runBlocking { withTimeoutOrNull(1000) { update.updateStatusFlow.first() } })
    }
}
