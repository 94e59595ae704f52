/*
 * Compares two history item lists for DiffUtil. Identity is type plus year, year and month, or
 * book id; contents use data-class equality.
 */
package com.jalvolin.myhistory

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val items: List<MyHistoryItem>, private val newItems: List<MyHistoryItem>, private val toggledYear: Int?): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return items.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = items[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Error and missing-book items match on year alone, so two of them in the same year are
        // treated as one item.
        return when(oldItem){
            is MonthItem -> newItem is MonthItem && (newItem.year == oldItem.year) && (newItem.month == oldItem.month)
            is YearItem -> newItem is YearItem && (newItem.year == oldItem.year)
            is BookItem -> newItem is BookItem && (newItem.historyBook.book.id == oldItem.historyBook.book.id)
            is ErrorItem -> newItem is ErrorItem && (newItem.year == oldItem.year)
            is MissingBookItem -> newItem is MissingBookItem && (newItem.year == oldItem.year)
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = items[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The toggled year's header always reports changed content so DiffUtil rebinds it: with
        // toggledYear Y, the Y YearItem differs even when equal.
        return when(oldItem){
            is MonthItem -> newItem is MonthItem && newItem == oldItem
            is YearItem -> newItem is YearItem && newItem == oldItem && newItem.year != toggledYear
            is BookItem -> newItem is BookItem && newItem == oldItem
            is ErrorItem -> newItem is ErrorItem && newItem == oldItem
            is MissingBookItem -> newItem is MissingBookItem && newItem == oldItem
        }
    }

}
