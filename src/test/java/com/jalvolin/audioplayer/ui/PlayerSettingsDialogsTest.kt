package com.jalvolin.audioplayer.ui

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog
import com.jalvolin.audioplayer.ui.dialog.PlaybackSpeedDialog
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The full-screen player's speed, skip-time and sleep-timer dialogs, opened on the player that
 * the graph builds: a choice reaches the player and the stored setting, and the player screen
 * shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsDialogsTest {

    private val activity = Robolectric.buildActivity(AudioBookPlayerActivity::class.java, Intent()).setup().get()
    private val player = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenPlayerFragment>().single()
    private val prefs = activity.getSharedPreferences("audiobook.prefs", Context.MODE_PRIVATE)

    private fun idle() = ShadowLooper.idleMainLooper()

    private inline fun <reified D : DialogFragment> dialog(): D? =
        player.childFragmentManager.fragments.filterIsInstance<D>().singleOrNull()

    /** Clicks the choice at the adapter position, once the dialog's list shows it. */
    private fun DialogFragment.choose(listId: Int, position: Int) {
        val list = requireView().findViewById<RecyclerView>(listId)
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun aSpeedChosenInTheDialogIsPlayedStoredAndShownOnThePlayer() {
        PlaybackSpeedDialog().apply { arguments = bundleOf("book_id" to 7) }
            .show(player.childFragmentManager, "playback_speed_dialog")
        idle()

        // Position 0 is padding, so 0.7 (the third speed) is at 3.
        dialog<PlaybackSpeedDialog>()!!.choose(R.id.playback_speed_selection_list, 3)

        assertEquals(0.7f, activity.audioPlayer.audioPlayerPlaybackSpeed.speed)
        assertEquals(0.7f, prefs.getFloat("playbackSpeed", 1f))
        assertTrue(player.binding.audioPlayerSpeedButton.isActivated)
        assertEquals(activity.getString(R.string.playback_speed_label, "0.7"), player.binding.audioPlayerSpeedButtonText.text.toString())
    }

    @Test
    fun aSkipTimeChosenInTheDialogIsStoredAndLabelsTheSkipButtons() {
        player.binding.audioPlayerSettingsButton.performClick()
        idle()

        // 60 seconds is the third choice; the player shows it in minutes.
        dialog<SkipTimeDialog>()!!.choose(R.id.skip_time_selection_list, 2)

        assertEquals(60, prefs.getInt("seekTime", 15))
        assertEquals("1", player.binding.seekTime!!.value)
        assertEquals(activity.getString(R.string.time_minutes_medium_suffix), player.binding.seekTime!!.labelShort)
    }

    @Test
    fun aSleepTimeChosenInTheDialogRunsTheTimerAndLightsTheSleepButton() {
        player.binding.audioPlayerSleepButton.performClick()
        idle()

        // No book with tracks plays, so the choices are the fixed minutes: 15 is the third.
        dialog<SleepTimerDialog>()!!.choose(R.id.sleep_timer_selection_list, 2)
        val sleepTimer = player.viewModel.sleepTimer
        // The timer starts on its own thread.
        val deadline = System.currentTimeMillis() + 2_000
        while (sleepTimer.sleepTime?.selectedTimeMs == -1L && System.currentTimeMillis() < deadline) Thread.sleep(10)
        idle()

        try {
            assertEquals(15L, prefs.getLong("sleeptimer.last.known.value", 0))
            assertEquals(15 * 60_000L, sleepTimer.sleepTime!!.selectedTimeMs)
            assertTrue(sleepTimer.sleepTime!!.isActive)
            assertTrue(player.binding.audioPlayerSleepButton.isActivated)
            assertEquals(null, dialog<SleepTimerDialog>())
        } finally {
            sleepTimer.cancel()
        }
        idle()
        assertFalse(player.binding.audioPlayerSleepButton.isActivated)
    }
}
