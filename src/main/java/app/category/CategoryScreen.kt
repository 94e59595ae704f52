/*
 * Draws a category page from CategoryViewModel's state. While loading it shows a placeholder. On
 * failure it shows an error view with retry, and on success a full-screen surface whose content
 * comes from the dynamic-content configuration. CategoryScreen picks the branch, and CategoryGrid
 * wraps the configuration's Content call. CategoryHeader fills that call's header slot with the
 * cropped category image, a darkening layer and the centred title. The header writes its measured
 * size into a state that CategoryGrid holds across recompositions.
 */
package app.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.CachePolicy
import app.dispatch3.UiComponents
import darktheme.isDarkTheme
import app.dynamiccontent.DynamicContentConfiguration
import app.dynamiccontent.DynamicContentViewModel
import image.defaultImageOptions
import image.rememberImageRequestBuilder
import loading.SpacerComposable
import app.theme.AppTheme
import app.theme.ColorPalette

/**
 * Fill colour of the spacer shown while the category state is Loading.
 */
private val placeholderColor = o0.r_2.h

@Composable
fun CategoryHeader(
    size: MutableState<IntSize>,
    imageUrl: String?,
    title: String,
) {
    // After each layout pass the header's measured pixel size is written into the caller's shared
    // state, so its holder always sees the current header size.
    Box(modifier = Modifier.onGloballyPositioned { size.value = it.size }) {
        // The image is cached in memory under its own URL, so reopening the same category can
        // reuse the decoded image; it fills the width at 200dp tall, cropped around the centre.
        AsyncImage(
            model = rememberImageRequestBuilder(imageUrl, defaultImageOptions, 2131231391)
                .memoryCacheKey(imageUrl)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build(),
            contentDescription = null,
            modifier = Modifier.height(200.dp).fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        // Dark theme uses the palette's overlay colour and light theme plain black; either is
        // drawn at 40% opacity over the whole header so the white title stays readable on any
        // image.
        val overlayColor = if (isDarkTheme()) ColorPalette.overlayDark else Color.Black
        Box(modifier = Modifier.matchParentSize().background(overlayColor.copy(alpha = 0.4f), RectangleShape))
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
    }
}

/**
 * Both view models default to Hilt-provided instances scoped to the nearest ViewModelStoreOwner.
 */
@Composable
fun CategoryScreen(
    config: DynamicContentConfiguration,
    onDismiss: () -> Unit,
    dynamicContentViewModel: DynamicContentViewModel = hiltViewModel(),
    categoryViewModel: CategoryViewModel = hiltViewModel(),
) {
    val state by categoryViewModel.state.collectAsState()

    // Binding the delegated value to a local lets each branch smart-cast it to Success or Error.
    when (val currentState = state) {
        is Success -> {
            val categoryItem = currentState.categoryItem
            // The pair looked up by the URL's hash gives the grid's minimum cell width (first) and
            // height (second), so the same URL always maps to the same key.
            val dimensions = dynamicContentViewModel.pageRange(categoryItem.url.hashCode())
            CategoryGrid(
                item = categoryItem,
                config = config,
                minCategoryWidth = dimensions.first,
                minCategoryHeight = dimensions.second,
                onDismiss = onDismiss,
            )
        }
        is Error -> UiComponents.errorState(error = currentState.throwable, onRetry = { categoryViewModel.retry() })
        is Loading -> SpacerComposable(color = placeholderColor)
    }
}

/**
 * Fills the screen with the theme background and hands the header slot and size limits to the
 * configuration's Content to render.
 */
@Composable
fun CategoryGrid(
    item: CategoryItemState,
    config: DynamicContentConfiguration,
    minCategoryWidth: Int,
    minCategoryHeight: Int,
    onDismiss: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
        // remember keeps one size holder across recompositions, so the header's measurement is not
        // reset to zero each time this surface redraws.
        val headerSize = remember { mutableStateOf(IntSize.Zero) }
        config.Content(
            url = item.url,
            minCategoryWidth = minCategoryWidth,
            minCategoryHeight = minCategoryHeight,
            onDismiss = onDismiss,
            header = { CategoryHeader(headerSize, item.imageUrl, item.title) },
        )
    }
}
