/*
 * Renders one promoted book inside a dynamic content list, loading its data from the promo
 * endpoint named by the item's self link. While the promo is loading, has failed, or comes back
 * empty, a skeleton placeholder is shown. Once the promo is loaded, its book's decoration state is
 * collected and the promo data is passed to the item with a click listener that forwards read,
 * listen, save or remove, tap and long-press actions to the view model's click helper. An activity
 * result launcher is registered up front so that the read flow can report back through it.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.SkeletonBookPromoItem
import com.jalvolin.dynamiccontent.ui.compose.ConsumableBookPromoClickListener
import com.jalvolin.dynamiccontent.ui.compose.ConsumableBookPromoData
import com.jalvolin.dynamiccontent.ui.compose.ConsumableBookPromoItem
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.jalvolin.domainmodels.userbookstate.UserBookState
import kotlinx.coroutines.launch
import kotlin.text.trim

@Composable
fun ConsumableBookPromoSection(
    item: DynamicContentItem,
    dynamicContentViewModel: DynamicContentViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel
) {
    // Read through delegation, so each change of load state recomposes the section; the fetch is
    // keyed on item.selfLinkUrl.
    val loadBookState by produceLoadState {
        dynamicContentViewModel.dynamicContentRepository.promoRemoteDataSource.fetchBookPromo(
            item.selfLinkUrl
        )
    }

    val clickHelper = dynamicContentViewModel.clickHelper
    // The hosting activity is captured once and shared by the result callback and every click
    // handler below.
    val activity = LocalContext.current.requireActivity()
    // Registered on every composition path, before any branch, so the launcher exists when
    // onReadClicked hands it to the click helper.
    val activityLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                val result = it

                if (result.resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK result is forwarded to the handler, together with the
                    // activity and the full result; any other result code is dropped.
                    prepareBookConsumptionViewModel.prepareConsumptionNavigationHandler.showPrepareQuaneNexError(
                        activity = activity,
                        result = result
                    )
                }
            }
        )

    AndroidTheme {
        // Binding the state to a local val gives the when branches one stable value to test.
        when (val loadState = loadBookState) {
            is LoadState.Error,
            is LoadState.Loading -> {
                // Error and Loading share the skeleton, so a failed fetch looks the same as one
                // still in progress.
                SkeletonBookPromoItem()
            }
            // A successful fetch without a promo keeps the skeleton too.
            is LoadState.Success -> if (loadState.item == null) SkeletonBookPromoItem() else {
                // The null check in the branch condition guarantees this non-null assertion cannot
                // throw.
                val bookPromo = loadState.item!!

                // Null when the promo has no book, so the item receives no decoration data;
                // collectAsState is only called when a book exists.
                val decorationState = bookPromo.book?.let { book ->
                    bookDecorationViewModel.bookCardDecorationStateFlow(
                        book = book,
                        bookCardConfiguration = BookCardConfiguration.consumableBookPromo
                    ).collectAsState()
                }

                // The description is parsed as legacy-mode HTML and flattened to trimmed plain
                // text, so "<b>New</b> " becomes "New", and a null description becomes an empty
                // string. The ebook and audiobook flags are false when there is no book.
                ConsumableBookPromoItem(
                    bookPromoData =
                    ConsumableBookPromoData(
                        title = bookPromo.title,
                        description =
                        HtmlCompat
                            .fromHtml(
                                bookPromo.description ?: "",
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            .toString()
                            .trim()
                            .toString(),
                        hasEbook = bookPromo.book?.hasEbook() ?: false,
                        hasAudioBook = bookPromo.book?.hasAudioBook() ?: false,
                        book = bookPromo.book,
                        bookCardDecorationData = decorationState
                    ),
                    clickListener = object : ConsumableBookPromoClickListener {
                        override fun onReadClicked(book: Book) {
                            // Only reading passes the launcher, so only this flow can return
                            // through the onResult callback above.
                            clickHelper.readBookClicked(
                                activity = activity,
                                book = book,
                                launcher = activityLauncher,
                                prepareBookConsumptionViewModel = prepareBookConsumptionViewModel
                            )
                        }

                        override fun onListenClicked(book: Book) {
                            // Listening gets no launcher, so any outcome of this flow never
                            // reaches the result callback.
                            clickHelper.listenToBookClicked(
                                activity = activity,
                                book = book,
                                prepareBookConsumptionViewModel = prepareBookConsumptionViewModel
                            )
                        }

                        override fun onSaveOrRemoveClicked(
                            book: Book,
                            userBookState: UserBookState
                        ) {
                            // The save or remove call runs in the activity's lifecycle scope, so
                            // it is cancelled if that activity is destroyed.
                            activity.lifecycleScope.launch {
                                clickHelper.saveOrRemoveBookClicked(
                                    activity = activity,
                                    state = userBookState,
                                    book = book
                                )
                            }
                        }

                        // A null book makes the tap a no-op. The item's tags and tracking id are
                        // passed along for list tracking.
                        override fun onBookClicked(book: Book?) {
                            book?.let {
                                clickHelper.bookClicked(
                                    activity = activity,
                                    book = book,
                                    showDislike = false,
                                    tags = item.tags,
                                    listTrackingId = item.trackingId
                                )
                            }
                        }

                        // This handler differs from a plain tap only in passing showDislike as
                        // true.
                        override fun onBookLongClicked(book: Book?) {
                            book?.let {
                                clickHelper.bookClicked(
                                    activity = activity,
                                    book = book,
                                    showDislike = true,
                                    tags = item.tags,
                                    listTrackingId = item.trackingId
                                )
                            }
                        }
                    }
                )
            }
            else -> {
                // Other states render nothing
            }
        }
    }
}
