/*
 * Renders either the cast button or an error view from one composable function object. The choice
 * comes from a private mode that the public constructors fix. The error constructor sets mode 1
 * with a retry callback and no login callbacks. The login constructor sets mode 0 with both login
 * callbacks and no error or retry handler.
 */
package app.cast.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import castbutton.CastButton
import com.jalvolin.common.view.ErrorView

/**
 * Kept private so a caller cannot pair a mode with fields that its constructor leaves null.
 */
class ErrorBannerContent private constructor(
    private val mode: Int,
    private val modifier: Modifier,
    private val error: Throwable?,
    private val onRetryClicked: (() -> Unit)?,
    private val showIcon: Boolean,
    private val enabled: Boolean,
    private val isLoggedIn: (() -> Boolean)?,
    private val showLoginPrompt: (() -> Unit)?
) : @Composable () -> Unit {

    constructor(
        modifier: Modifier,
        error: Throwable?,
        onRetryClicked: () -> Unit,
        showIcon: Boolean,
        enabled: Boolean
    ) : this(
        mode = 1,
        modifier = modifier,
        error = error,
        onRetryClicked = onRetryClicked,
        showIcon = showIcon,
        enabled = enabled,
        isLoggedIn = null,
        showLoginPrompt = null
    )

    constructor(
        modifier: Modifier,
        showIcon: Boolean,
        enabled: Boolean,
        isLoggedIn: () -> Boolean,
        showLoginPrompt: () -> Unit
    ) : this(
        mode = 0,
        modifier = modifier,
        error = null,
        onRetryClicked = null,
        showIcon = showIcon,
        enabled = enabled,
        isLoggedIn = isLoggedIn,
        showLoginPrompt = showLoginPrompt
    )

    @Composable
    override fun invoke() {
        // Mode 0 renders the cast button, any other mode the error content.
        when (mode) {
            // Both assertions hold because only the mode-0 constructor supplies these two
            // callbacks.
            0 -> CastButton(modifier, showIcon, enabled, isLoggedIn!!, showLoginPrompt!!)
            else -> ErrorView(modifier, error, onRetryClicked!!, showIcon, enabled)
        }
    }
}
