/*
 * Builds the cast MediaRouteButton for an AndroidView. It picks a theme from the visibility flag,
 * inflates the button layout under that theme, adds a touch guard for logged-out users and hands
 * the button to the Cast framework for setup.
 */
package app.cast.controls

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import app.cast.LoggedOutTouchListener
import com.jalvolin.android.R

class CastButtonFactory(
    private val visible: Boolean,
    private val context: Context,
    private val isLoggedIn: () -> Boolean,
    private val showLoginPrompt: () -> Unit
) : (Context) -> View {

    override fun invoke(ctx: Context): View {
        val viewContext = if (visible) {
            ContextThemeWrapper(context, R.style.appTheme_cast_visible)
        } else {
            ContextThemeWrapper(context, R.style.appTheme_cast_gone)
        }

        // The cast requires the layout's root to be a MediaRouteButton, and a null root leaves the
        // inflated view unattached.
        val button = (View.inflate(viewContext, R.layout.view_mini_controller_content, null) as MediaRouteButton).apply {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }

            // The login check runs only when the button is built, so a user who logs in later
            // keeps this listener until the view is recreated.
            if (!isLoggedIn()) {
                setOnTouchListener(LoggedOutTouchListener(isLoggedIn, showLoginPrompt))
            }

            // Applies the merged route selector and registers the button with the Cast framework
            com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(context, this)
        }
        return button
    }
}
