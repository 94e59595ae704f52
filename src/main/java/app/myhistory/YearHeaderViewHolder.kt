/*
 * A view holder for a year header row that keeps its binding and a callback that takes the year.
 */
package app.myhistory

import androidx.recyclerview.widget.RecyclerView
import app.databinding.books.ProgressItemBindingBase

class YearHeaderViewHolder(
    private val binding: ProgressItemBindingBase,
    private val yearHeaderClickedCallback: (year: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

}
