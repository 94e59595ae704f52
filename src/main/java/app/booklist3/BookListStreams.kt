/*
 * Bundles a paging flow of book-list items with a metadata holder.
 */
package app.booklist3

import androidx.paging.PagingData
import dh.w0_2
import kotlinx.coroutines.flow.Flow

internal data class BookListStreams(
    val bookPagingFlow: Flow<PagingData<BookListItem>>,
    val metadataFlow: w0_2<BooklistMetadata?>,
)
