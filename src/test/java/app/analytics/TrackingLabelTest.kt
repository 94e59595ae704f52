package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

class TrackingLabelTest {

    @Test
    fun eachDialogSendsTheDialogShownLabelOfItsOwnPlace() {
        assertEquals("listening_cap_dialog", TrackingLabel.ListeningCapDialog.value)
        assertEquals("device_limit_reached", TrackingLabel.DeviceLimitReached.value)
        assertEquals("error", TrackingLabel.Error.value)
        assertEquals("upgrade_for_new_features", TrackingLabel.UpgradeForNewFeatures.value)
        // Every constant has a label, so none of them throws when its dialog is tracked.
        assertEquals(TrackingLabel.entries.size, TrackingLabel.entries.map { it.value }.toSet().size)
    }
}
