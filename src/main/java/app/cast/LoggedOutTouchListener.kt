/*
 * While the user is logged out, catches taps on a view and calls onLoggedOutClick instead of
 * letting the view act.
 */
package app.cast

import android.view.MotionEvent
import android.view.View

class LoggedOutTouchListener(
    private val isLoggedIn: () -> Boolean,
    private val onLoggedOutClick: () -> Unit,
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        // Only ACTION_UP is checked. Returning false for every other event, or when logged in,
        // leaves handling to the view.
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (!isLoggedIn()) {
                    onLoggedOutClick()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
