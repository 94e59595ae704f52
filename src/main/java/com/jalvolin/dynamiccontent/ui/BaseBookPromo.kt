/*
 * Binds a book promo card in two stages. First, bindLoading fills the title and description from
 * the DynamicContent item, sets placeholder images, then calls the subclass hook. Next,
 * loadDataAndBind fetches the full promo from the item's self link on the IO scheduler. Each
 * outcome goes to BookPromoLoadObserver, which fills in the real data.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View
import androidx.lifecycle.LiveDataReactiveStreams
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.databinding.DcBookPromoViewBinding
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

abstract class BaseBookPromo(
    rootView: View,
    val binding: DcBookPromoViewBinding,
    val bookDecorationViewModel: BookDecorationViewModel,
    viewModel: DynamicContentViewModel
) : DynamicContentViewHolder(rootView, viewModel) {

    /**
     * Runs last in bindLoading, after the shared fields and placeholders are set.
     */
    abstract fun setupSpecificItemBinding(dynamicContent: DynamicContent)

    override fun bindLoading(item: Any) {
        item as DynamicContent
        binding.promoTitle.text = item.title
        binding.promoDescription.text = item.description
        binding.bookBackground.setImageResource(R.drawable.placeholder_blurred_bg)
        binding.bookCover.setImageResource(R.drawable.ic_placeholder_square)

        setupSpecificItemBinding(item)
    }

    override fun loadDataAndBind(item: Any) {
        item as DynamicContent
        Timber.d("Load BookPromo: $item")
        // The !! throws NullPointerException when the item has no self link.
        item.getSelfLinkHref()!!.let { url ->
            // Load errors are delivered as a failed Result instead of terminating the stream
            val flowable = viewModel.api.loadBookPromo(url)
                .map { Result.success(it) }
                .onErrorReturn { Result.failure(it) }
                .toFlowable()
                .subscribeOn(Schedulers.io())
            // The holder is passed as lifecycle owner, so the promo load is observed only while
            // the holder's lifecycle is active.
            LiveDataReactiveStreams.fromPublisher(flowable)
                .observe(this, BookPromoLoadObserver(this))
        }
    }
}
