/*
 * Small composables for book list items. They cover a book cover scaled by a size multiplier, a
 * primary button that asks its source to retry, and a full-width loading row with a centred
 * spinner.
 */
package app.browse.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import components.ActionButton
import styles.ButtonVariant
import theme.appColors

@Composable
fun BoxScope.DalroRelItemContent(
    dalroRelBook: DalroRelBook,
    sizeMultiplier: Float
) {
    dalroRelBook.book.showCover(
        padding = sizeMultiplier
    )
}

@Composable
fun LazyItemScope.ActionButtonItem(
    padding: Dp,
    source: v3.c
) {
    // The label comes from a string resource, and each click calls retry on the source passed in.
    ActionButton(
        modifier = Modifier.padding(padding),
        text = stringResource(2131952295),
        variant = ButtonVariant.Primary,
        onClick = { source.retry() }
    )
}

@Composable
fun LazyItemScope.LoadingItem(
    height: Dp,
    backgroundColor: Color?
) {
    // Falls back to the theme's background colour when no colour is passed. The fixed height gives
    // the row its size, so the spinner sits in its middle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor ?: appColors().background)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
