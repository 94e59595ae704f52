/*
 * Renders a lazy-list header item: a centred "now playing" title with 20dp padding across the full
 * width, followed by a linear loading indicator with a count of five.
 */
package app.chapterlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.Typography
import app.theme.currentColorScheme
import app.ui.common3.StyledText
import app.ui.compose2.LinearLoadingIndicator
import app.ui.resources.getStringRes

internal object ChapterHeaderItem {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        StyledText(
            text = getStringRes(R.string.now_playing),
            modifier = Modifier.fillMaxWidth(
                fraction = 1f
            ).padding(20.dp),
            style = Typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        // The indicator background follows the active colour scheme, pale gray on a dark scheme
        // and muted slate otherwise.
        LinearLoadingIndicator(
            count = 5,
            backgroundColor = if (currentColorScheme().isDark) ColorPalette.paleGray else ColorPalette.mutedSlate
        )
    }
}
