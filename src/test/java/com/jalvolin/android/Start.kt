package com.jalvolin.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (tools/start [LINK]; surefire runs it only when named): the app's launcher activity on
 * the API stand-in, then the link (system property start.link) through the activity that the
 * manifest gives it. Writes the settled screen to target/start/screen.png and its texts to
 * target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = LocalApi.PHONE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var activity = LocalApi.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // A link is opened once the app has run, as on a phone: its market is known by then.
        val link = System.getProperty("start.link").orEmpty()
        if (link.isNotEmpty()) {
            activity = LocalApi.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
        }

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in LocalApi.windows(activity)) {
            val at = IntArray(2).also(window::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File("target/start/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start/screen.txt").writeText(
            "${activity.javaClass.simpleName}\n" + LocalApi.texts(activity).joinToString("") { "  $it\n" },
        )
    }
}
