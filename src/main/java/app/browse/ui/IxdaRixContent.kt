/*
 * Shows a book's title above a row of two icon buttons. The left button has a close icon and calls
 * onDislikeClicked, and the right has a heart icon and calls onLikeClicked.
 */
package app.browse.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import com.jalvolin.domainmodels.Book

@Composable
fun IxdaRixContent(
    book: Book,
    sizeMultiplier: Float,
    decorationData: State<BookDensity?>,
    onLikeClicked: () -> Unit,
    onDislikeClicked: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // sizeMultiplier is passed as the title's padding, and the density state is passed through
        // unchanged.
        book.showTitle(
            padding = sizeMultiplier,
            target = decorationData
        )
        Row {
            IconButton(onClick = onDislikeClicked) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
            IconButton(onClick = onLikeClicked) {
                Icon(imageVector = Icons.Default.Favorite, contentDescription = null)
            }
        }
    }
}
