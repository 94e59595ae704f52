/*
 * Receives a downloaded cover bitmap for a home-screen widget and shrinks it when it is taller
 * than 250 px. It puts the bitmap into the widget's RemoteViews unless its byte size exceeds a
 * bound derived from the screen resolution. A null bitmap, an oversized bitmap or a failed load
 * all fall back to the provider's placeholder resource. The oversized case is also reported as a
 * critical remote event carrying the cover URL. Each path ends with a partial update of the stored
 * widget id, sending the views object with whatever actions it already holds.
 */
package app.bookmarks4

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.WindowManager
import android.widget.RemoteViews
import com.jalvolin.android.R
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import newrelic.log.AttributeValue
import monitoring.Attributes
import monitoring.Severity
import reporting.logRemoteEvent
import timber.log.Timber

/**
 * Picasso target that receives the book cover bitmap and resizes it accordingly.
 * Also checks if the resource is too big to be handled properly by widgets.
 */
class CoverBitmapTarget(val provider: ConsumptionWidgetProvider, val views: RemoteViews, val context: Context, private val coverUrl: String, val appWidgetManager: AppWidgetManager, val appWidgetId: Int) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit // no-op

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // Serves as the bound for both sides, so the scaled cover fits a 250 by 250 square.
        val targetWidth = 250

        var bmp = bitmap?.let {
            // Only the height triggers scaling: a wide image that is at most 250 px tall is passed
            // through unchanged.
            if (it.height > targetWidth) {
                val aspectRatio = it.width.toFloat() / it.height.toFloat()
                // Always 1.0, so the next line scales landscape images by width and all others by
                // height.
                val targetAspectRatio = targetWidth.toFloat() / targetWidth.toFloat()
                // For example, 1200x600 gives ratio 2, factor 250/1200 and 250x125; 500x1000 gives
                // ratio 0.5, factor 0.25 and 125x250.
                val scaleFactor = if (aspectRatio > targetAspectRatio) targetWidth.toFloat() / it.width.toFloat() else targetWidth.toFloat() / it.height.toFloat()
                val resizedWidth = Math.round(it.width * scaleFactor)
                val resizedHeight = Math.round(it.height * scaleFactor)

                Bitmap.createScaledBitmap(it, resizedWidth, resizedHeight, true)
            } else {
                it
            }
        }

        // setting placeholder image to clear the existing cover image
        val placeholderRes = provider.placeholderResId

        if (bmp == null) {
            Timber.d("WIDGET Bitmap is null, setting it to placeholder to clear any existing image")
            views.setImageViewResource(R.id.cover_imageview, placeholderRes)
        } else {
            //Memory of the bitmap (approx.) must stay under the screen size * 4(depth in byte (ARGB)) * 1.5(overhead), minus a small margin
            val bundleMemoryLimit = bmp.allocationByteCount
            val screenWidth: Int
            val screenHeight: Int

            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // From API 30 the current window bounds are used; older versions read the display's
            // real size through the deprecated defaultDisplay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                screenWidth = bounds.width()
                screenHeight = bounds.height()
            } else {
                val display = windowManager.defaultDisplay
                val displaySize = Point()
                display.getRealSize(displaySize)
                screenWidth = displaySize.x
                screenHeight = displaySize.y
            }

            // For a 1080x2400 screen: 1080*2400*4*1.5 = 15,552,000, minus 10000 gives 15,542,000
            // bytes.
            val screenMemoryLimit = (screenHeight * screenWidth * 4 * 1.5).toInt() - 10000

            // The check is strictly greater, so a bitmap exactly at the bound is still shown.
            if (bundleMemoryLimit > screenMemoryLimit) {
                Timber.d("WIDGET Bitmap is still too large, logging to new relic and setting placeholder")
                views.setImageViewResource(R.id.cover_imageview, placeholderRes)
                d_2.a.logRemoteEvent(Severity.Critical, "Widget bitmap is too big", attributes = Attributes(mapOf("url" to AttributeValue(coverUrl))))
            } else {
                Timber.d("WIDGET Bitmap loaded, setting to remote views")
                views.setImageViewBitmap(R.id.cover_imageview, bmp)
            }
        }
        // Runs on every path of this method, so the placeholder or the bitmap reaches the widget
        // even when no image was set by it earlier.
        appWidgetManager.partiallyUpdateAppWidget(this.appWidgetId, views)
    }

    /**
     * The exception is ignored; the placeholder replaces any stale cover from a previous book.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // setting placeholder image to clear the existing cover image
        val placeholderRes = provider.placeholderResId
        views.setImageViewResource(R.id.cover_imageview, placeholderRes)
        appWidgetManager.partiallyUpdateAppWidget(this.appWidgetId, views)
    }
}
