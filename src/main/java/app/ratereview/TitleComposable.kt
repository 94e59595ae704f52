/*
 * Snackbar content that draws the message as full-width text on an accent background and announces
 * it to accessibility services.
 */
package app.ratereview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.player.accentColorB
import app.theme.AppTheme

/**
 * Holds no state, so the single shared Instance can be reused wherever this content is needed.
 */
class TitleComposable {
    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        // The Polite live region makes screen readers announce the message when it appears without
        // interrupting current speech; mergeDescendants false keeps its semantics separate from
        // the parent.
        Text(
            text = snackbarData.visuals.message,
            modifier =
                Modifier.fillMaxWidth(1f)
                    .background(
                        color = accentColorB(),
                        shape = RectangleShape,
                    )
                    .padding(all = 16.dp)
                    .semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite },
            color = Color.b,
            style = AppTheme.snackbarTextStyle,
        )
    }

    companion object {
        @JvmField
        val Instance: TitleComposable = TitleComposable()
    }
}
