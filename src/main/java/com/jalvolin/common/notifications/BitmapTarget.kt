/*
 * Adapts a Picasso Target to a single callback. A loaded bitmap is passed through, and a failed
 * load is logged and reported as null, so the callback runs on both outcomes while the placeholder
 * stage is ignored.
 */
package com.jalvolin.common.notifications

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

internal class BitmapTarget(
    private val onBitmapLoaded: (Bitmap?) -> Unit,
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        onBitmapLoaded.invoke(bitmap)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        Timber.e(e, "Failed to load image to bitmap from firebase push notification")
        onBitmapLoaded.invoke(null)
    }
}
