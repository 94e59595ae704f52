/*
 * Builds the category screen body from one load state after painting the theme background. An
 * error shows an error view wired to onRetry, a success shows a grid of category cards, and
 * loading shows a placeholder grid with the same columns, padding and spacing. Column count
 * depends on whether the configuration is a tablet and on the orientation held in configState. Any
 * other state throws.
 */
package app.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalConfiguration
import app.categorygrid.CategoryGridContent
import com.jalvolin.common.view.ErrorView
import app.placeholders.PlaceholderGridContent
import app.theme.AppTheme
import app.themeeffects.ApplyThemeColor
import app.ui.common3.ComposeHelpers
import com.jalvolin.domainmodels.state.LoadState

public class LoadStateContent(
  private val configState: State<Int>,
  private val loadState: LoadState<*>,
  private val onRetry: () -> Unit,
  private val onItemClick: (String) -> Unit,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The composable is skipped only when the masked change bits equal 2 and the composer allows
    // skipping; otherwise everything below is recomposed.
    val masked = changed and 0xb
    val defaultColumns = 2
    if (masked == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val configuration = composer.consume(LocalConfiguration)
      // The orientation is read from state on each composition, so a change to it recomposes the
      // grid with a new column count.
      val orientation = configState.value
      ApplyThemeColor(AppTheme.colors(composer).background, composer, 0)
      val state = loadState
      if (state is LoadState.Error) {
        // Each branch uses its own group key, so the composer keeps the slots of the error,
        // success and loading layouts apart when the state switches.
        composer.startReplaceableGroup(-366390403)
        ErrorView(null, state.throwable, null, onRetry, false, false, composer, 64, 53)
        composer.endReplaceableGroup()
      } else if (state is LoadState.Success<*>) {
        composer.startReplaceableGroup(-366209270)
        // Tablets in landscape show four columns.
        val columnCount = if (ComposeHelpers.isTablet(configuration) && orientation == 2) 4 else defaultColumns
        val columns = GridCells.Fixed(columnCount)
        val spacing = categoryGridSpacing
        // The same categoryGridSpacing is used for the outer padding and for the gaps between rows
        // and columns, so edges and gaps match.
        LazyVerticalGrid(
          columns, null, null, PaddingValues(spacing, spacing, spacing, spacing), false,
          Arrangement.spacedBy(spacing), Arrangement.spacedBy(spacing), null, false,
          CategoryGridContent(25, state, onItemClick) as LazyGridScope.() -> Unit, composer, 1772544, 406
        )
        composer.endReplaceableGroup()
      } else {
        // Error and Success were handled above, so only Loading reaches the placeholder grid and
        // anything else throws.
        if (state != LoadState.Loading) {
          throw M.E_2.t(-1812934382, composer, false)
        }
        composer.startReplaceableGroup(-365105484)
        // For example, a phone in landscape or a tablet in portrait, where orientation is 1, gets
        // 2 columns, and only a tablet with orientation 2 gets 4.
        val columnCount = if (ComposeHelpers.isTablet(configuration) && orientation == 2) 4 else defaultColumns
        val columns = GridCells.Fixed(columnCount)
        val spacing = categoryGridSpacing
        LazyVerticalGrid(
          columns, null, null, PaddingValues(spacing, spacing, spacing, spacing), false,
          Arrangement.spacedBy(spacing), Arrangement.spacedBy(spacing), null, false,
          PlaceholderGridContent(3) as LazyGridScope.() -> Unit, composer, 807078912, 406
        )
        composer.endReplaceableGroup()
      }
    }
  }
}
