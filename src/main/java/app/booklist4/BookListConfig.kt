package app.booklist4

import android.os.Parcelable
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import kotlinx.parcelize.Parcelize

/**
 * What a book list screen shows: the list at bookCollectionUrl, under title, with its cards set up
 * by bookCardConfiguration. BookListActivity reads it from the "bookListConfig" extra.
 */
@Parcelize
data class BookListConfig(
    val title: String?,
    val bookCollectionUrl: String,
    val collectionType: CollectionType,
    val bookCardConfiguration: BookCardConfiguration,
    val listTrackingId: String? = null,
) : Parcelable
