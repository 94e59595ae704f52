/*
 * Paints a download progress overlay on a book cover. The bounds are split at a horizontal line,
 * with a translucent dark band above and a translucent green band below whose height follows
 * fillPercentage. Only values from 0 to 99 draw anything; 100, negative values and empty bounds
 * leave the cover showing through unchanged.
 */
package com.jalvolin.android.common.view.component.downloadimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.jalvolin.android.R

class DownloadProgressBookCoverDrawable(context: Context) : Drawable() {
  private val darkPaint = Paint()
  private val fillPaint = Paint()

  var fillPercentage = 0

  private val invProgressRect = RectF()
  private val progressRect = RectF()

  init {
    darkPaint.style = Paint.Style.FILL
    darkPaint.color =
        ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.dark), 124)
    fillPaint.style = Paint.Style.FILL
    // 0.8 of 255 gives alpha 204, so the green band is more opaque than the dark band's 124.
    fillPaint.color =
        ColorUtils.setAlphaComponent(
            ContextCompat.getColor(context, R.color.jungle_green),
            (255f * 0.8f).toInt()
        )
  }

  override fun draw(canvas: Canvas) {
    if (fillPercentage in 0 until 100) {
      val bounds = bounds
      if (bounds.isEmpty) return

      // The filled part grows upwards from the bottom of the cover.
      val splitY = bounds.top + (100f - fillPercentage) * bounds.height() / 100f
      // For bounds 200px tall at fillPercentage 25, splitY is top + 75 * 200 / 100 = top + 150,
      // giving a 150px dark band and a 50px green band.
      invProgressRect.set(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), splitY)
      progressRect.set(bounds.left.toFloat(), splitY, bounds.right.toFloat(), bounds.bottom.toFloat())

      canvas.drawRect(invProgressRect, darkPaint)
      canvas.drawRect(progressRect, fillPaint)
    }
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  /**
   * Alpha and color filter requests are ignored; the paints keep their fixed colors.
   */
  override fun setAlpha(alpha: Int) {}

  override fun setColorFilter(colorFilter: ColorFilter?) {}
}
