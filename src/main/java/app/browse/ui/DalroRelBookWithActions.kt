package app.browse.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

@Composable
fun BoxScope.DalroRelBookWithActions(
    book: DalroRelBook,
    sizeMultiplier: Float,
    data: State<BookDensity?>,
    onLikeClicked: (DalroRelBook) -> Unit,
    onDislikeClicked: (DalroRelBook) -> Unit
) {

    // Each callback is wrapped so the button reports this DalroRelBook rather than the inner
    // Book shown.
    IxdaRixContent(
        book = book.book,
        sizeMultiplier = sizeMultiplier,
        decorationData = data,
        onLikeClicked = { onLikeClicked(book) },
        onDislikeClicked = { onDislikeClicked(book) }
    )
}
