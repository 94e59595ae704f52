/*
 * Builds the item lambda for a lazy tab row. For each index it looks up the tab text, marks it
 * selected when the index equals selectedTabIndex, and draws a padded TabItem with a
 * position-aware accessibility description. An index outside tabs throws.
 */
package app.booklist.compose

import com.jalvolin.android.R

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tab.TabItem

fun TabItemsContent(
  selectedTabIndex: Int,
  onTabButtonClicked: (Int) -> Unit,
  tabs: List<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  val position = tabs[index]
  val isSelected = selectedTabIndex == index
  Box(modifier = Modifier.padding(horizontal = 4.dp)) {
    // The description gets the tab text, a one-based position and the tab count; for example,
    // index 0 of three tabs passes 1 and 3.
    val contentDescription = stringResource(
      R.string.jalvolin_tablist_a11y_x_of, position, index + 1,
      tabs.size
    )
    // Keyed on index and callback, so a new click action is built only when either one changes;
    // clicking reports the zero-based index.
    val onClick = remember(index, onTabButtonClicked) {
      TabSelectAction(index, 0, onTabButtonClicked)
    }
    TabItem(
      text = position,
      contentDescription = contentDescription,
      isSelected = isSelected,
      onClick = onClick
    )
  }
}
