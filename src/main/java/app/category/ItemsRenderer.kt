/*
 * Lazy-list item renderer that draws the same category placeholder for every index.
 */
package app.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.booklist.compose.CategoryPlaceholder

val ItemsRenderer: @Composable LazyItemScope.(Int) -> Unit = {
    CategoryPlaceholder()
}
