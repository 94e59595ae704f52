/*
 * Produces Compose state for a book card's decoration. The state starts with every field null and
 * is updated as the user's state for that book streams in. The producer builds a load config from
 * the card configuration and asks the view model's user-book-state source for a flow. It wraps
 * that flow with the card data, view model and configuration. It collects the result only while
 * the lifecycle is at least STARTED, passing each value to a BannerEvent built over the
 * produce-state scope.
 */
package app.books.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.book.card.BookCardBadges
import app.book.card.BookCardDecorationData
import app.contextmenu.ContextMenuViewModel
import app.contextmenu.UserBookStateFlow
import app.ui.compose.BannerEvent
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import kotlinx.coroutines.flow.flowOn

@Composable
fun rememberBookDecoration(
    bookCardData: BookCardData,
    bookDecorationViewModel: ContextMenuViewModel,
    configuration: BookCardConfiguration
): State<BookCardDecorationData> {
    // This is read during composition because the producer block is not composable and cannot read
    // a CompositionLocal itself.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The state is keyed only on bookCardData, so a change to it cancels and restarts the
    // producer. A new view model or configuration alone does not restart it, and the running flow
    // keeps the old ones.
    return produceState(
        initialValue = BookCardDecorationData(
            bookCover = null,
            bookStatus = null,
            bookPrice = null,
            publishedDate = null,
            authorsName = null,
            listenAbility = null,
            bookCardBadges = BookCardBadges(null, null, null),
            userRating = null,
            isActionable = null
        ),
        key1 = bookCardData
    ) {
        val loadUserBookStateConfig = LoadUserBookStateConfig.fromBookCardConfiguration(configuration)
        val userBookStateFlow = bookDecorationViewModel.userBookStateSource.observeUserBookState(bookCardData.book, loadUserBookStateConfig)
        val userBookStateFlow2 = UserBookStateFlow(userBookStateFlow, bookCardData, bookDecorationViewModel, configuration)
        // flowWithLifecycle cancels collection below STARTED and collects again from the start
        // once the lifecycle returns to STARTED. flowOn moves only the upstream work into the
        // context given by ah.M_2.a.
        userBookStateFlow2
            .flowOn(ah.M_2.a)
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(BannerEvent(this, 1))
    }
}
