/*
 * Carries the values for one book promo entry, including its colour, an optional decoration state
 * and its position in a list.
 */
package app.book

import androidx.compose.runtime.State
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

data class BookPromoData(
    val title: String,
    val description: String?,
    val book: Book?,
    val renderColor: DynamicContentItem.RenderColor,
    val bookCardDecorationState: State<MutableList<Int>?>?,
    val position: Int,
)
