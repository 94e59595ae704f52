/*
 * Binds a series promo card in two phases. bindLoading first fills it from the content item alone.
 * loadDataAndBind then fetches the promo on the IO scheduler and wraps success or failure in a
 * Result. It observes that Result as LiveData tied to the holder's lifecycle, so the views are
 * only touched on the main thread while the holder is active. Each result also swaps the card's
 * click listener between the series action and the error action.
 */
package com.jalvolin.dynamiccontent.ui

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.extensions.bindAuthorString
import com.jalvolin.dynamiccontent.databinding.DcSeriesPromoBinding
import com.jalvolin.dynamiccontent.getSelfLinkHref
import com.jalvolin.dynamiccontent.loadSeriesCoverImage
import com.jalvolin.extensions.setVisible
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SeriesPromoViewHolder(
    val binding: DcSeriesPromoBinding,
    viewModel: DynamicContentViewModel,
) : DynamicContentViewHolder(binding.root, viewModel) {

    /**
     * Author and book count are cleared, not just left alone, so a recycled holder never shows
     * them from an earlier item while the promo loads.
     */
    override fun bindLoading(item: DynamicContent) {
        binding.run {
            promoName.text = item.title
            authorName.text = null
            description.text = item.description
            image.setImageResource(R.drawable.placeholder_blurred_bg)

            bookCount.text = null
            bookCount.setVisible(false)
        }
    }

    override fun loadDataAndBind(item: DynamicContent) {
        Timber.d("Load SeriesPromo: $item")
        val url = item.getSelfLinkHref()
        // Wrap success and error into a Result so the observer handles both
        val flowable = viewModel.api.loadSeriesPromo(url)
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .toFlowable()
            .subscribeOn(Schedulers.io())
        // fromPublisher subscribes only while the LiveData has an active observer, and observe
        // uses this holder as lifecycle owner, so delivery stops once that lifecycle ends.
        LiveDataReactiveStreams.fromPublisher(flowable)
            .observe(this, Observer { result ->
                result.onSuccess {
                    val series = it.embeddedSeries.series
                    val seriesLink = series?.links?.self?.href
                    // The series and its self link are both required because the click action
                    // carries the link. Without them, the views keep their loading-state values
                    // and a tap sends the error action.
                    if (series == null || seriesLink == null) {
                        Timber.w("Missing link to result: ${it.title}")
                        binding.root.setOnClickListener(SeriesPromoErrorClickListener(this))
                        return@onSuccess
                    }

                    val res = itemView.resources

                    binding.root.setOnClickListener(SeriesPromoClickListener(this, seriesLink, series))

                    binding.image.loadSeriesCoverImage(it.imageUrl, R.drawable.placeholder_blurred_bg)

                    val authors = series.authors
                    val authorName = authors?.firstOrNull()
                    // Only the first author's name is passed, together with the total author
                    // count. For example, three authors give the first name and 3. A null author
                    // list or an empty one leaves the author text null.
                    val authorString = if (authors != null && authorName != null) {
                        itemView.context.bindAuthorString(authorName, authors.size)
                    } else {
                        null
                    }

                    binding.authorName.text = authorString
                    binding.description.text = it.description
                    // A missing count is treated as 0. The quantity string is still formatted for
                    // 0, but the line is hidden because only counts above 0 are shown.
                    val bookCount = series.count ?: 0
                    binding.bookCount.text = res.getQuantityString(R.plurals.general_number_of_books, bookCount, bookCount)
                    binding.bookCount.setVisible(bookCount > 0)

                    binding.promoName.text = it.title
                }
                // A failed load leaves the loading-state text in place and only makes taps report
                // an error.
                result.onFailure {
                    binding.root.setOnClickListener(SeriesPromoErrorClickListener(this))
                }
            })
    }
}
