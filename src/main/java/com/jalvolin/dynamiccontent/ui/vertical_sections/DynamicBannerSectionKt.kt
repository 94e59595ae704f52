/*
 * Renders one dynamic banner section. It fetches banner elements for the item's self link through
 * the view model, shows a spinner while loading, shows nothing on error, and on success shows a
 * centered column of elements. Each element becomes a composable by its kind: styled text, image,
 * button, spacer or divider. When the banner holds exactly one button, the whole column becomes a
 * tap target for that button's target and shares its press state with the button visuals. The
 * column reports its measured height back, so the saveable loading placeholder reserves the
 * banner's last size.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalvolin.android.R
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.components.IconPlacement
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.extensions.BookCardCoverSizeFull
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.body4
import com.jalvolin.compose_ui.theme.styledHeader
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.compose_ui.theme.styledHeader3
import com.jalvolin.compose_ui.theme.styledHeader4
import com.jalvolin.compose_ui.theme.styledHeader5
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.compose_ui.utils.underlineTextDecoration
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTitleStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTargetType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElementTarget
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.target.Target
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel

/**
 * The spinner placeholder uses this height until a loaded banner reports its measured height,
 * which then replaces it.
 */
val BannerLoadingIndicatorHeight = 160F // default height in dp
/**
 * Upper bound on banner image width; ContentScale.Fit keeps the image's aspect ratio inside it.
 */
val BannerImageMaxWidth = 330F // default width in dp

/**
 * Drives the load-then-render flow; element clicks go to the view model's click helper together
 * with the loaded banner's tracking id.
 */
@Composable
fun DynamicBannerSection(item: DynamicContentItem, dynamicContentViewModel: DynamicContentViewModel) {
    val clickHelper = dynamicContentViewModel.clickHelper

    // The state starts as Loading and later becomes Success or Error, depending on the banner
    // fetch by the item's self link.
    val loadBannerState = produceLoadState {
        val selfLinkUrl = item.selfLinkUrl
        dynamicContentViewModel.loadDynamicBanner(selfLinkUrl)
    }

    val activity = LocalContext.current.requireActivity()
    val density = LocalDensity.current
    // Saveable, so a measured placeholder height survives state restoration; a later Loading state
    // then reserves the banner's last height instead of 160 dp.
    val loadingHeightState = rememberSaveable { mutableStateOf(BannerLoadingIndicatorHeight) }

    AndroidTheme {
        when (val state = loadBannerState.value) {
            LoadState.Loading -> {
                Loader(loadingHeightState.value)
            }

            is LoadState.Error -> {
            }

            is LoadState.Success -> {
                val dynamicBannerElements = state.item.dynamicBannerElements
                // Whole-banner click is enabled only with exactly one Button element. For example,
                // [Text, Image, Button] is clickable, while [Button, Button] or a banner with no
                // button is not, and there only each button's own click works.
                val isClickable = dynamicBannerElements.filter {
                    it is DynamicBannerElement.Button
                }.size == 1

                DynamicBannerItem(
                    dynamicBannerElements,
                    isClickable = isClickable,
                    onClick = { element ->
                        clickHelper.dynamicBannerClicked(activity, element, state.item.trackingId)
                    },
                    onHeightChanged = remember(density, loadingHeightState) {
                        { intValue: Int ->
                            val dpValue = with(density) { intValue.toDp().value }
                            // Layout reports pixels, so the value is converted to dp first: 480 px
                            // at density 3 gives 160 dp. The comparison skips the state write when
                            // repeated layout passes report the same height.
                            if (dpValue != loadingHeightState.value) loadingHeightState.value = dpValue
                        }
                    },
                )
            }

        }
    }
}

/**
 * Chooses the button composable from the element's style. Filled and bordered styles become a
 * MediumButton that follows the parent interaction source; Default and TextButton become arrow
 * text that underlines on press; any other style renders nothing. Null text shows as empty, and a
 * null or unknown target reaches onClick as null.
 */
@Composable
fun MapToButton(
    element: DynamicBannerElement.Button,
    onClick: (DynamicBannerElementTarget?) -> Unit,
    forceButtonPressedOrTapped: Boolean,
    interactionSource: MutableInteractionSource?,
) {
    val bannerElementButtonStyle = element.style
    val text = element.text
    when (bannerElementButtonStyle) {
        BannerElementButtonStyle.MediumFilledButton -> MediumButton(
            title = text ?: "",
            type = MediumButtonType.Filled,
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(vertical = 8.dp),
            parentInteractionSource = interactionSource,
        ) { onClick(element.target?.toBannerElementTarget()) }

        BannerElementButtonStyle.MediumBorderedButton -> MediumButton(
            title = text ?: "",
            type = MediumButtonType.Bordered,
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(vertical = 8.dp),
            parentInteractionSource = interactionSource,
        ) { onClick(element.target?.toBannerElementTarget()) }

        BannerElementButtonStyle.Default, BannerElementButtonStyle.TextButton -> {
            // This local source shadows the interactionSource parameter, so the text button tracks
            // only its own presses; a banner-wide press reaches it only through
            // forceButtonPressedOrTapped.
            val interactionSource = remember { MutableInteractionSource() }
            val perTextPressed = interactionSource.collectIsTappedOrPressedAsState()
            // The underline shows while this text is pressed, or while the whole clickable banner
            // is pressed.
            val decoration = underlineTextDecoration(perTextPressed.value || forceButtonPressedOrTapped)
            IconText(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClick(element.target?.toBannerElementTarget()) },
                    ),
                text = text ?: "",
                style = MaterialTheme.typography.body2.copy(textDecoration = decoration),
                iconPlacement = IconPlacement.RIGHT,
                iconRes = R.drawable.ic_right_arrow_purple_background_14,
                iconTint = Color.Unspecified,
            )
        }

        else -> {}
    }
}

/**
 * The banner target the click helper reads; a target type the banner doesn't know gives null.
 */
private fun Target.toBannerElementTarget(): DynamicBannerElementTarget? =
    BannerElementTargetType.values().find { it.type == type.type }?.let {
        // The first enum entry whose type equals the target's nested type value is used.
        DynamicBannerElementTarget(it, linkHref, trackingId)
    }

/**
 * Renders one banner element; element kinds not matched below render nothing. Buttons are
 * delegated to MapToButton with the press flag and the interaction source passed through
 * unchanged.
 */
@Composable
fun MapToComposable(
    element: DynamicBannerElement,
    onClick: (DynamicBannerElementTarget?) -> Unit,
    forceButtonPressedOrTapped: Boolean,
    interactionSource: MutableInteractionSource?,
) {
    // Titles and texts share the Text element: a title style picks a header, a text style a body
    // style. An unmatched style falls back to styledHeader4 or body1.
    when (element) {
        is DynamicBannerElement.Text -> {
            val style = element.style
            val value = element.text
            // Any style that is not a title style, null included, takes the body branch.
            if (style is BannerElementTitleStyle) {
            Text(
                text = value ?: "", modifier = Modifier.padding(vertical = 8.dp),
                style = when (style) {
                    BannerElementTitleStyle.Header1 -> MaterialTheme.typography.h1
                    BannerElementTitleStyle.Header2 -> MaterialTheme.typography.h2
                    BannerElementTitleStyle.Header3 -> MaterialTheme.typography.h3
                    BannerElementTitleStyle.Header4 -> MaterialTheme.typography.h4
                    // StyledHeader1 and StyledHeader6 are built from the base styledHeader with
                    // fixed sizes, rather than read from the theme typography.
                    BannerElementTitleStyle.StyledHeader1 -> styledHeader.copy(
                        fontSize = 34.sp,
                        letterSpacing = 0.sp,
                        lineHeight = 41.sp,
                    )

                    BannerElementTitleStyle.StyledHeader2 -> MaterialTheme.typography.styledHeader2
                    BannerElementTitleStyle.StyledHeader3 -> MaterialTheme.typography.styledHeader3
                    BannerElementTitleStyle.StyledHeader4 -> MaterialTheme.typography.styledHeader4
                    BannerElementTitleStyle.StyledHeader5 -> MaterialTheme.typography.styledHeader5
                    BannerElementTitleStyle.StyledHeader6 -> styledHeader.copy(
                        fontSize = 15.sp,
                        letterSpacing = 0.sp,
                        lineHeight = 18.sp,
                    )

                    else -> MaterialTheme.typography.styledHeader4
                }, textAlign = TextAlign.Center,
            )
            } else {
            Text(
                text = value ?: "",
                modifier = Modifier.padding(vertical = 8.dp),
                style = when (style) {
                    BannerElementTextStyle.Body1 -> MaterialTheme.typography.body1
                    BannerElementTextStyle.Body2 -> MaterialTheme.typography.body2
                    BannerElementTextStyle.Body3 -> MaterialTheme.typography.body3
                    BannerElementTextStyle.Body4 -> MaterialTheme.typography.body4
                    else -> MaterialTheme.typography.body1
                },
                textAlign = TextAlign.Center,
            )
            }
        }

        is DynamicBannerElement.Image -> {
            // The request is sized with the full book-cover size. A null contentDescription marks
            // the image as decorative to accessibility services.
            AsyncImage(
                model = imageRequestBuilder(
                    element.url,
                    BookCardCoverSizeFull,
                ).build(),
                modifier = Modifier
                    .widthIn(max = BannerImageMaxWidth.dp)
                    .padding(vertical = 8.dp),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }

        is DynamicBannerElement.Button -> MapToButton(
            element = element,
            onClick = onClick,
            forceButtonPressedOrTapped = forceButtonPressedOrTapped,
            interactionSource = interactionSource,
        )

        is DynamicBannerElement.Spacer -> {
            // The value counts 8 dp steps: "3" gives 24 dp, while null or non-numeric text gives
            // one step, 8 dp.
            val factor = element.value?.toIntOrNull() ?: 1
            Spacer(Modifier.height((factor * 8).dp))
        }

        // Divider is matched as a single instance, not by type check.
        DynamicBannerElement.Divider -> Divider(Modifier.padding(vertical = 8.dp))

        else -> {}
    }
}

/**
 * Lays out the elements in a centered, full-width column with 24 dp side padding, and reports the
 * column's height to the caller.
 */
@Composable
private fun DynamicBannerItem(
    list: List<DynamicBannerElement>,
    isClickable: Boolean,
    onClick: (DynamicBannerElementTarget?) -> Unit,
    onHeightChanged: (Int) -> Unit,
) {
    // One interaction source serves the whole column. When the banner is clickable it is handed to
    // every element, so a MediumButton shows its pressed state when the banner is tapped anywhere.
    val interactionSource = remember { MutableInteractionSource() }
    val pressedOrTapped = interactionSource.collectIsTappedOrPressedAsState()

    // onGloballyPositioned reports the column's measured height in pixels to onHeightChanged. The
    // remembered callback stays the same instance as long as onHeightChanged does.
    Column(
        modifier = Modifier
            .run {
                // Inside run the receiver is the bare Modifier, so clickable heads the chain and
                // its tap area includes the side padding added after it.
                if (isClickable) {
                    // The tap fires the first Button's target; since the caller enables this only
                    // with exactly one button, that is the banner's button. A null indication
                    // means no ripple.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onClick(list.filterIsInstance<DynamicBannerElement.Button>().firstOrNull()?.target?.toBannerElementTarget())
                        },
                    )
                } else {
                    // A non-clickable banner adds nothing here, and its elements receive no shared
                    // interaction source.
                    Modifier
                }
            }
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .onGloballyPositioned(
                remember(onHeightChanged) {
                    { coordinates: LayoutCoordinates -> onHeightChanged(coordinates.size.height) }
                },
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Elements render top to bottom in list order.
        list.forEach {
            // The banner-wide pressed flag is forced to false when the banner isn't clickable, so
            // text buttons underline only from their own presses.
            MapToComposable(
                element = it,
                onClick = onClick,
                forceButtonPressedOrTapped = isClickable && pressedOrTapped.value,
                interactionSource = if (isClickable) interactionSource else null,
            )
        }
    }
}

/**
 * Centers a spinner in a full-width box of the given dp height, so the section keeps roughly the
 * banner's size while loading.
 */
@Composable
private fun Loader(height: Float) {
    Box(
        modifier = Modifier
            .height(height.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
