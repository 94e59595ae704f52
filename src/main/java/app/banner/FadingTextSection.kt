/*
 * Draws the loader's headline and body over the background, inside a box whose height scales with
 * the grabber height state. The content column fades out when isFadedOut becomes true. The
 * headline is split into two labelled lines, each driven by its own state from
 * InitialLoaderAnimationData. The body text slides vertically and the progress indicator fades,
 * each by its own state. Animated values are read inside graphicsLayer blocks, so their changes
 * redraw the layer instead of recomposing the whole section.
 */
package app.banner

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.layout.clipShape
import app.layout.horizontalSpacer
import app.theme.AppTheme

@Composable fun FadingTextSection(
    isFadedOut: Boolean, grabberHeightState: State<Float>, headline: String,
    body: String, animations: InitialLoaderAnimationData
) {
    // Animates between 1 and 0 over 700 ms with no delay, using defaultSpring as the easing curve.
    // Flipping isFadedOut partway through retargets from the current value rather than jumping.
    val alpha by animateFloatAsState (
        targetValue = if (isFadedOut) 0f else 1f,
        animationSpec = tween(700, 0, defaultSpring),
        label = "fade out"
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .graphicsLayer {
                // 0 collapses the box and 1 shows its full height. With the origin at the top
                // centre the box grows downward, so 0.5 covers only the upper half.
                scaleY = grabberHeightState.value
                transformOrigin = TransformOrigin(0.5f, 0f)
            }
            .background(AppTheme.colors.background, RectangleShape)
    ) {
        val lines = headline.split("\n")
        if (lines.isNotEmpty()) {
            Box(Modifier
                .fillMaxWidth()
                .graphicsLayer { this.alpha = alpha },
                contentAlignment = Alignment.Center
            ) {
                Column (
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clearAndSetSemantics {
                            // The children's own semantics are cleared, so screen readers announce
                            // one combined description instead of each label. Headline and body
                            // are joined with no separator between them.
                            contentDescription = headline + body
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A one-line headline leaves the second label empty; any headline lines after
                    // the second are not shown.
                    LabeledText(lines.getOrNull(0) ?: "", animations.firstLine.state)
                    LabeledText(lines.getOrNull(1) ?: "", animations.secondLine.state)
                    horizontalSpacer(48)
                    Text(
                        text = body,
                        modifier = Modifier
                            .clipShape(RectangleShape)
                            .graphicsLayer {
                                // Reading the state inside the layer block means each animation
                                // frame only moves the drawn text. A non-numeric value throws
                                // ClassCastException at draw time.
                                translationY = (animations.bodyText.state.value as Number).toFloat()
                            },
                        style = AppTheme.typography.labelLarge
                    )
                    horizontalSpacer(24)
                    LinearProgressIndicator(
                        modifier = Modifier
                            .width(ElementSpacing)
                            .graphicsLayer {
                                // Same cast rule as the body text; an alpha of 0 hides the
                                // indicator but keeps its width in the layout.
                                this.alpha = (animations.loadingIndicator.state.value as Number).toFloat()
                            })
                }
            }
        }
    }
}
