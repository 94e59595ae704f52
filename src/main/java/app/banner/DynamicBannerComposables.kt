/*
 * Turns a dynamic banner into Compose UI. RenderBanner draws a padded, colored, scrollable column,
 * scrolls it back to the top when it first enters composition, and hands each element to
 * renderElement. renderElement picks a renderer or chart drawer by element type. Images and charts
 * start with a flexible weighted width. Each gets an ElementWidthListener attached through
 * onGloballyPositioned, which is given a pixel threshold and a remembered boolean state; once that
 * state turns true, the element recomposes with a fixed dp width. Unknown elements and unknown
 * chart types draw nothing.
 */
package app.banner

import android.os.Build

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.appearance.isNightMode
import app.banner.charts.drawBars
import app.banner.charts.drawPieChart
import app.banner2.DynamicBannerElementConfig
import app.banner2.DynamicBannerRenderer
import app.banner.style.bannerColors
import app.theme.appColors
import app.util.isTablet

import com.jalvolin.domainmodels.dynamiccontent.ChartType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.target.Target

object DynamicBannerComposables {
    /**
     * Passed to renderImage with every image element, separate from the modifier width chosen
     * here.
     */
    val imageWidth = 780.dp
    /**
     * Serves as the fixed width for bar charts and also as the pixel threshold given to the image
     * listener.
     */
    val barChartSize = 120.dp
    val pieChartSize = 200.dp
    /**
     * Width an image switches to once flagged; its threshold comes from barChartSize (120 dp), not
     * from this value.
     */
    val imageFixedWidth = 100.dp
    val imageMaxHeight = 500.dp
    /**
     * Caps the width of text, image-text rows, dividers and simple lists so they stay readable on
     * wide screens.
     */
    val maxContentWidth = 700.dp

    /**
     * Renders a single banner element; images and charts switch to a fixed width once their
     * width listener flags it.
     */
    @Composable
    fun ColumnScope.renderElement(
        dynamicBannerElement: DynamicBannerElement,
        onTargetClicked: (Target) -> Unit,
        isNightMode: Boolean,
        interactionSource: D.l_2?,
        config: DynamicBannerElementConfig = DynamicBannerElementConfig()
    ) {
        // Each branch runs only for its own element type, so remembered state inside one branch
        // belongs to that element's call site.
        when (dynamicBannerElement) {
            is DynamicBannerElement.Text -> {
                DynamicBannerRenderer.renderText(
                    dynamicBannerElement,
                    Modifier.widthIn(max = maxContentWidth).fillMaxWidth(),
                    config
                )
            }
            is DynamicBannerElement.ImageTextRow -> {
                DynamicBannerRenderer.renderImageTextRow(
                    dynamicBannerElement,
                    Modifier.widthIn(max = maxContentWidth),
                    config
                )
            }
            is DynamicBannerElement.Image -> {
                // Not keyed, so the flag survives recompositions and stays set, keeping the fixed
                // width until this element leaves composition.
                val useFixedWidth = remember { mutableStateOf(false) }
                // Converts dp to pixels at the current density; at density 2.0, 120 dp gives a
                // threshold of 240 px.
                val thresholdPx = with(LocalDensity.current) { barChartSize.toPx() }
                // weight with fill = false lets the image take at most the remaining row space
                // while still shrinking to its content.
                val modifier = if (useFixedWidth.value) Modifier.width(imageFixedWidth) else Modifier.weight(1f, fill = false)
                // Keyed on the threshold, so a density change builds a new listener while the
                // remembered flag is kept.
                val widthListener = remember(thresholdPx) { ElementWidthListener(thresholdPx, useFixedWidth, 0) }
                DynamicBannerRenderer.renderImage(
                    dynamicBannerElement,
                    modifier.heightIn(max = imageMaxHeight).onGloballyPositioned(widthListener),
                    imageWidth,
                    config
                )
            }
            is DynamicBannerElement.Button -> {
                val targetType = dynamicBannerElement.target?.type
                // From API 28 up every button is drawn; below it, buttons targeting
                // ShareUserStatsBanner are skipped.
                if ((Build.VERSION.SDK_INT >= 28)) {
                    DynamicBannerRenderer.renderButton(dynamicBannerElement, onTargetClicked, false, interactionSource)
                } else {
                    // A button with no target gives a null type, which is not
                    // ShareUserStatsBanner, so it is still drawn on older versions.
                    if ((targetType != Target.TargetType.ShareUserStatsBanner)) {
                        DynamicBannerRenderer.renderButton(dynamicBannerElement, onTargetClicked, false, interactionSource)
                    }
                }
            }
            is DynamicBannerElement.Spacer -> {
                DynamicBannerRenderer.renderSpacer(dynamicBannerElement)
            }
            is DynamicBannerElement.Divider -> {
                DynamicBannerRenderer.renderDivider(Modifier.widthIn(max = maxContentWidth))
            }
            is DynamicBannerElement.Chart -> {
                when (dynamicBannerElement.chartType) {
                    ChartType.PIE -> {
                        val dataPoints = dynamicBannerElement.dataPoints
                        // A chart with null data points emits nothing, and no width state is
                        // remembered for it.
                        if (dataPoints != null) {
                            val useFixedWidth = remember { mutableStateOf(false) }
                            val thresholdPx = with(LocalDensity.current) { pieChartSize.toPx() }
                            // Pie charts compare against and switch to the same 200 dp value,
                            // unlike images.
                            val modifier = if (useFixedWidth.value) Modifier.width(pieChartSize) else Modifier.weight(1f, fill = false)
                            val colorScheme = dynamicBannerElement.colorScheme
                            val widthListener = remember(thresholdPx) { ElementWidthListener(thresholdPx, useFixedWidth, 1) }
                            drawPieChart(dataPoints, colorScheme, modifier.onGloballyPositioned(widthListener))
                        }
                    }
                    ChartType.BAR -> {
                        val dataPoints = dynamicBannerElement.dataPoints
                        if (dataPoints != null) {
                            val useFixedWidth = remember { mutableStateOf(false) }
                            val thresholdPx = with(LocalDensity.current) { barChartSize.toPx() }
                            val modifier = if (useFixedWidth.value) Modifier.width(barChartSize) else Modifier.weight(1f, fill = false)
                            val widthListener = remember(thresholdPx) { ElementWidthListener(thresholdPx, useFixedWidth, 2) }
                            drawBars(
                                dataPoints,
                                modifier.onGloballyPositioned(widthListener),
                                isNightMode,
                                dynamicBannerElement.colorScheme
                            )
                        }
                    }
                    // Charts of unknown type render nothing and take no space.
                    ChartType.UNKNOWN -> {
                    }
                }
            }
            is DynamicBannerElement.SimpleList -> {
                DynamicBannerRenderer.renderSimpleList(
                    dynamicBannerElement,
                    Modifier.widthIn(max = maxContentWidth),
                    config
                )
            }
            DynamicBannerElement.Unknown -> {
            }
        }
    }

    /**
     * Renders all elements of a banner in a scrollable column and reports its height.
     */
    @Composable
    fun ColumnScope.RenderBanner(
        dynamicBanner: DynamicBanner,
        isDarkTheme: Boolean,
        onTargetClicked: (Target) -> Unit,
        onHeightChanged: (Int) -> Unit
    ) {
        val dynamicBannerElements = dynamicBanner.dynamicBannerElements
        val isTablet = isTablet(LocalConfiguration.current)
        // Picks one of two drawable resource ids by night mode; the choice is made once per banner
        // and passed to every element.
        val drawableRes = if (isNightMode()) 2131231489 else 2131231490
        val scrollState = rememberScrollState()
        // Keyed on the scroll state, so recompositions reuse one lambda instance instead of
        // building a new one.
        val scrollToTop = remember(scrollState) { LoadBannerSuspendLambda(scrollState) }
        // The Unit key runs the scroll-to-top once when the banner enters composition, not again
        // on later recompositions.
        LaunchedEffect(Unit, scrollToTop)
        // Background comes before padding, so the color also fills the horizontal padding area;
        // onSizeChanged sits before verticalScroll and reports the visible height in pixels, not
        // the full scrolled content height; mergeDescendants makes the banner one accessibility
        // node.
        Column(
            modifier = Modifier
                .background(bannerColors(dynamicBanner).backgroundColor, RectangleShape)
                .fillMaxSize()
                .padding(horizontal = if (isTablet) 96.dp else 24.dp)
                .onSizeChanged { onHeightChanged(it.height) }
                .weight(1f, fill = false)
                .semantics(mergeDescendants = true) {}
                .verticalScroll(scrollState)
        ) {
            for (dynamicBannerElement in dynamicBannerElements) {
                // Chosen per element from appColors().isDark, a different source from the
                // isNightMode check above and from the isDarkTheme flag passed along.
                val secondaryDrawableRes = if (appColors().isDark) 2131231394 else 2131231395
                // Every element gets the same config values and a null interaction source.
                renderElement(
                    dynamicBannerElement,
                    onTargetClicked,
                    isDarkTheme,
                    null,
                    DynamicBannerElementConfig(Int.MAX_VALUE, 1, 2.0f, drawableRes, secondaryDrawableRes)
                )
            }
        }
    }
}
