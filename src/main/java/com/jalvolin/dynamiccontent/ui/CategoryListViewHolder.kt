/*
 * Binds one horizontal category row in two phases: bindLoading sets the tinted header with its
 * click handler and shows the loading view, then loadDataAndBind fetches the row's categories on
 * the IO scheduler and, through LiveData observed with this holder as lifecycle owner, fills a
 * fresh adapter. Scroll position is read through getCurrentScrollState and put back from
 * restoredScrollState once data arrives.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.lifecycle.toLiveData
import com.jalvolin.dynamiccontent.api.model.CategoryItem
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.databinding.DcCategoryHorizontalListBinding
import com.jalvolin.dynamiccontent.getSelfLinkHref
import com.jalvolin.dynamiccontent.ui.categories.HorizontalCategoryListAdapter
import com.jalvolin.extensions.applyTint
import com.jalvolin.extensions.setVisible
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CategoryListViewHolder(
    private val binding: DcCategoryHorizontalListBinding,
    viewModel: DynamicContentViewModel
) : DynamicContentViewHolder(binding.root, viewModel),
    RestorableScrollState {

    override var restoredScrollState: Parcelable? = null

    override fun bindLoading(item: DynamicContent) {
        binding.header.apply {
            text = item.title
            // Colors cycle by row position; with four colors, position 5 takes index 1.
            applyTint(HEADER_COLORS[adapterPosition % HEADER_COLORS.size])
            setOnClickListener {
                viewModel.performAction(
                    CategoryListClickAction(
                        item.getSelfLinkHref(),
                        item.title ?: ""
                    )
                )
            }
        }
        // Dropping the adapter keeps a recycled holder from showing the previous row's items until
        // new data loads.
        binding.categoryList.adapter = null
        binding.loadingView.setVisible(true)
    }

    override fun getCurrentScrollState(): Parcelable? {
        // Null when no layout manager is attached.
        return binding.categoryList.layoutManager?.onSaveInstanceState()
    }

    override fun loadDataAndBind(item: DynamicContent) {
        Timber.d("Load CategoryList: $item")
        viewModel.api.fetchCategories(item.getSelfLinkHref())
            .map { it.categories }
            .onErrorReturn { emptyList() }
            .filter { it.isNotEmpty() }
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .toLiveData()
            .observe(
                this,
                Observer<List<CategoryItem>> { categories ->
                    binding.loadingView.setVisible(false)
                    val adapter = HorizontalCategoryListAdapter(viewModel)
                    binding.categoryList.adapter = adapter
                    adapter.submitList(categories)
                    // Restoration runs only when a state was stored, after the new adapter has
                    // received the list.
                    restoredScrollState?.let { scrollState ->
                        binding.categoryList.layoutManager?.onRestoreInstanceState(scrollState)
                    }
                }
            )
    }
}
