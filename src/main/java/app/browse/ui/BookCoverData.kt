package app.browse.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * Coordinate and size data for a book cover.
 *
 * @param book The book to display the cover for
 * @param initialPosition Initial position of the cover on screen
 * @param initialSize Initial size of the cover
 */
data class BookCoverData(
    val book: DalroRelBook,
    val initialPosition: Offset,
    val initialSize: Dp,
    val imageRatio: Double,
)
