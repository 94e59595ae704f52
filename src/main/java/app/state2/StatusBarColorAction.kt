package app.state2

import android.os.Build
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import m.j_2
import util.UiHelpers

class StatusBarColorAction(val activity: j_2, val color: Color) : () -> Unit {
    override fun invoke() {
        // With no window there is nothing to colour.
        val window = activity.window ?: return
        // On API 26 (O) and API 29 (Q) this does nothing, so colour and icon appearance stay as
        // they were.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            )

            // Set color to use as status bar background
            window.statusBarColor = color.toArgb()

            // Check if the color is light or dark
            val isLightSystemBar = !UiHelpers.isDark(color)

            // Set appearance of status bar icons based on whether system bar is light
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A light colour gets dark icons so they stay readable. "Light" means UiHelpers.isDark
            // returned false.
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = isLightSystemBar
        }
    }
}
