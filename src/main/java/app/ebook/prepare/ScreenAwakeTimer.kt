/*
 * Sets the keep-screen-on flag on the activity window, suspends for the timeout, and then clears
 * the flag again.
 */
package app.ebook.prepare

import android.view.WindowManager
import com.jalvolin.android.quanenex.QuaneNexActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class ScreenAwakeTimer(
    private val activity: QuaneNexActivity
) {

  suspend fun run() {
    // 15 minutes converts to 900,000 milliseconds.
    val duration = TimeUnit.MINUTES.toMillis(15L)

    //keep the screen on for 15 minutes
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    delay(duration)
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }
}
