/*
 * Holds a book row's binding, the view model and the click and long-click callbacks. It also holds
 * two date formats in the device's default locale.
 */
package app.myhistory

import app.dialog.LifecycleViewHolder
import app.databinding.books.ItemBookBindingBase
import java.text.SimpleDateFormat
import java.util.Locale

class BookViewHolder(
    private val viewModel: MyHistoryViewModel,
    private val binding: ItemBookBindingBase,
    private val bookClickedCallback: (book: BookItem) -> Unit,
    val bookLongClickCallback: (book: BookItem) -> Unit
) : LifecycleViewHolder(binding.root) {

    /**
     * In English, the short form gives a day and an abbreviated month, such as 5 Mar, and the long
     * form gives the full month, such as 5 March.
     */
    private val shortDateFormat = SimpleDateFormat("d MMM", Locale.getDefault())
    private val longDateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

}
