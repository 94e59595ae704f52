/*
 * Shows a review prompt driven by the view model's state flow: only Feedback, ThumbsUp and
 * ThumbsDown are drawn, while Neutral, null and any other state show nothing. ReviewPromptScreen
 * passes three callbacks into Crossfade: thumbs up launches the in-app review, thumbs down sets
 * the state to ThumbsDown, and the content button opens feedback. Crossfade fades between states,
 * sizes the column, and picks ThumbsButtons for Feedback or PromptContent for the other two. Text
 * and background come from each state's data, and ThumbButton draws one rocking, clickable icon.
 */
package app.reviewprompt

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.theme.AppTheme
import app.theme.ColorPalette
import app.ui.common.StyledText
import app.ui.common.isTablet
import app.ui.components.AppButton
import app.ui.indication.HighlightIndication
import app.ui.indication.NoHighlight
import app.ui.spacer.HorizontalSpacer
import app.ui.spacer.VerticalSpacer

/**
 * Width on phones; tablets use the image's intrinsic width instead (see Crossfade).
 */
val PromptWidth = 300.dp
/**
 * Lower bound only, so taller content makes the column grow.
 */
val PromptMinHeight = 285.dp

@Composable
fun ReviewPromptScreen(viewModel: ReviewPromptViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // collectAsState recomposes this screen each time the view model replaces the state value.
    val promptState by viewModel.promptStateFlow.collectAsState()
    // Neutral and null states keep the prompt hidden
    val visibleState = when (val state = promptState) {
        ReviewPromptState.Feedback, ReviewPromptState.ThumbsUp, ReviewPromptState.ThumbsDown -> state
        else -> null
    }
    // If visibleState turns null, the whole Crossfade leaves composition at once, so no fade-out
    // runs.
    if (visibleState != null) {
        // Arguments are positional: thumbs up, thumbs down (which moves the state to ThumbsDown),
        // the content button, then the state.
        Crossfade(
            { viewModel.googlePlayReviewPrompt.launch(context) },
            { viewModel.promptState.value = ReviewPromptState.ThumbsDown },
            { viewModel.googlePlayReviewPrompt.openFeedback(context) },
            visibleState,
        )
    }
}

@Composable
fun Crossfade(
    onThumbsUpClick: () -> Unit,
    onDismiss: () -> Unit,
    onFeedbackClick: () -> Unit,
    state: ReviewPromptState,
) {
    // The painter is loaded only to read its size, which is in pixels and is converted to dp
    // below. For example, a 900 px wide image at density 3 gives a 300 dp column on tablets.
    val imageWidth = painterResource(R.drawable.review_prompt_image).intrinsicSize.width
    val isTablet = isTablet(LocalConfiguration.current)
    // tween(600, 300) keeps the old content for 300 ms, then fades to the new state over 600 ms.
    Crossfade(
        targetState = state,
        animationSpec = tween(600, 300),
        label = "crossfade animation",
    ) { targetState ->
        val density = LocalDensity.current
        // The column is built per targetState, so the outgoing and incoming content each keep
        // their own background color during the fade.
        Column(
            modifier = Modifier
                .width(if (isTablet) with(density) { imageWidth.toDp() } else PromptWidth)
                .heightIn(min = PromptMinHeight)
                .background(targetState.data.backgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Feedback shows the two thumbs. ThumbsUp and ThumbsDown show text and an optional
            // button.
            if (targetState == ReviewPromptState.Feedback) {
                ThumbsButtons(onThumbsUpClick, onDismiss, targetState)
            } else {
                PromptContent(targetState, onFeedbackClick)
            }
        }
    }
}

@Composable
fun ThumbsButtons(onThumbsUpClick: () -> Unit, onThumbsDownClick: () -> Unit, state: ReviewPromptState) {
    // Both angles share one transition. Each swings between -5 and 5 degrees over 1000 ms, then
    // reverses, for as long as it is composed.
    val infiniteTransition = rememberInfiniteTransition(label = "infiniteTransitionThumbs")
    val angleThumbsUp by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "animationThumbsUp",
    )
    // The extra 200 ms delay makes the thumbs-down icon rock out of step with thumbs up.
    val angleThumbsDown by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(tween(1000, delayMillis = 200), RepeatMode.Reverse),
        label = "animationThumbsDown",
    )
    // Only the header is used here; any description or button in the Feedback data is not drawn.
    StyledText(
        text = stringResource(state.data.headerStringRes),
        style = AppTheme.typography.title.copy(textAlign = TextAlign.Center),
        color = ColorPalette.paleBlue,
    )
    VerticalSpacer(24)
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // In ReviewPromptScreen this click launches the in-app review.
        ThumbButton(R.drawable.thumb_up, onThumbsUpClick, angleThumbsUp, stringResource(R.string.thumbs_up))
        HorizontalSpacer(36)
        ThumbButton(R.drawable.thumb_down, onThumbsDownClick, angleThumbsDown, stringResource(R.string.thumbs_down))
    }
}

@Composable
fun PromptContent(state: ReviewPromptState, onDismiss: () -> Unit) {
    // remember keeps the same FocusRequester across recompositions, so the effect below targets
    // the node it is attached to.
    val focusRequester = remember { FocusRequester() }
    val header = stringResource(state.data.headerStringRes)
    val data = state.data
    // Both values are null when the data has no resource, which removes that text from the spoken
    // label and hides the button.
    val description = data.descriptionStringRes?.let { stringResource(it) }
    val buttonText = data.buttonStringRes?.let { stringResource(it) }
    // Focus the prompt text once it is shown
    LaunchedEffect(Unit) {
        // This runs after composition, by which time the Column below carries the focusRequester
        // modifier. Each new state entering through the crossfade composes a fresh PromptContent
        // and requests focus again.
        focusRequester.requestFocus()
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The header and description form one focusable node whose label is both texts joined by a
        // space. With no description, the label is the header alone.
        Column(
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusable()
                .semantics { contentDescription = listOfNotNull(header, description).joinToString(" ") },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StyledText(
                text = stringResource(data.headerStringRes),
                modifier = Modifier.widthIn(max = 600.dp),
                style = AppTheme.typography.title.copy(textAlign = TextAlign.Center),
                color = ColorPalette.paleBlue,
            )
            val descriptionStringRes = data.descriptionStringRes
            if (descriptionStringRes != null) {
                VerticalSpacer(8)
                StyledText(
                    text = stringResource(descriptionStringRes),
                    style = AppTheme.typography.body.copy(textAlign = TextAlign.Center),
                    color = ColorPalette.paleBlue,
                )
            }
        }
        // The button appears only when the state data supplies buttonStringRes.
        if (buttonText != null) {
            VerticalSpacer(16)
            // Despite the parameter name, onDismiss receives Crossfade's onFeedbackClick, which
            // opens feedback in ReviewPromptScreen.
            AppButton(
                text = buttonText,
                indication = NoHighlight,
                contentColor = ColorPalette.paleBlue,
                borderColor = ColorPalette.paleBlue,
                maxLines = Int.MAX_VALUE,
                onClick = { onDismiss() },
            )
        }
    }
}

@Composable
fun ThumbButton(iconRes: Int, onClick: () -> Unit, angle: Float, contentDescription: String) {
    // Each button has its own interaction source, so press highlighting applies only to the
    // pressed icon.
    val interactionSource = remember { MutableInteractionSource() }
    val tint = ColorPalette.iconTint
    Box(
        modifier = Modifier
            .semantics { this.contentDescription = contentDescription }
            .background(ColorPalette.paleBlue)
            .clickable(
                interactionSource = interactionSource,
                indication = HighlightIndication(tint, 5),
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The Box carries the label, so the icon's own description is empty. Rotation applies to
        // the icon only, not to the clickable box.
        Icon(painterResource(iconRes), "", Modifier.rotate(angle), tint)
    }
}
