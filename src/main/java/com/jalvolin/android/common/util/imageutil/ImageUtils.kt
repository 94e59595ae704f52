package com.jalvolin.android.common.util.imageutil

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

object ImageUtils {
    @JvmStatic
    fun getBitmapPositionInsideImageView(imageView: ImageView?): RectF {
        // An empty rect when there is nothing drawn.
        if (imageView == null || imageView.drawable == null) {
            return RectF()
        }

        // Get image dimensions
        // Get image matrix values and place them in an array
        val f = FloatArray(9)
        imageView.imageMatrix.getValues(f)

        // Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
        val scaleX = f[Matrix.MSCALE_X]
        val scaleY = f[Matrix.MSCALE_Y]

        // Get the drawable (could also get the bitmap behind the drawable and getWidth/getHeight)
        val d = imageView.drawable
        val origW = d.intrinsicWidth
        val origH = d.intrinsicHeight

        // Calculate the actual dimensions
        val actW = origW * scaleX
        val actH = origH * scaleY
        val imgViewW = imageView.width
        val imgViewH = imageView.height
        // Assumes the image is centred in the view; the matrix translation is not read.
        val top = (imgViewH - actH) / 2f
        val left = (imgViewW - actW) / 2f
        // Example: a 100x200 drawable at scale 2 in a 300x500 view gives RectF(50, 50, 250, 450).
        return RectF(left, top, left + actW, top + actH)
    }
}
