/*
 * Row holder keeping the missing-books binding so its views can be set.
 */
package com.jalvolin.myhistory

import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.myhistory.databinding.ItemHistoryMissingBooksRowBinding

class MissingBookViewHolder(val binding: ItemHistoryMissingBooksRowBinding) : RecyclerView.ViewHolder(binding.root)
