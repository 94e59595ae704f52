/*
 * Turns each kind of DynamicBannerElement into Compose UI: images, text, buttons, image-and-text
 * rows, divided lists, dividers and spacers. Each render function takes one element plus optional
 * layout inputs. The text-bearing ones pass the raw string through parseMarkup and pick a theme
 * style through mapTextStyle. The surfaceSize argument supplies the placeholders for image
 * requests and the overflow, line limit and line spacing for every AnnotatedText. Several
 * renderers merge an element's semantics into one node described by its raw text and hide the
 * inner text or image, so a screen reader announces that element once.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttons.AppButton
import buttons.AppTextButton
import buttonstyles.PrimaryButtonStyle
import buttonstyles.SecondaryButtonStyle
import buttonstyles.TextButtonStyle
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.size.Dimension
import coil.size.Size
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import decoration.rememberTextDecoration
import com.jalvolin.compose_ui.components.IconText
import markup.parseMarkup
import app.theme.AppTheme
import uikit.AnnotatedText
import uikit.collectIsActiveAsState
import uikit.defaultImageRequestSize
import uikit.rememberImageRequestBuilder

/** Default maximum height of a banner image. */
val defaultImageHeight: Dp = 330.dp

/**
 * Loads element.url with Coil and caps the height at imageHeight, while aspectRatio derives the
 * width from that height. With the starting ratio of 1 and the default 330dp cap, the slot is at
 * most a 330dp square while the image loads.
 */
@Composable
fun renderImage(
    element: DynamicBannerElement.Image,
    modifier: Modifier = Modifier,
    imageHeight: Dp = defaultImageHeight,
    surfaceSize: PixelSize = PixelSize(),
) {
    // Square until the image has loaded, then follows the image's own proportions.
    val aspectRatio = remember { mutableFloatStateOf(1f) }
    // FillHeight fills the square loading slot vertically. Once the real ratio is known, the box
    // matches the image, so Fit shows the whole image without cropping.
    val contentScale = remember { mutableStateOf<ContentScale>(ContentScale.FillHeight) }
    AsyncImage(
        model = rememberImageRequestBuilder(element.url, defaultImageRequestSize, surfaceSize.imagePlaceholder).build(),
        contentDescription = null,
        modifier =
            modifier
                .heightIn(max = imageHeight)
                .aspectRatio(aspectRatio.floatValue)
                .semantics(mergeDescendants = true) { invisibleToUser() },
        onState = { state ->
            if (state is AsyncImagePainter.State.Success) {
                // Writing both remembered states from this callback recomposes the image with the
                // new ratio and scale.
                val intrinsicSize = state.painter.intrinsicSize
                // An unknown intrinsic size fails both comparisons, which keeps the ratio positive
                // and avoids a division by zero; Modifier.aspectRatio rejects ratios that are not
                // above zero.
                if (intrinsicSize.width > 0f && intrinsicSize.height > 0f) {
                    // Example: a 1200×600 image gives a ratio of 2.0, so the slot becomes twice as
                    // wide as it is tall.
                    aspectRatio.floatValue = intrinsicSize.width / intrinsicSize.height
                    contentScale.value = ContentScale.Fit
                }
            }
        },
        contentScale = contentScale.value,
    )
}

@Composable
fun renderDivider(modifier: Modifier = Modifier) {
    // Draws a 0.75dp line in the theme's divider color. renderSimpleList also calls it for the
    // line above its first item and the line under each item.
    HorizontalDivider(
        modifier = modifier,
        thickness = 0.75.dp,
        color = AppTheme.colors.divider,
    )
}

@Composable
fun renderText(
    element: DynamicBannerElement.Text,
    modifier: Modifier = Modifier,
    surfaceSize: PixelSize = PixelSize(),
) {
    // A null text renders nothing, so the element takes no space. The unparsed string becomes the
    // description of the merged node.
    element.text?.let { text ->
        AnnotatedText(
            text = parseMarkup(text),
            modifier = modifier.semantics(mergeDescendants = true) { contentDescription = text },
            style = mapTextStyle(element.style),
            textAlign = TextAlign.Center,
            overflow = surfaceSize.overflow,
            maxLines = surfaceSize.maxLines,
            lineSpacing = surfaceSize.lineSpacing,
        )
    }
}

@Composable
fun renderButton(
    element: DynamicBannerElement.Button,
    onClick: (DynamicBannerElement.Button) -> Unit,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
) {
    val style = element.style
    // Three styles map to app buttons. Every other style, including ShareTextButton, falls through
    // to a clickable icon-and-text link. Missing text shows as an empty label.
    when (style) {
        BannerElementButtonStyle.PrimaryButton -> {
            AppButton(
                text = element.text ?: "",
                buttonStyle = PrimaryButtonStyle,
                modifier =
                    Modifier.width(IntrinsicSize.Max).clearAndSetSemantics {
                        contentDescription = element.text ?: ""
                    },
                interactionSource = interactionSource,
                onClick = { onClick(element) },
            )
        }

        BannerElementButtonStyle.SecondaryButton -> {
            AppButton(
                text = element.text ?: "",
                buttonStyle = SecondaryButtonStyle,
                modifier = Modifier.width(IntrinsicSize.Max),
                interactionSource = interactionSource,
                onClick = { onClick(element) },
            )
        }

        BannerElementButtonStyle.TertiaryButton -> {
            // Only the text-button style adds 8dp of vertical padding around the button.
            AppTextButton(
                modifier = Modifier.width(IntrinsicSize.Max).padding(vertical = 8.dp),
                text = element.text ?: "",
                buttonStyle = TextButtonStyle,
                interactionSource = interactionSource,
                onClick = { onClick(element) },
            )
        }

        else -> {
            // Link-style button: underlined while pressed or when requested by the caller.
            val linkInteractionSource = remember { MutableInteractionSource() }
            // This state comes from the link's own interaction source, created just above, rather
            // than from the interactionSource parameter.
            val isActive by linkInteractionSource.collectIsActiveAsState()
            val decoration = rememberTextDecoration(isActive || enabled)
            // Drawable resource ids of the trailing icon.
            val iconRes =
                when (element.style) {
                    // ShareTextButton gets one icon and every other link style gets the other.
                    BannerElementButtonStyle.ShareTextButton -> 2131231429
                    else -> 2131231420
                }
            // Only ShareTextButton is tinted with the accent color; every other link style leaves
            // the tint unspecified.
            val tint =
                if (style == BannerElementButtonStyle.ShareTextButton) {
                    AppTheme.colors.accent
                } else {
                    Color.Unspecified
                }
            // No ripple is drawn (indication is null), so the underline is the only visual press
            // feedback. The label stays on one line and is cut with an ellipsis.
            IconText(
                modifier =
                    Modifier.clickable(
                        interactionSource = linkInteractionSource,
                        indication = null,
                        onClick = { onClick(element) },
                    ),
                text = element.text ?: "",
                style = AppTheme.typography.body2.copy(textDecoration = decoration),
                iconRes = iconRes,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                tint = tint,
            )
        }
    }
}

@Composable
fun renderImageTextRow(
    element: DynamicBannerElement.ImageTextRow,
    modifier: Modifier = Modifier,
    surfaceSize: PixelSize = PixelSize(),
) {
    // The vertical padding scales with screen height. Below 600dp it is 8 × 1.2 = 9.6dp, and
    // otherwise 8 × 1.8 = 14.4dp. The horizontal padding stays at 8dp.
    val spacingFactor =
        if (LocalConfiguration.current.screenHeightDp < 600) {
            1.2f
        } else {
            1.8f
        }
    val spacing = 8.dp
    val primary = element.primaryText
    val secondary = element.secondaryText
    Row(
        modifier =
            modifier
                .padding(horizontal = spacing, vertical = spacing * spacingFactor)
                .semantics(mergeDescendants = true) {
                    // Both texts are joined with a space into one description for the merged row.
                    // The two AnnotatedTexts below are marked invisible, so they are not read a
                    // second time.
                    contentDescription = "${primary.text} ${secondary.text}"
                },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imageUrl = element.imageUrl
        // Without an image URL, the row holds only the text column, which keeps its 8dp start
        // padding.
        if (imageUrl != null) {
            // Requests the image 200 pixels wide with no height constraint, then draws it into a
            // fixed 40dp square.
            AsyncImage(
                model =
                    rememberImageRequestBuilder(
                        imageUrl,
                        Size(Dimension.Pixels(200), Dimension.Undefined),
                        surfaceSize.iconPlaceholder,
                    ).build(),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillHeight,
            )
        }
        // wrapContentHeight lets the column take the height of its two texts. The start padding
        // separates the texts from the icon.
        Column(modifier = Modifier.wrapContentHeight().padding(start = spacing)) {
            AnnotatedText(
                text = parseMarkup(primary.text),
                modifier =
                    Modifier.fillMaxWidth().padding(bottom = 4.dp).semantics { invisibleToUser() },
                style = mapTextStyle(primary.style),
                textAlign = TextAlign.Left,
                overflow = surfaceSize.overflow,
                maxLines = surfaceSize.maxLines,
                lineSpacing = surfaceSize.lineSpacing,
            )
            AnnotatedText(
                text = parseMarkup(secondary.text),
                modifier = Modifier.fillMaxWidth().semantics { invisibleToUser() },
                style = mapTextStyle(secondary.style),
                textAlign = TextAlign.Left,
                overflow = surfaceSize.overflow,
                maxLines = surfaceSize.maxLines,
                lineSpacing = surfaceSize.lineSpacing,
            )
        }
    }
}

@Composable
fun renderSimpleList(
    element: DynamicBannerElement.SimpleList,
    modifier: Modifier = Modifier,
    surfaceSize: PixelSize = PixelSize(),
) {
    Column(modifier = modifier.fillMaxWidth()) {
        val textStyle = mapTextStyle(element.style)
        // Draws one divider on top plus one after each item, giving n + 1 lines for n items. An
        // empty list shows just this top divider.
        renderDivider()
        for (item in element.items) {
            // Each item is its own merged node, described by the raw item string. The padded text
            // inside it is hidden from accessibility.
            Column(modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = item }) {
                AnnotatedText(
                    text = parseMarkup(item),
                    modifier =
                        Modifier.padding(horizontal = 16.dp, vertical = 16.dp).semantics {
                            invisibleToUser()
                        },
                    style = textStyle,
                    textAlign = TextAlign.Left,
                    overflow = surfaceSize.overflow,
                    maxLines = surfaceSize.maxLines,
                    lineSpacing = surfaceSize.lineSpacing,
                )
                renderDivider()
            }
        }
    }
}

@Composable
fun renderSpacer(element: DynamicBannerElement.Spacer, modifier: Modifier = Modifier) {
    // The value counts 8dp steps; missing or non-numeric values mean a single step.
    val space = element.value?.toIntOrNull() ?: 1
    // Example: a value of "3" gives 24dp, "abc" or null gives 8dp, and "0" gives zero height.
    Spacer(modifier = modifier.height((space * 8).dp))
}

/**
 * Any style without a matching branch, including a BannerElementStyle that is not a
 * BannerElementTextStyle, falls back to body1.
 */
@Composable
fun mapTextStyle(style: BannerElementStyle): TextStyle =
    when (style) {
        BannerElementTextStyle.Body1 -> AppTheme.typography.body1
        BannerElementTextStyle.Body2 -> AppTheme.typography.body2
        BannerElementTextStyle.Body3 -> AppTheme.typography.body3
        BannerElementTextStyle.Body4 -> AppTheme.typography.body4
        BannerElementTextStyle.Header1 -> AppTheme.typography.header1
        BannerElementTextStyle.Header2 -> AppTheme.typography.header2
        BannerElementTextStyle.Header3 -> AppTheme.typography.header3
        BannerElementTextStyle.Header4 -> AppTheme.typography.header4
        BannerElementTextStyle.HeaderOversize -> AppTheme.typography.headerOversize
        BannerElementTextStyle.StyledHeader1 -> AppTheme.typography.styledHeader1
        BannerElementTextStyle.StyledHeader2 -> AppTheme.typography.styledHeader2
        BannerElementTextStyle.StyledHeader3 -> AppTheme.typography.styledHeader3
        BannerElementTextStyle.StyledHeader4 -> AppTheme.typography.styledHeader4
        BannerElementTextStyle.StyledHeader5 -> AppTheme.typography.styledHeader5
        BannerElementTextStyle.StyledHeader6 -> AppTheme.typography.styledHeader6
        BannerElementTextStyle.StyledHeaderOversize -> AppTheme.typography.styledHeaderOversize
        else -> AppTheme.typography.body1
    }
