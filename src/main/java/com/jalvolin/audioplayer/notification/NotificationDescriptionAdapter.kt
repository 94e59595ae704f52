/*
 * Supplies the playback notification with a title, text, launch intent and cover held in mutable
 * fields that the owner sets. Every callback ignores its player argument, so new content shows
 * only when the notification is rebuilt.
 */
package com.jalvolin.audioplayer.notification

import android.app.PendingIntent
import android.graphics.Bitmap
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class NotificationDescriptionAdapter(
    private val launchIntent: PendingIntent?,
    private val placeholderBitmap: Bitmap?
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * While null, getCurrentLargeIcon falls back to placeholderBitmap.
     */
    private var coverBitmap: Bitmap? = null
    private var title: String = ""
    private var text: String = ""

    fun setTitle(title: String) {
        this.title = title
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setCoverBitmap(bitmap: Bitmap?) {
        coverBitmap = bitmap
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return title
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return launchIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence {
        return text
    }

    /**
     * No sub-text line is ever shown.
     */
    override fun getCurrentSubText(player: Player): CharSequence? = null

    /**
     * Returns the bitmap at once and never uses the callback; the result is null only when both
     * cover and placeholder are null.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        return coverBitmap ?: placeholderBitmap
    }
}
