/*
 * Feeds a RecyclerView with paged DynamicContent rows, picking a layout and a view holder for each
 * content type. getItemViewType defers to StatefulPagingListAdapter and maps item types to layout
 * IDs only when the base returns -1. onCreateViewHolder switches on those same IDs and falls back
 * to the base for anything else. Binding runs bindLoading, then a scroll-state restore, then
 * loadDataAndBind. Recycling saves nested scroll state into a position-keyed SparseArray, which
 * the next bind of that position reads back.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvolin.android.R
import com.jalvolin.common.databinding.FragmentHorizontalBookListBinding
import com.jalvolin.common.rating.InAppReview
import com.jalvolin.common.ui.StartEndPaddingDecoration
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.api.model.DynamicContentType
import com.jalvolin.dynamiccontent.databinding.DcBookPromoBinding
import com.jalvolin.dynamiccontent.databinding.DcBookTopListBinding
import com.jalvolin.dynamiccontent.databinding.DcBrowseButtonBinding
import com.jalvolin.dynamiccontent.databinding.DcCategoryHorizontalListBinding
import com.jalvolin.dynamiccontent.databinding.DcConsumableBookPromoBinding
import com.jalvolin.dynamiccontent.databinding.DcSeriesPromoBinding
import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt
import com.jalvolin.dynamiccontent.ui.reviewprompt.ReviewPrompt
import com.jalvolin.dynamiccontent.ui.util.StatefulPagingListAdapter
import com.jalvolin.userbooks.ui.BookDecorationViewModel

import timber.log.Timber

/**
 * These are only passed on to the holders built in onCreateViewHolder; viewModel also goes to the
 * base adapter.
 */
class DynamicContentAdapter(
    private val bookDecorationViewModel: BookDecorationViewModel,
    private val viewModel: DynamicContentViewModel,
    private val reviewPrompt: ReviewPrompt,
    private val inAppReview: InAppReview
) : StatefulPagingListAdapter<DynamicContent, DynamicContentViewHolder<DynamicContent>>(DtoWithIdDiffCallback(), false, viewModel) {

    /**
     * Nested scroll state per adapter position, written in onViewRecycled and read in
     * onBindViewHolder; entries are only overwritten, never removed.
     */
    private val nestedScrollPositions = SparseArray<Parcelable>()

    override fun getItemViewType(position: Int): Int {
        val superViewType = super.getItemViewType(position)
        // The base adapter returns -1 for regular content items
        if (superViewType != -1) return superViewType

        // getItem may return null; the ?. calls then give a null type, which maps to -1 below.
        val item = getItem(position)
        Timber.d("DynamicContentType: ${item?.type}")
        // Layout IDs double as view types, so onCreateViewHolder can switch on the same constants.
        return when (item?.type) {
            DynamicContentType.BOOK_LIST -> R.layout.fragment_horizontal_book_list
            DynamicContentType.SINGLE_BOOK_TOP_LIST -> R.layout.dc_book_top_list
            DynamicContentType.BOOK_PROMO -> R.layout.dc_book_promo
            DynamicContentType.CONSUMABLE_BOOK_PROMO -> R.layout.dc_consumable_book_promo
            DynamicContentType.CATEGORY_LIST -> R.layout.dc_category_horizontal_list
            DynamicContentType.REVIEW_PROMPT -> R.layout.dc_review_prompt
            DynamicContentType.SERIES_PROMO -> R.layout.dc_series_promo
            DynamicContentType.TOPIC_BROWSE_BUTTON -> R.layout.dc_browse_button
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: DynamicContentViewHolder<DynamicContent>, position: Int) {
        Timber.d("onBindViewHolder for ${holder.javaClass.simpleName}")

        // markAttached runs on every bind, including types left to the base, and pairs with
        // markDetached in onViewRecycled.
        holder.markAttached()
        // View type 42 is bound by the base adapter; every other type is bound here, and only when
        // its item is non-null.
        if (getItemViewType(position) != 42) {
            getItem(position)?.let { item ->
                holder.bindLoading(item)
                if (holder is RestorableScrollState) {
                    // SparseArray.get returns null when nothing was saved for this position, so a
                    // first bind passes null to the holder.
                    val scrollPosition = nestedScrollPositions.get(holder.adapterPosition)
                    holder.setRestoredScrollState(scrollPosition)
                }
                holder.loadDataAndBind(item)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicContentViewHolder<DynamicContent> {
        val inflater = LayoutInflater.from(parent.context)
        // The result of the whole when, including the holder from the base adapter, is cast to the
        // adapter's holder type.
        return when (viewType) {
            R.layout.fragment_horizontal_book_list -> {
                Timber.d("Created view holder for BookList")
                BookListViewHolder(FragmentHorizontalBookListBinding.inflate(inflater, parent, false), viewModel, bookDecorationViewModel)
            }
            R.layout.dc_book_top_list -> {
                Timber.d("Created view holder for BookTopList")
                val binding = DcBookTopListBinding.inflate(inflater, parent, false)
                val padding = parent.resources.getDimensionPixelSize(R.dimen.dc_margin_medium)
                // Decorations are added once at creation rather than on bind, so rebinding a
                // recycled holder does not stack extra padding.
                binding.bookList.addItemDecoration(StartEndPaddingDecoration(padding, padding))
                BookTopListViewHolder(binding, viewModel, bookDecorationViewModel)
            }
            R.layout.dc_book_promo -> {
                Timber.d("Created view holder for BookPromo")
                BookPromoViewHolder(DcBookPromoBinding.inflate(inflater, parent, false), bookDecorationViewModel, viewModel)
            }
            R.layout.dc_consumable_book_promo -> {
                Timber.d("Created view holder for ConsumableBookPromo")
                ConsumableBookPromoViewHolder(DcConsumableBookPromoBinding.inflate(inflater, parent, false), bookDecorationViewModel, viewModel)
            }
            R.layout.dc_category_horizontal_list -> {
                Timber.d("Created view holder for CategoryList")
                val binding = DcCategoryHorizontalListBinding.inflate(inflater, parent, false)
                val topPadding = parent.resources.getDimensionPixelSize(R.dimen.dc_margin_small)
                // Unlike the top list, this passes 0 as the first padding argument and the small
                // margin as the second.
                binding.categoryList.addItemDecoration(StartEndPaddingDecoration(0, topPadding))
                CategoryListViewHolder(binding, viewModel)
            }
            R.layout.dc_series_promo -> {
                Timber.d("Created view holder for SeriesPromo")
                SeriesPromoViewHolder(DcSeriesPromoBinding.inflate(inflater, parent, false), viewModel)
            }
            R.layout.dc_review_prompt -> {
                Timber.d("Created view holder for ReviewPrompt")
                // No layout is inflated here: the holder's view is a DcReviewPrompt built in code,
                // and dc_review_prompt only serves as the view type.
                ReviewPromptViewHolder(
                    DcReviewPrompt(parent.context, reviewPrompt = reviewPrompt, inAppReview = inAppReview),
                    viewModel
                )
            }
            R.layout.dc_browse_button -> {
                Timber.d("Created view holder for BrowseButton")
                BrowseButtonViewHolder(DcBrowseButtonBinding.inflate(inflater, parent, false), viewModel)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        } as DynamicContentViewHolder<DynamicContent>
    }

    override fun onViewRecycled(holder: DynamicContentViewHolder<DynamicContent>) {
        holder.markDetached()
        if (holder is RestorableScrollState) {
            // The state is stored under the position the holder had when it was recycled, before
            // super.onViewRecycled runs.
            nestedScrollPositions.put(holder.adapterPosition, holder.currentScrollState)
        }
        super.onViewRecycled(holder)
    }
}
