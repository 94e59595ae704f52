package com.jalvolin.audioplayer.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Shows the loaded cover as the view's background; a failed load leaves the background as it is.
 */
internal class CoverTarget(private val view: View) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        view.background = BitmapDrawable(view.resources, bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}

/**
 * Keeps the target referenced while the view is attached (Picasso holds targets weakly) and
 * cancels its load once the view is detached.
 */
internal class CancellationListener(private val target: Target) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        Picasso.get().cancelRequest(target)
    }
}
