package com.jalvolin.audioplayer.probe

import android.content.Intent
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.audioplayer.ui.MiniPlayerFragment
import com.jalvolin.audioplayer.model.AudioTrack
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

@RunWith(RobolectricTestRunner::class)
class MiniProbeTest {
    private fun idle() { repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(30) } }

    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(com.jalvolin.audioplayer.service.AudioBookService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, com.jalvolin.audioplayer.service.AudioBookService::class.java), service.onBind(Intent(androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val home = Robolectric.buildActivity(com.jalvolin.android.mybooks.MyBooksActivity::class.java, Intent()).setup().get()
        idle()
        println("PROBE frags: ${home.supportFragmentManager.fragments.map { it.javaClass.simpleName }}")
        val player = Robolectric.buildActivity(AudioBookPlayerActivity::class.java).setup().get().audioPlayer
        val asset = AudioAsset(3, "isbn1", "file:///x.mp3", 60_000, 0, listOf(AudioTrack(0, 60_000)), AssetMetadata("Title", "Author", null), false, true)
        try { player.prepare(asset, 0) } catch (e: Throwable) { println("PROBE prepare threw $e") }
        idle()
        println("PROBE status=${player.connectionStatus.value} asset=${player.nowPlayingAsset.value?.bookId}")
        com.jalvolin.audioplayer.service.PlayerEventListener(service, service.exoPlayer!!).onPlaybackStateChanged(com.google.android.exoplayer2.Player.STATE_ENDED)
        idle()
        println("PROBE stopped=${player.playerStopped.value?.content}")
        val next = shadowOf(home).nextStartedActivity
        println("PROBE next=${next?.component?.className} extras=${next?.extras?.keySet()?.map { it to next.extras!!.get(it) }}")
    }
}
