/*
 * Builds Material Snackbars with app colours, a bold font and a full-width layout. It also gives a
 * Compose snackbar host that draws each message as a text row with one action button. The View
 * path goes makeSnackbar to makeStyledSnackbar, and callers can pick one of the three preset
 * styles. The Compose path does not use those styles.
 */
package app.ui.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.theme.ColorPalette
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {

    val warningStyle = SnackbarStyle(com.jalvolin.android.R.color.black, com.jalvolin.android.R.color.text_on_dark_background)

    val errorStyle = SnackbarStyle(com.jalvolin.android.R.color.white, com.jalvolin.android.R.color.black)

    val infoStyle = SnackbarStyle(com.jalvolin.android.R.color.black_button_background, com.jalvolin.android.R.color.on_action_button)

    /**
     * Resolves the string resource, then always applies infoStyle.
     */
    fun makeSnackbar(view: View, textResId: Int, duration: Int): Snackbar {
        val text: CharSequence = view.resources.getText(textResId)
        return makeStyledSnackbar(view, text, duration, infoStyle)
    }

    fun makeStyledSnackbar(
        view: View,
        text: CharSequence,
        duration: Int,
        style: SnackbarStyle
    ): Snackbar {
        // Snackbar.make walks up from view to find a parent to attach to, and throws
        // IllegalArgumentException if it finds none.
        val snackbar = Snackbar.make(view, text, duration)
        val snackbarLayout = snackbar.view

        // Assigning the params back, not only changing them, makes the view request layout with
        // the new MATCH_PARENT width.
        snackbarLayout.layoutParams = snackbarLayout.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // These ids belong to the Material library's snackbar layout. If a child is missing, the
        // null check skips its styling and does not crash.
        val messageTextView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        if (messageTextView != null) {
            messageTextView.setTextColor(ContextCompat.getColor(messageTextView.context, style.textColor))
            messageTextView.typeface = ResourcesCompat.getFont(messageTextView.context, com.jalvolin.android.R.font.haffer_bold)
            // Turns off all caps so the message keeps its own letter case.
            messageTextView.setAllCaps(false)
        }

        val actionTextView = snackbarLayout.findViewById<TextView>(R.id.snackbar_action)
        if (actionTextView != null) {
            // The action text is always the primary colour, whatever style is passed in.
            actionTextView.setTextColor(ContextCompat.getColor(actionTextView.context, com.jalvolin.android.R.color.primary))
            actionTextView.typeface = ResourcesCompat.getFont(actionTextView.context, com.jalvolin.android.R.font.haffer_bold)
            actionTextView.setAllCaps(false)
        }

        // The background colour is resolved through the anchor view's context, not the snackbar's
        // context.
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(view.context, style.backgroundColor))
        return snackbar
    }

    /**
     * Every snackbar shown through snackbarHostState is drawn by SnackbarWithAction, and all of
     * them share one onActionPerformed callback.
     */
    @Composable
    fun SnackbarHostContent(
        snackbarHostState: SnackbarHostState,
        onActionPerformed: () -> Unit
    ) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.fillMaxWidth(),
            snackbar = { snackbarData ->
                SnackbarWithAction(
                    message = snackbarData.visuals.message,
                    actionLabel = snackbarData.visuals.actionLabel.orEmpty(),
                    onActionPerformed = onActionPerformed
                )
            }
        )
    }
    
    @Composable
    fun SnackbarWithAction(
        message: String,
        actionLabel: String,
        onActionPerformed: () -> Unit
    ) {
        // The colour here is a fixed palette colour, not one of the SnackbarStyle presets above.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.mutedBrown
        ) {
            Row {
                Text(text = message)
                TextButton(onClick = onActionPerformed) {
                    Text(text = actionLabel)
                }
            }
        }
    }
}
