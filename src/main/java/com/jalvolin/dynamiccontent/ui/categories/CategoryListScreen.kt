/*
 * Shows one content category as a scrolling list under a full-width image header, with a
 * back-button top bar drawn above it. The header reports its measured height into shared state.
 * The top bar reads that height and the list scroll position to fade its background and title in
 * as the header scrolls away. The header image comes from the passed item, or else from a fetched
 * category. The list's start position is restored from the view model, keyed by the URL's hash.
 */
package com.jalvolin.dynamiccontent.ui.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.size.Size

import com.jalvolin.android.R
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.Grey08
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.DynamicContentListScreen
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable

@Composable
fun CategoryListScreen(
    categoryItem: CategoryItemParcelable?,
    url: String,
    config: DynamicContentConfiguration,
    onBackClick: () -> Unit,
    viewModel: DynamicContentViewModel = hiltViewModel(),
) {
    Surface(modifier = Modifier
        .fillMaxSize(), color = MaterialTheme.colors.background) {
        // Starts at 0 and is written by CategoryHeader's onGloballyPositioned once the header is
        // laid out; reading .value here recomposes TopBar with each new height.
        val headerHeight = remember { mutableStateOf(0f) }

        // The returned pair seeds the list state as first visible item index and scroll offset, so
        // returning to the same URL reopens at the stored place.
        val scrollPosition = viewModel.getStoredScrollPosition(url.hashCode())
        val listState = rememberLazyListState(scrollPosition.first, scrollPosition.second)

        // Declared before the list but kept on top by its zIndex, so the list scrolls underneath
        // it.
        TopBar(
            title = categoryItem?.title ?: "",
            headerHeight = headerHeight.value,
            listState = listState,
            onBackClick = onBackClick,
        )
        DynamicContentListScreen(
            listState = listState,
            url = url,
            config = config,
            header = {
                val imageUrl = categoryItem?.imageUrl
                // Without an image on the item, fall back to the image of the fetched category
                val loadedImageUrl = if (imageUrl.isNullOrEmpty()) {
                    // With neither an image URL nor a category URL on the item there is nothing to
                    // load, and the header shows only the placeholder.
                    val categoryUrl = categoryItem?.categoryUrl
                    if (categoryUrl.isNullOrEmpty()) {
                        null
                    } else {
                        // Loading and Error both map to null below, so the placeholder stays until
                        // the fetch succeeds; a failed fetch never replaces it.
                        val value by produceLoadState {
                            viewModel.dynamicContentRepository.categoryRemoteDataSource.fetchCategory(categoryUrl)
                        }
                        when (value) {
                            is LoadState.Error,
                            is LoadState.Loading -> null

                            is LoadState.Success -> (value as LoadState.Success).item.imageUrl
                        }
                    }
                } else {
                    imageUrl
                }

                CategoryHeader(
                    headerHeight = headerHeight,
                    imageUrl = loadedImageUrl,
                    title = categoryItem?.title ?: ""
                )
            }
        )
    }
}

@Composable
private fun CategoryHeader(headerHeight: MutableState<Float>, imageUrl: String?, title: String) {
    // Reports the header's pixel height on every layout pass; TopBar divides by this value to work
    // out how far the header has scrolled away.
    Box(modifier = Modifier
        .onGloballyPositioned { coordinates ->
            headerHeight.value = coordinates.size.height.toFloat()
        }, contentAlignment = Alignment.TopStart) {
        // The image is keyed in memory by its URL and only read from the memory cache, not written
        // to it; the height is fixed at 200dp and cropped to fill the width.
        AsyncImage(
            model = imageRequestBuilder(
                imageUrl,
                Size.ORIGINAL,
                placeholder = R.drawable.ic_placeholder_rect
            )
                .memoryCacheKey(imageUrl)
                .memoryCachePolicy(CachePolicy.READ_ONLY)
                .build(),
            modifier = Modifier
                .height(200.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
            contentDescription = null,
            alignment = Alignment.Center,
        )

        // A 40% translucent layer over the whole header keeps the centred white title readable on
        // any image.
        val overlayColor = if (isSystemInDarkTheme()) Grey08 else Color.Black
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(overlayColor.copy(0.4f), shape = RectangleShape)
        )

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            style = MaterialTheme.typography.styledHeader2
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(
    listState: LazyListState,
    title: String?,
    headerHeight: Float,
    onBackClick: () -> Unit,
) {
    Box(
        modifier = Modifier.zIndex(1f), contentAlignment = Alignment.TopStart
    ) {
        // derivedStateOf limits recomposition to changes in these two values rather than every
        // list state read.
        val firstItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val scrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }

        // Fades the bar in while the header scrolls out of view
        val headerShrinkFractionUnclamped =
            ((scrollOffset.toFloat() - (headerHeight - scrollOffset.toFloat())) / headerHeight * 1.8f)
        // Equals (2·offset − height) / height · 1.8. With height 400: offset 200 gives 0, offset
        // 300 gives 0.9, and offset 312 or more clamps to 1; below half the height the value is
        // negative and clamps to 0. Before the header is measured, height is 0 and offset 0 gives
        // NaN, which is mapped to 0; a positive offset divided by 0 gives infinity and clamps to
        // 1.
        val headerShrinkFraction =
            if (headerShrinkFractionUnclamped.isNaN()) 0f else headerShrinkFractionUnclamped.coerceIn(
                0f,
                1f
            )


        // The fade only applies while the header item is still first; once it has scrolled past,
        // the bar is fully opaque.
        val backgroundColor = if (firstItemIndex == 0) {
            val overlayColor = if (isSystemInDarkTheme()) Grey08 else Color.Black
            overlayColor.copy(alpha = headerShrinkFraction)
        } else {
            val overlayColor = if (isSystemInDarkTheme()) Grey08 else Color.Black
            overlayColor
        }

        // The title fades in together with the background, so it stays hidden while the header
        // still shows its own title.
        val titleColor = if (firstItemIndex == 0) {
            White.copy(alpha = headerShrinkFraction)
        } else {
            White.copy(alpha = 1f)
        }

        // Both states are transparent so the app bar never paints over the Box background that
        // carries the fade.
        val appBarColors =
            TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent
            )

        Box(
            modifier = Modifier.background(backgroundColor, shape = RectangleShape)
        ) {
            // The title's text is removed from accessibility semantics and marked disabled, so
            // screen readers skip it; the back icon keeps its own description.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = title ?: "",
                        modifier = Modifier.clearAndSetSemantics { disabled() },
                        color = titleColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.h2
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier.padding(10.dp),
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_back_arrow_20),
                                contentDescription = LocalContext.current.getString(R.string.accessibility_back_button),
                                tint = White,
                            )
                        }
                    )
                },
                actions = {
                },
                colors = appBarColors,
            )
        }
    }
}
