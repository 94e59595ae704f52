/*
 * Renders the captured banner pictures into an image on the IO dispatcher and, when that yields a
 * URI, opens a chooser for an ACTION_SEND intent carrying the PNG. The class is itself a suspend
 * CoroutineScope lambda, so it can be handed to a coroutine builder such as launch.
 */
package app.banner

import android.content.Context
import android.content.Intent
import android.graphics.Picture
import app.banner.image.createImage
import com.jalvolin.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Saves the banner pictures as an image, opens the share sheet for it
 * and calls [onComplete] afterwards.
 */
class ShareImageContinuation(
    private val context: Context,
    private val pictures: Array<Picture?>,
    private val onComplete: () -> Unit,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = withContext(Dispatchers.IO) { createImage(context, pictures) }
        val shareIntent = Intent(Intent.ACTION_SEND)
        // A null URI skips the chooser, but the delay and onComplete still run.
        if (uri != null) {
            shareIntent.run {
                type = "image/png"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_STREAM, uri)
                // The grant flag lets the app picked in the chooser read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        }
        delay(300)
        onComplete()
    }
}
