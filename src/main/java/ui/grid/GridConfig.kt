package ui.grid

import E.f0_2

/**
 * Column count for the grid, paired with the padding applied around its content.
 */
data class GridConfig(
    val gridCountColumnCount: Int,
    val contentPadding: f0_2
)
