/*
 * Row holder keeping the month header binding so its views can be set.
 */
package com.jalvolin.myhistory

import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.myhistory.databinding.ItemHistoryMonthHeaderBinding

class MonthHeaderViewHolder(val binding: ItemHistoryMonthHeaderBinding): RecyclerView.ViewHolder(binding.root)
