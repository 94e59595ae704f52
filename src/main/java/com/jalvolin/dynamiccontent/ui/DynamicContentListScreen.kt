/*
 * Shows a paged list of dynamic content for a url and switches between a loader, a full-screen
 * error with retry, and the list, based on the paging load state. DynamicContentListScreen builds
 * the paged flow from the view model, collects it into LazyPagingItems and passes them to
 * ContentList. ContentList draws an optional header, one entry per item, and a footer that shows a
 * loader or an inline retry. When no list state is supplied, the scroll position is restored from
 * the view model under the url's hash code and saved back when the list leaves the composition.
 */
package com.jalvolin.dynamiccontent.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalvolin.android.R
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.consumption.PrepareAudioPlaybackObserver
import com.jalvolin.userbooks.db.error
import com.jalvolin.userbooks.db.isLoading
import com.jalvolin.userbooks.db.isLoadingMoreItems

@Composable
fun DynamicContentListScreen(
  listState: LazyListState? = null,
  url: String,
  config: DynamicContentConfiguration,
  header: (@Composable () -> Unit)? = null,
  viewModel: DynamicContentViewModel = hiltViewModel(),
  prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel = hiltViewModel(),
  contentListPaddingValues: PaddingValues = PaddingValues(top = 16.dp, bottom = 16.dp),
  contentListFillMaxHeight: Boolean = true,
) {
  // remember has no keys, so the paged flow is built once per composition; a later url or config
  // passed to this screen does not reload it. cachedIn ties the loaded pages to this composition's
  // scope, so recompositions reuse them and the pager stops when the screen leaves the composition.
  val pagedContentScope = rememberCoroutineScope()
  val pagedContent = remember {
    viewModel.loadDynamicContentPaginated(url, config).cachedIn(pagedContentScope)
  }

  val lazyPagingItems = pagedContent.collectAsLazyPagingItems()
  // Called before the state switch below, so it is composed whether the screen is loading, failed
  // or showing items.
  PrepareAudioPlaybackObserver(
    prepareBookConsumptionViewModel,
    config,
  )
  val modifier =
    if (contentListFillMaxHeight) Modifier.fillMaxSize() else Modifier.fillMaxWidth().wrapContentHeight()

  // When the list only wraps its content, the loader gets a fixed 200dp height instead, so the
  // spinner has an area to center in.
  val loaderModifier =
    if (contentListFillMaxHeight) Modifier.fillMaxSize()
    else Modifier.fillMaxWidth().height(200.dp)

  AndroidTheme {
    // isLoading is tested before error, so a loading state wins when both hold. The list shows
    // only when neither holds.
    when {
      lazyPagingItems.isLoading -> Loader(loaderModifier, header)
      lazyPagingItems.error() -> ErrorContent(header) { lazyPagingItems.retry() }
      else ->
        ContentList(
          listState,
          url.hashCode(),
          lazyPagingItems,
          header,
          viewModel,
          contentListPaddingValues,
          modifier,
        )
    }
  }
}

/**
 * Inline footer retry, so items already loaded stay on screen while the next page is retried.
 */
@Composable
fun ErrorListItem(onRetryClicked: () -> Unit) {
  Row(
    modifier =
      Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.default_margin_small)),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
  ) {
    MediumButton(R.string.general_try_again, MediumButtonType.Filled, onClick = onRetryClicked)
  }
}

@Composable
fun ErrorSection(onRetryClicked: () -> Unit) {
  Column(
    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null description keeps the picture out of accessibility output. Color.Unspecified keeps
    // the drawable's own colors instead of tinting it.
    Icon(
      painterResource(R.drawable.no_connection),
      null,
      modifier = Modifier.size(200.dp),
      tint = Color.Unspecified,
    )
    Text(
      modifier = Modifier.clearAndSetSemantics { disabled() }.padding(top = 32.dp),
      text = stringResource(R.string.error_no_connection),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.body1,
    )
    Spacer(Modifier.height(32.dp))
    MediumButton(stringResource(R.string.general_try_again), MediumButtonType.Filled, onClick = { onRetryClicked() })
  }
}

@Composable
private fun ContentList(
  state: LazyListState? = null,
  listId: Int,
  pagingItems: LazyPagingItems<DynamicContentItem>,
  header: (@Composable () -> Unit)? = null,
  model: DynamicContentViewModel,
  values: PaddingValues,
  modifier: Modifier,
) {
  // A caller-supplied state wins. Otherwise the stored position only seeds the remembered state
  // when it is first created, so later recompositions ignore changes to the stored values.
  val listState =
    state
      ?: run {
        // For example, a stored (5, 120) opens with the sixth entry at the top, scrolled 120
        // pixels into it. The index counts the header entry when one is present.
        val (scrollIndex, scrollOffset) = model.getStoredScrollPosition(listId)
        rememberLazyListState(initialFirstVisibleItemIndex = scrollIndex, initialFirstVisibleItemScrollOffset = scrollOffset)
      }

  // The constant key means the effect starts once when the list enters the composition. onDispose
  // reads the position only at the moment the list leaves.
  DisposableEffect(null) {
    onDispose {
      // Save the scroll position when the composable leaves the composition
      val index = listState.firstVisibleItemIndex
      val scrollOffset = listState.firstVisibleItemScrollOffset

      // The key is url.hashCode(), so any two lists for the same url share one stored position.
      model.storeScrollPosition(listId, index, scrollOffset)
    }
  }

  // With a header, the top padding is dropped so the header starts at the very top. The bottom
  // padding always applies.
  val topPadding = if (header != null) 0.dp else values.calculateTopPadding()

  LazyColumn(
    modifier = modifier,
    state = listState,
    contentPadding =
      PaddingValues(top = topPadding, bottom = values.calculateBottomPadding()),
    verticalArrangement = Arrangement.spacedBy(32.dp),
  ) {
    if (header != null) {
      item { header() }
    }

    // Each loaded item is drawn as the section its content type names (the review prompt as its
    // card); a placeholder not yet loaded draws nothing.
    items(pagingItems.itemCount) { index -> DynamicContentListItem(index, pagingItems[index], model) }

    // This footer entry is always emitted, even when neither case matches and it draws nothing.
    item {
      when {
        pagingItems.isLoadingMoreItems -> Loader(modifier)
        // The footer retry needs at least one loaded item, so an append error with an empty list
        // draws nothing here.
        pagingItems.itemCount > 0 && pagingItems.loadState.append is LoadState.Error ->
          ErrorListItem { pagingItems.retry() }
      }
    }
  }
}

/**
 * Keeps the header above the error message instead of replacing it.
 */
@Composable
private fun ErrorContent(header: (@Composable () -> Unit)?, onRetryClicked: () -> Unit) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    header?.invoke()
    ErrorSection(onRetryClicked)
  }
}

/**
 * The same modifier sizes both the column and the spinner's box. The footer call passes no header.
 */
@Composable
private fun Loader(modifier: Modifier, header: (@Composable () -> Unit)? = null) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    header?.invoke()
    Box(modifier = modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
  }
}
