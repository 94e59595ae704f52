/*
 * Renders a mixed search result list in one RecyclerView: contributor rows, section headers, book
 * cards, show-more rows and a summary row. getItemViewType maps each SearchItem subtype to a
 * layout id. onCreateViewHolder inflates that layout and builds the matching holder, and
 * onBindViewHolder fills it from the item at that position. Book holders share the
 * VerticalBookListViewModel passed in and are marked attached on bind and detached on recycle.
 * Contributor and show-more clicks go to the click callback passed in.
 */
package com.jalvolin.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.common.databinding.ContributorBinding
import com.jalvolin.common.getDrawableRes
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setTextFromHtml
import com.jalvolin.extensions.visible
import com.jalvolin.search.databinding.SearchResultInformationBinding
import com.jalvolin.search.databinding.SearchShowMoreBinding
import com.jalvolin.user_bookmarks.setupBookClickListeners
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import com.jalvolin.userbooks.ui.VerticalBookViewHolder

class SearchResultAdapter(
    private val verticalBookListViewModel: VerticalBookListViewModel,
    private val searchItemClickedCallback: (SearchItem) -> Unit,
) : ListAdapter<SearchItem, RecyclerView.ViewHolder>(SearchItemDiffCallback()) {
    /**
     * Layout resource ids double as view type ids, so onCreateViewHolder branches on the same
     * constants. Any other SearchItem subtype yields -1, which onCreateViewHolder rejects by
     * throwing IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is NarratorItem, is AuthorItem -> R.layout.contributor
            is HeaderItem -> R.layout.book_list_header_view
            is BookItem -> R.layout.book_card_row
            is ShowMoreItem -> R.layout.search_show_more
            is SearchInformation -> R.layout.search_result_information
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContributorSearchResultViewHolder -> {
                val item = getItem(position)
                // The listener is replaced on every bind and captures the item bound now, so a
                // reused row reports its current item rather than an earlier one.
                holder.itemView.setOnClickListener { holder.searchItemClickedCallback.invoke(item) }

                when (item) {
                    is NarratorItem -> holder.updateWithContributor(item.contributor)
                    is AuthorItem -> holder.updateWithContributor(item.contributor)
                    else -> return
                }
            }

            is HeaderSearchResultViewHolder -> {
                // The cast depends on getItemViewType having mapped this position to the header
                // layout, which only a HeaderItem gets.
                val item = getItem(position) as HeaderItem
                holder.headerTitle.run {
                    // Both when expressions cover every SearchResultType value with no else
                    // branch, so a new type will not compile here until it has a string and an
                    // icon.
                    val stringRes =
                        when (item.type) {
                            SearchResultType.Books -> R.string.general_books
                            SearchResultType.Authors -> R.string.general_contributor_authors
                            SearchResultType.Narrators -> R.string.general_contributor_narrators
                        }
                    text = context.getString(stringRes)
                    val drawableRes =
                        when (item.type) {
                            SearchResultType.Books -> R.drawable.ic_book_20
                            SearchResultType.Authors -> R.drawable.ic_author_20
                            SearchResultType.Narrators -> R.drawable.ic_narrator_20
                        }
                    // The icon goes on the left, and the zeros leave top, right and bottom without
                    // a drawable.
                    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
                }
            }

            is VerticalBookViewHolder -> {
                // Paired with markDetached in onViewRecycled, so each bound book holder is marked
                // attached until it is recycled.
                holder.markAttached()
                val item = getItem(position) as BookItem
                // The browse card configuration is used for every book row in search results.
                holder.bind(item.book, verticalBookListViewModel, BookCardConfiguration.browse)
            }

            is ShowMoreSearchResultViewHolder -> {
                val showMoreItem = getItem(position) as ShowMoreItem
                // A link counts only when actionUrl is both non-null and non-empty.
                val hasShowMoreLink =
                    showMoreItem.actionUrl != null && showMoreItem.actionUrl!!.isNotEmpty()
                with(showMoreItem.showMoreSearchResultCount.count) {
                    // The button is shown only with more than three results and a link. For
                    // example, a count of 3 hides it, while a count of 4 with a non-empty
                    // actionUrl shows it.
                    if (this > 3 && hasShowMoreLink) {
                        holder.binding.showMore.visible()
                        val showMoreResourceId =
                            if (showMoreItem.showMoreSearchResultCount.isCapped) {
                                R.string.segmented_search_show_all_capped
                            } else {
                                R.string.segmented_search_show_all
                            }
                        // The count is passed as the format argument, and isCapped chooses between
                        // the capped and uncapped wording.
                        holder.binding.showMore.text =
                            holder.itemView.context.getString(showMoreResourceId, this)
                    } else {
                        // Both branches set the button's visibility, so a reused holder never
                        // keeps a previous row's state.
                        holder.binding.showMore.gone()
                    }
                }
            }

            is SearchResultInformationViewHolder -> {
                val searchInformationItem = getItem(position) as SearchInformation
                // The query goes through toBoldHtmlString before being formatted into the summary
                // string. The result is then set with setTextFromHtml, so its markup is applied
                // instead of shown as text.
                val resultInfoText =
                    holder.itemView.context.getString(
                        R.string.search_matching_result,
                        searchInformationItem.searchQuery.toBoldHtmlString(),
                    )
                holder.binding.searchResultSummary.setTextFromHtml(resultInfoText)
                // Each count text is built from resources for the current context, then passed
                // through numberToBoldSpannedString before display.
                holder.binding.booksCount.text =
                    searchInformationItem
                        .getBooksCountText(holder.itemView.context.resources)
                        .numberToBoldSpannedString()
                holder.binding.authorsCount.text =
                    searchInformationItem
                        .getAuthorCountText(holder.itemView.context.resources)
                        .numberToBoldSpannedString()
                holder.binding.narratorsCount.text =
                    searchInformationItem
                        .getNarratorCountText(holder.itemView.context.resources)
                        .numberToBoldSpannedString()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only the five layout ids returned by getItemViewType are handled, and anything else
        // throws.
        return when (viewType) {
            R.layout.contributor -> {
                // Passing parent with attachToParent false gives the row the parent's layout
                // params while leaving attachment to RecyclerView.
                val binding =
                    DataBindingUtil
                        .inflate<ContributorBinding>(
                            inflater,
                            R.layout.contributor,
                            parent,
                            false,
                        )

                ContributorSearchResultViewHolder(
                    binding = binding,
                    searchItemClickedCallback = searchItemClickedCallback,
                )
            }

            R.layout.book_list_header_view -> {
                val view = inflater.inflate(R.layout.book_list_header_view, parent, false)

                HeaderSearchResultViewHolder(
                    view = view,
                )
            }

            R.layout.book_card_row -> {
                val bookCardRowBinding = BookCardRowBinding.inflate(inflater, parent, false)
                val viewHolder = VerticalBookViewHolder(bookCardRowBinding)
                // The book is looked up by position when a click happens, not captured here,
                // because one holder is reused for many rows.
                viewHolder.setupBookClickListeners(bookCardRowBinding, verticalBookListViewModel) { pos ->
                    (getItem(pos) as BookItem).book
                }
                viewHolder
            }

            R.layout.search_show_more -> {
                val binding =
                    DataBindingUtil.inflate<SearchShowMoreBinding>(
                        inflater,
                        R.layout.search_show_more,
                        parent,
                        false,
                    )
                // The lambda resolves the ShowMoreItem at click time from the holder's current
                // position.
                ShowMoreSearchResultViewHolder(
                    binding,
                    searchItemClickedCallback,
                    { pos -> getItem(pos) as ShowMoreItem },
                )
            }

            R.layout.search_result_information -> {
                val binding =
                    DataBindingUtil.inflate<SearchResultInformationBinding>(
                        inflater,
                        R.layout.search_result_information,
                        parent,
                        false,
                    )
                SearchResultInformationViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Tried to create ViewHolder with not supported type")
        }
    }

    /**
     * Balances markAttached from onBindViewHolder, so book holders are marked detached once they
     * leave the screen and are recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is VerticalBookViewHolder -> holder.markDetached()
        }
    }

    // Items are never treated as the same, so every list update rebinds all rows.
    class SearchItemDiffCallback : DiffUtil.ItemCallback<SearchItem>() {
        override fun areItemsTheSame(
            oldItem: SearchItem,
            newItem: SearchItem,
        ): Boolean {
            // Because this is always false, DiffUtil never consults areContentsTheSame and treats
            // each update as removals plus insertions.
            return false
        }

        override fun areContentsTheSame(
            oldItem: SearchItem,
            newItem: SearchItem,
        ): Boolean {
            return false
        }
    }

    class HeaderSearchResultViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        /**
         * The title view is looked up once, when the holder is created, and reused on every bind.
         */
        val headerTitle: TextView = view.findViewById(R.id.header_title)
    }

    class ContributorSearchResultViewHolder(
        val binding: ContributorBinding,
        val searchItemClickedCallback: (SearchItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the name and the image resource that getDrawableRes picks for this contributor.
         */
        fun updateWithContributor(contributor: Contributor) =
            binding.run {
                contributorName.text = contributor.name
                contributorImageView.setImageResource(contributor.getDrawableRes())
            }
    }

    class ShowMoreSearchResultViewHolder(
        val binding: SearchShowMoreBinding,
        private val showMoreClickedCallback: (ShowMoreItem) -> Unit,
        private val getShowMoreItem: (Int) -> ShowMoreItem,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.showMore.setOnClickListener {
                // The guard avoids calling getItem with NO_POSITION when the holder has no current
                // adapter position, such as during a pending update or after removal.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    showMoreClickedCallback(getShowMoreItem(adapterPosition))
                }
            }
        }
    }

    /**
     * Holds only the binding, and onBindViewHolder fills all of its text.
     */
    class SearchResultInformationViewHolder(
        val binding: SearchResultInformationBinding,
    ) : RecyclerView.ViewHolder(
            binding.root,
        )
}
