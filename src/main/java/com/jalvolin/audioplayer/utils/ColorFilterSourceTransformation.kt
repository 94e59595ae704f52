/*
 * Picasso runs transform on a loaded bitmap and caches the output under key(); the colour is part
 * of the key, so each colour caches separately.
 */
package com.jalvolin.audioplayer.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.squareup.picasso.Transformation

/**
 * Lays the colour over the image, keeping the image's alpha (SRC_ATOP).
 */
class ColorFilterSourceTransformation(private val color: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP)
        // The source is recycled only when a different bitmap came back, as Picasso requires of
        // transformations that return a new one.
        if (result != source) {
            source.recycle()
        }
        return result
    }

    override fun key(): String = "ColorFilterSourceTransformation(color=$color)"
}
