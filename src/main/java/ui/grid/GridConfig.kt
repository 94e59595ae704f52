/*
 * Pairs a grid's column count with the padding around its content.
 */
package ui.grid

import androidx.compose.foundation.layout.PaddingValues

data class GridConfig(
    val gridCountColumnCount: Int,
    val contentPadding: PaddingValues
)
