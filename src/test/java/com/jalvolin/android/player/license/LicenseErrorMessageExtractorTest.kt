/*
 * Checks which string resource LicenseErrorMessageExtractor chooses for a throwable, using the
 * real application resources provided by Robolectric. messageFor reads translatedErrorMessage only
 * after both setting the throwable and calling handleError. Domain exceptions map by their error
 * reason, and three local exception types map to their own messages. An IOException maps to the
 * no-connection message.
 */
package com.jalvolin.android.player.license

import com.jalvolin.android.R
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseErrorMessageExtractorTest {
    private val context = RuntimeEnvironment.getApplication()

    // As AppAudioBookConsumptionActionHandler reads it: the throwable is set, then handled.
    private fun messageFor(throwable: Throwable): String =
        LicenseErrorMessageExtractor(context).run {
            this.throwable = throwable
            handleError(throwable)
            translatedErrorMessage
        }

    @Test
    fun domainReasonsPickTheirOwnMessage() {
        // Each expected text is read from the same resources, so the test checks which resource is
        // chosen, not the wording.
        assertEquals(
            context.getString(R.string.alert_limitdevice_message),
            messageFor(JalvoLinDomainException(JalvoLinErrorReason.DeviceLimitReached)))
        assertEquals(
            context.getString(R.string.alert_profile_inactive_message),
            messageFor(JalvoLinDomainException(JalvoLinErrorReason.InactiveProfile)))
        assertEquals(
            context.getString(R.string.alert_subscription_inactive_message),
            messageFor(JalvoLinDomainException(JalvoLinErrorReason.InactiveAccount)))
        // A reason with no hook leaves the general message.
        assertEquals(
            context.getString(R.string.alert_general_error_message),
            messageFor(JalvoLinDomainException(JalvoLinErrorReason.BadRequest)))
    }

    @Test
    fun localExceptionsPickTheirMessageAndAnyOtherIsTranslated() {
        assertEquals(
            context.getString(R.string.alert_offlinelimit_limit_reached_message, 30),
            messageFor(OfflineTooLongException()))
        assertEquals(
            context.getString(R.string.alert_valnerio_reached_message),
            messageFor(LocalListeningCapReachedException()))
        assertEquals(
            context.getString(R.string.block_version_block_message),
            messageFor(BlockedClientVersionException()))
        assertEquals(context.getString(R.string.error_no_connection), messageFor(IOException()))
    }
}
