/*
 * Starts an asynchronous Picasso load of uri into bitmapTarget, whose callback receives the
 * bitmap, or null on failure.
 */
package com.jalvolin.common.notifications

import android.net.Uri
import com.squareup.picasso.Picasso

internal class LocalNotificationManagerRunnable(
    private val uri: Uri,
    private val bitmapTarget: BitmapTarget,
) : Runnable {
    override fun run() {
        Picasso.get()
            .load(uri)
            .into(bitmapTarget)
    }
}
