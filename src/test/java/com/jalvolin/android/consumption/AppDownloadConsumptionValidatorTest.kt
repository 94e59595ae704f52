/*
 * Exercises AppDownloadConsumptionValidator against real shared storage and consumption storage on
 * the Robolectric application. Connectivity is a MutableStateFlow that the test sets. The tests
 * cover the offline limit for downloads and how listeningCapState ranks the listening cap against
 * the download allowance. They also check that a download progress report with no movement adds no
 * consumption.
 */
package com.jalvolin.android.consumption

import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.domain.storage.DomainDownloadConsumptionStorage
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDownloadConsumptionValidatorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sharedStorage = AppSharedStorage(context)
    private val consumption = DomainDownloadConsumptionStorage(context)
    /**
     * Starts offline; the first test flips it to show that being online overrides the offline
     * limit.
     */
    private val online = MutableStateFlow(false)
    private val validator = AppDownloadConsumptionValidator(sharedStorage, consumption, online)

    @Test
    fun downloadsStopAfterThirtyDaysOfflineButNeverWhileOnline() {
        assertFalse(validator.hasBeenOfflineTooLong())
        sharedStorage.saveOfflineSinceDate()
        // Having just gone offline is not enough; the limit needs the elapsed offline time that
        // reachOfflineLimit then sets up.
        assertFalse(validator.hasBeenOfflineTooLong())

        sharedStorage.reachOfflineLimit()
        assertTrue(validator.hasBeenOfflineTooLong())
        online.value = true
        // Once online, the check is false even with the offline limit still recorded.
        assertFalse(validator.hasBeenOfflineTooLong())
    }

    @Test
    fun theListeningCapWinsOverTheDownloadAllowanceWhichHasFifteenMinutesGrace() {
        consumption.setConsumptionLimit(600)
        consumption.addConsumption(614.5f)
        // A 600 limit plus 15 of grace gives 615; 614.5 is still below that, so the state is 3.
        assertEquals(3, validator.listeningCapState())
        consumption.addConsumption(0.5f)
        // At exactly 615 the allowance counts as used up, so the boundary is inclusive and the
        // state becomes 2.
        assertEquals(2, validator.listeningCapState())

        sharedStorage.setListeningCapReached(true)
        // The listening-cap flag outranks the allowance and gives 1 regardless of consumption.
        assertEquals(1, validator.listeningCapState())
    }

    @Test
    fun aDownloadedAudiobookReportedBeforeItMovesAddsNoListeningTime() {
        // The app's real progress service, taken from the Hilt component, writes to the same
        // consumption storage the validator reads.
        val graph = (context as JalvoLinApplication).generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
        graph.progressService().updateDownloadConsumption(
            ProgressDTO("111", 7, 0.0, 0.0, 0, BookConsumingFormat.AudioBookDownload, DateTime.now(), DateTime.now()),
        )
        // Both positions in the report are 0.0, so there is no movement and the consumption total
        // stays at 0.
        assertEquals(0f, consumption.getCurrentConsumption(), 0f)
    }
}
