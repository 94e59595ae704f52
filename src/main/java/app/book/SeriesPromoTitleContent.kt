/*
 * Builds the top row of a series promo. An optional label with an icon sits on the start side and,
 * when a series is present, the follow control is pushed to the end.
 */
package app.book

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import app.dispatch3.TextWithIcon
import app.theme.AppTheme
import app.theme.ProvideAppTheme

@Composable
internal fun SeriesPromoTitleContent(
    label: String?,
    series: SeriesPromo.Series?,
    followingState: State<Boolean>,
    onEvent: (SeriesPromoEvent) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        label?.let { label ->
            TextWithIcon(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = label,
                style = AppTheme.typography.labelSmall,
                iconRes = 2131231426,
            )
        }
        // The weighted spacer takes all free width, so the follow control stays at the end even
        // when there is no label.
        Spacer(modifier = Modifier.weight(1f))
        series?.let { series ->
            // The follow control is always drawn with the light theme
            ProvideAppTheme(false) {
                SeriesPromoTitleFollow(followingState, series, onEvent)
            }
        }
    }
}
