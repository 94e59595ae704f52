/*
 * Loads remote images into an ImageView with Picasso, showing a square placeholder, and optionally
 * reports success through a callback. loadImageLiveData wraps that callback so the loaded URL is
 * published through LoadedImageLiveData. setIconColor tints a view with a color resource.
 */
package com.jalvolin.extensions

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.jalvolin.android.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

fun ImageView.loadImage(imgUrl: String?, onImageLoaded: (() -> Unit)? = null) {
    // Set before the early return, so the placeholder is clipped to the outline too.
    clipToOutline = true
    if (imgUrl.isNullOrEmpty()) {
        setImageResource(R.drawable.ic_placeholder_square)
        return
    }
    // An unset max size stays at Int.MAX_VALUE. The view then falls back to width 400 with height
    // 0, which Picasso scales by aspect ratio, so an 800x600 source becomes 400x300.
    if(maxWidth == Int.MAX_VALUE || maxHeight == Int.MAX_VALUE || maxWidth <= 0 || maxHeight <= 0) {
        Picasso
            .get()
            .load(imgUrl)
            .resize(400, 0)
            .centerInside()
            .placeholder(R.drawable.ic_placeholder_square)
            .into(this, object : Callback {
                override fun onSuccess() {
                    onImageLoaded?.invoke()
                }

                // A failed load never calls onImageLoaded.
                override fun onError(e: Exception?) {
                    // ignore
                }
            })
    } else {
        // Scales the image to fit inside the view's max width and height.
        Picasso
            .get()
            .load(imgUrl)
            .resize(maxWidth, maxHeight)
            .centerInside()
            .placeholder(R.drawable.ic_placeholder_square)
            .into(this, object : Callback {
                override fun onSuccess() {
                    onImageLoaded?.invoke()
                }

                override fun onError(e: Exception?) {
                    // ignore
                }
            })
    }
}

/**
 * Loads the image as loadImage does and emits its URL once it is shown in the view. The pending
 * load is cancelled when nothing observes any more.
 */
fun ImageView.loadImageLiveData(imgUrl: String?): LiveData<String> {
    val liveData = LoadedImageLiveData(this)
    // A null or empty URL returns from loadImage before Picasso runs, so the callback never fires
    // and the LiveData emits nothing.
    loadImage(imgUrl, LoadImageLiveDataAction(imgUrl, liveData))
    return liveData
}

fun ImageView.setIconColor(@ColorRes colorRes: Int) {
    // SRC_IN recolors the drawable's visible pixels with the given color and keeps their alpha.
    this.setColorFilter(
        ContextCompat.getColor(this.context, colorRes),
        PorterDuff.Mode.SRC_IN
    )
}
