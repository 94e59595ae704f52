/*
 * Holds a book row's binding, view model and click callbacks for its listeners to reach, plus two
 * day-and-month formatters in the default locale, one with abbreviated and one with full month
 * names.
 */
package com.jalvolin.myhistory

import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.myhistory.databinding.ItemHistoryBookCardRowBinding
import java.text.SimpleDateFormat
import java.util.Locale

class BookViewHolder(
    val viewModel: MyHistoryViewModel,
    val binding: ItemHistoryBookCardRowBinding,
    val bookClickedCallback: (BookItem) -> Unit,
    val bookLongClickCallback: (BookItem) -> Unit
) : LifecycleViewHolder(binding.root) {

    val dateFormat = SimpleDateFormat("d MMM", Locale.getDefault())
    val accessibilityDateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

}
