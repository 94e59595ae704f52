package com.jalvolin.audioplayer.probe

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.jalvolin.android.R
import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerJobProbeTest {
    private fun idle() { repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }

    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AudioBookService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        println("PROBE binder=$binder")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioBookService::class.java), binder)
        val activity = Robolectric.buildActivity(AudioBookPlayerActivity::class.java).setup().get()
        val player = activity.audioPlayer
        val file = File.createTempFile("book", ".mp3").apply { writeBytes(ByteArray(1000)) }
        val asset = AudioAsset(1, "isbn1", file.toURI().toString(), 60_000, 0,
            listOf(AudioTrack(0, 30_000), AudioTrack(30_000, 60_000)), AssetMetadata("Title", "Author", null), false, true)
        try { player.prepare(asset, 0) } catch (e: Throwable) { println("PROBE prepare threw $e"); e.printStackTrace() }
        idle()
        println("PROBE status=${player.connectionStatus.value} state=${player.audioPlayerState} asset=${player.nowPlayingAsset.value?.bookId}")
        println("PROBE session title=${service.mediaSession.controller.metadata?.description?.title} state=${service.mediaSession.controller.playbackState}")
        println("PROBE svc asset=${service.errorMessageProvider?.asset?.bookId} items=${service.exoPlayer?.mediaItemCount} ctrl=${service.mediaSession.controller.javaClass} sessionctrl=${service.mediaController.playbackState}")
        println("PROBE exo state=${service.exoPlayer?.playbackState} err=${service.exoPlayer?.playerError}")
        println("PROBE notifications=${shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.size}")
        println("PROBE stopped=${player.playerStopped.value?.content}")
        for (id in listOf(R.id.audio_player_speed_button, R.id.audio_player_sleep_button, R.id.audio_player_settings_button,
            R.id.audio_player_bookmark_button, R.id.audio_player_tracks_button, R.id.audio_player_current_track_button,
            R.id.audio_player_go_forward_button, R.id.audio_player_pause_play_toggle_button)) {
            try {
                activity.findViewById<android.view.View>(id).performClick(); idle()
                val frags = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                println("PROBE click ${activity.resources.getResourceEntryName(id)} -> ${frags.map { it.javaClass.simpleName }}")
                frags.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismissAllowingStateLoss() }
                idle()
            } catch (e: Throwable) { println("PROBE click ${activity.resources.getResourceEntryName(id)} threw $e"); e.printStackTrace() }
        }
    }
}
