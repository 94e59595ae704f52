/*
 * Holds reusable lazy-list item lambdas that draw a placeholder for list rows or tabs. The item
 * index they receive is ignored.
 */
package app.booklist.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import placeholder.ListItemPlaceholder

object LazyItemsContent {
  val listItemPlaceholder: @Composable LazyItemScope.(Int) -> Unit = { ListItemPlaceholder() }

  val tabItemPlaceholder: @Composable LazyItemScope.(Int) -> Unit = { TabPlaceholder() }
}
