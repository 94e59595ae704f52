/*
 * Draws a clickable series promo card. FollowSeriesCard puts an optional cover image above a
 * summary, and the summary goes through SeriesPromoDetailsContent, which calls back into
 * SeriesPromoItem for the label and follow row. One MutableInteractionSource links the card's
 * click handling to its highlight state, and that state reaches the author line as the emphasized
 * flag. The wrappers set LocalContentColor to the promo content colour so text below them inherits
 * it. Every user action leaves through onEvent.
 */
package app.book

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import app.util.DefaultImageConfig
import app.util.collectIsHighlightedAsState
import app.util.isTablet
import app.util.rememberImageRequestBuilder
import app.theme.AppColors
import app.theme.AppTheme
import app.bottomsheet.EdgeIndication
import app.bottomsheet.IndicationEdge

@Composable
fun CoverImage(image: String, alignment: Alignment) {
    val configuration = LocalConfiguration.current
    val isTablet = isTablet(configuration)
    // Starts as portrait and changes only through the effect below. The first composition
    // therefore picks the portrait placeholder even on a landscape tablet, until the effect runs
    // and triggers a recomposition.
    val orientation = remember { mutableIntStateOf(Configuration.ORIENTATION_PORTRAIT) }
    // Keyed on the configuration, so a rotation restarts the effect and copies the new orientation
    // into the state.
    LaunchedEffect(configuration) {
        orientation.intValue = configuration.orientation
    }
    // Landscape tablets use their own placeholder
    val placeholder =
        if (isTablet && orientation.intValue == Configuration.ORIENTATION_LANDSCAPE) 2131231393 else 2131231392
    // FillHeight scales the image to this height, for example 242 dp on a tablet and 170 dp on a
    // phone, so the alignment parameter decides which part stays visible when the width does not
    // fit.
    val height = if (isTablet) 242.dp else 170.dp
    Row {
        AsyncImage(
            model = rememberImageRequestBuilder(image, DefaultImageConfig, placeholder).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f).height(height),
            alignment = alignment,
            contentScale = ContentScale.FillHeight,
        )
    }
}

@Composable
fun SeriesPromoItem(
    followingState: State<Boolean>,
    series: SeriesPromo.Series?,
    label: String?,
    onEvent: (SeriesPromoEvent) -> Unit,
) {
    // Text below that does not set its own colour picks up the promo content colour.
    CompositionLocalProvider(LocalContentColor provides AppColors.promoContent) {
        SeriesPromoTitleContent(label, series, followingState, onEvent)
    }
}

@Composable
fun SeriesPromoSummary(
    followingState: State<Boolean>,
    state: SeriesPromoData,
    emphasized: Boolean,
    onEvent: (SeriesPromoEvent) -> Unit,
) {
    CompositionLocalProvider(LocalContentColor provides AppColors.promoContent) {
        SeriesPromoDetailsContent(followingState, state, onEvent, emphasized)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FollowSeriesCard(
    modifier: Modifier = Modifier,
    isFollowingSeriesState: State<Boolean>,
    state: SeriesPromoData,
    alignment: Alignment = Alignment.TopCenter,
    onEvent: (SeriesPromoEvent) -> Unit,
) {
    // Remembered so the same source survives recomposition. The clickable emits its interactions
    // into it, and collectIsHighlightedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isHighlighted = collectIsHighlightedAsState(interactionSource)
    Surface(
        modifier = modifier
            .testTag("series-promo-root-item")
            .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
            .clickable(
                interactionSource = interactionSource,
                indication = EdgeIndication(AppTheme.colors.primary, 5, IndicationEdge.Bottom),
                onClick = { onEvent(SeriesPromoEvent.Clicked) },
            ),
        color = AppColors.promoBackground,
    ) {
        Column {
            // Without an image URL the card starts directly with the summary.
            state.imageUrl?.let { CoverImage(it, alignment) }
            // Reading the value here recomposes the card when the highlight changes, and the flag
            // travels down to the author line's text decoration.
            SeriesPromoSummary(isFollowingSeriesState, state, isHighlighted.value, onEvent)
        }
    }
}

@Composable
fun SeriesPromoDetailsRow(modifier: Modifier = Modifier, state: SeriesPromoData) {
    Surface(
        modifier = modifier,
        color = AppColors.promoBackground,
    ) {
        // A null title is shown as empty text, so the surface is drawn either way.
        Text(text = state.title.orEmpty(), style = AppTheme.typography.headingSmall)
    }
}

val accentColor: Color
    /**
     * A composable getter, so it can only be read from composable code.
     */
    @Composable
    get() = AppColors.accent
