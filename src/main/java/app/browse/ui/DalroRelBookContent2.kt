package app.browse.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * Shows only the title, with no like or dislike buttons, unlike DalroRelBookWithActions.
 */
@Composable
fun BoxScope.DalroRelBookContent2(
    dalroRelBook: DalroRelBook,
    sizeMultiplier: Float,
    data: State<BookDensity?>
) {
    dalroRelBook.book.showTitle(
        padding = sizeMultiplier,
        target = data
    )
}
