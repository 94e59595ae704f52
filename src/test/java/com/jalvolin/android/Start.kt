package com.jalvolin.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (tools/start [--login EMAIL PASSWORD] [LINK] [--tap TEXT | --type TEXT | --scroll | --mail | --offline | --wait SECONDS | --widget]...;
 * surefire runs it only when named): the app's launcher activity on the API stand-in, then the steps
 * (system property start.args, one a line) in their order: a login through the login dialog, a link
 * (or, for --mail, the one in the stand-in's latest mail) through the activity that the manifest gives it, a tap on a text, a query typed and submitted, a
 * swipe a screen down, the network taken away, a wait of some seconds (--wait SECONDS: a book plays on),
 * the home screen with the app's widget placed on it (--widget).
 * Its phone's audio output plays in real time (PhoneAudioTrack). Writes the settled screen to
 * target/start/screen.png and its texts to target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = LocalApi.PHONE, shadows = [PhoneAudioTrack::class])
class Start {
    @Test
    fun start() {
        var activity = LocalApi.launch()
        // The steps in their order; a link is opened once the app has run, as on a phone: its market is known by then.
        val args = System.getProperty("start.args").orEmpty().lines().filter { it.isNotEmpty() }.iterator()
        for (arg in args) activity = when (arg) {
            "--login" -> LocalApi.login(activity, args.next(), args.next())
            "--tap" -> LocalApi.tap(activity, args.next())
            "--type" -> LocalApi.type(activity, args.next())
            "--scroll" -> activity.also(LocalApi::scrollDown)
            "--offline" -> activity.also(LocalApi::offline)
            "--widget" -> LocalApi.widget(activity)
            "--wait" -> activity.also { LocalApi.settle(it, args.next().toInt()) }
            else -> LocalApi.open(Intent(Intent.ACTION_VIEW, Uri.parse(if (arg == "--mail") LocalApi.mailedLink() else arg)).addCategory(Intent.CATEGORY_BROWSABLE), activity)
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
