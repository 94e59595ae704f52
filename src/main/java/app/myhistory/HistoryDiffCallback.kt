/*
 * Tells DiffUtil how two YearListItem lists differ. areItemsTheSame matches rows by a per-type
 * key, and areContentsTheSame then compares matched rows with ==. Rows of different subtypes never
 * match, and both when expressions have no else branch, so they cover every YearListItem case.
 */
package app.myhistory

import androidx.recyclerview.widget.DiffUtil

class HistoryDiffCallback(
    val items: List<YearListItem>,
    val newItems: java.util.ArrayList<YearListItem>,
    val selectedId: Int?
) : DiffUtil.Callback() {

    override fun getOldListSize() = items.size

    override fun getNewListSize() = newItems.size

    /**
     * With selectedId 2023, two equal YearItems for 2023 still return false, while equal YearItems
     * for 2022 return true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = items[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when (oldItem) {
            is BookItem -> newItem is BookItem && newItem == oldItem
            is MonthItem -> newItem is MonthItem && newItem == oldItem
            // The row of the selected year is always reported as changed so that it is rebound.
            is YearItem -> newItem is YearItem && newItem == oldItem && !(selectedId != null && newItem.year == selectedId)
            is MissingBookItem -> newItem is MissingBookItem && newItem == oldItem
            is ErrorItem -> newItem is ErrorItem && newItem == oldItem
        }
    }

    /**
     * Books are keyed by book id and months by year and month. The other three types are keyed by
     * year alone, so two MissingBookItems of the same year count as the same row.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = items[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when (oldItem) {
            is BookItem -> newItem is BookItem && newItem.historyBook.book.id == oldItem.historyBook.book.id
            is MonthItem -> newItem is MonthItem && newItem.year == oldItem.year && newItem.month == oldItem.month
            is YearItem -> newItem is YearItem && newItem.year == oldItem.year
            is MissingBookItem -> newItem is MissingBookItem && newItem.year == oldItem.year
            is ErrorItem -> newItem is ErrorItem && newItem.year == oldItem.year
        }
    }
}
