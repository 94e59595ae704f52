/*
 * Draws a dynamic banner as a column that passes each element to a renderer chosen by its type.
 * The whole column can be made clickable. When it is, the column and every button share one
 * interaction source, so a press anywhere sets the same pressed flag. DynamicContentItemView
 * starts the banner load through rememberLoadState. It then hands the load state, a saved height
 * and the view model's banner state to DynamicBannerContent. LoadingIndicator fills a box of a
 * given height with a spinner.
 */
package app.dynamiccontent2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.banner2.renderButton
import app.banner2.renderDivider
import app.banner2.renderImage
import app.banner2.renderImageTextRow
import app.banner2.renderSimpleList
import app.banner2.renderSpacer
import app.banner2.renderText
import app.chart.drawBars
import app.chart.drawPieChart
import app.dynamiccontent.DynamicContentViewModel
import app.loading.rememberLoadState
import app.theme.ThemedSurface
import app.ui.rememberIsPressed
import com.jalvolin.domainmodels.dynamiccontent.ChartType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

val defaultWidth = 160f

@Composable
fun DynamicBanner(
    dynamicBannerElements: List<DynamicBannerElement>,
    showHeader: Boolean,
    onClick: (DynamicBannerElement) -> Unit,
    onHeightChanged: (Int) -> Unit,
    backgroundColor: Color
) {
    // A single remembered source feeds both the column's clickable and each button, and
    // rememberIsPressed turns its press events into one flag.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by rememberIsPressed(interactionSource)

    Column(
        (if (showHeader) {
            // The column click has no ripple and always reports the first element; an empty list
            // makes first() throw NoSuchElementException when the column is clicked.
            Modifier.clickable(interactionSource, indication = null) {
                onClick(dynamicBannerElements.first())
            }
        } else {
            Modifier
        })
            .background(backgroundColor)
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .onSizeChanged { onHeightChanged(it.height) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        dynamicBannerElements.forEach { element ->
            // Pressed state and interaction source only apply when the banner is clickable.
            BannerElement(
                element,
                onClick,
                showHeader && isPressed,
                if (showHeader) interactionSource else null
            )
        }
    }
}

@Composable
fun DynamicContentItemView(item: DynamicContentItem, dynamicContentViewModel: DynamicContentViewModel) {
    val state = rememberLoadState { dynamicContentViewModel.loadBanner(item) }
    // Starts at 0f and survives configuration changes, so a recreated screen keeps the last stored
    // height.
    val bannerHeight = rememberSaveable { mutableStateOf(0f) }
    ThemedSurface {
        DynamicBannerContent(state, bannerHeight, dynamicContentViewModel.bannerState)
    }
}

@Composable
fun LoadingIndicator(height: State<Float>) {
    // The height value is read as dp, so a value of 0f gives a zero-height box with the spinner
    // centred in it.
    Box(
        modifier = Modifier.height(height.value.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun BannerElement(
    element: DynamicBannerElement,
    onClick: (DynamicBannerElement) -> Unit,
    showHeader: Boolean,
    interactionSource: MutableInteractionSource?
) {
    // Unknown elements draw nothing; a Chart draws nothing when its type is UNKNOWN or its
    // dataPoints is null.
    when (element) {
        is DynamicBannerElement.Text -> renderText(element)
        is DynamicBannerElement.Image -> renderImage(element)
        is DynamicBannerElement.Button -> renderButton(element, onClick, showHeader, interactionSource)
        is DynamicBannerElement.Spacer -> renderSpacer(element)
        is DynamicBannerElement.Divider -> renderDivider()
        is DynamicBannerElement.Chart -> {
            when (element.chartType) {
                ChartType.PIE -> element.dataPoints?.let { drawPieChart(it, element.colorScheme) }
                // Bars are always drawn with labels on, using the element's own colour scheme, as
                // the pie chart does.
                ChartType.BAR -> element.dataPoints?.let { drawBars(it, label = true, colorScheme = element.colorScheme) }
                ChartType.UNKNOWN -> {}
            }
        }
        is DynamicBannerElement.ImageTextRow -> renderImageTextRow(element)
        is DynamicBannerElement.SimpleList -> renderSimpleList(element)
        DynamicBannerElement.Unknown -> {}
    }
}
