/*
 * Applies a promo load result to the holder's card. On success it does four things: replaces title
 * and description, tracks the book's downloads for the offline badge, sets the content badges, and
 * wires tap and long-press listeners. It then loads a blurred background and the cover from the
 * book's cover URL. On failure it only installs a tap listener that reports an invalid book id.
 */
package com.jalvolin.dynamiccontent.ui

import androidx.lifecycle.Observer
import com.jalvolin.android.R
import com.jalvolin.api.model.toBook
import com.jalvolin.common.util.image.BlurringUtils
import com.jalvolin.dynamiccontent.api.model.BookPromo
import com.jalvolin.extensions.setTextFromHtml
import com.squareup.picasso.Picasso

internal class BookPromoLoadObserver(private val holder: BaseBookPromo) : Observer<Result<BookPromo>> {

    override fun onChanged(result: Result<BookPromo>) {
        // A null or empty URL shows the dark placeholder without a network load. Otherwise Picasso
        // center-crops the image to 50 by 50 and applies the dark blur transforms.
        fun loadImg(url: String?) {
            val imageView = holder.binding.bookBackground
            if (url.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.placeholder_blurred_dark_bg)
            } else {
                val darkTransforms = BlurringUtils.darkTransforms
                // Builds the blur transform lists when either one is still empty.
                if (darkTransforms.isEmpty() || BlurringUtils.lightTransforms.isEmpty()) {
                    BlurringUtils.init(imageView.context)
                }
                Picasso.get().load(url)
                    .placeholder(R.drawable.placeholder_blurred_dark_bg)
                    .error(R.drawable.placeholder_blurred_dark_bg)
                    .centerCrop()
                    .resize(50, 50)
                    .transform(darkTransforms)
                    .into(imageView)
            }
        }

        if (result.isSuccess) {
            val bookPromo = result.getOrThrow()
            holder.binding.promoDescription.setTextFromHtml(bookPromo.description)
            holder.binding.promoTitle.text = bookPromo.title
            val book = bookPromo.embeddedBook.book?.toBook()

            // Download tracking and badges run only when the promo embeds a book. The click
            // listeners below are set either way and handle a null book themselves.
            book?.apply {
                holder.bookDecorationViewModel.downloadState(book).observeNonNull(
                    holder,
                    BookPromoDownloadFilesListener(holder)
                )

                holder.binding.bookCardBadges.updateBadges(
                    hasEbook = hasEbook(),
                    hasAudio = hasAudioBook(),
                    isPartOfSeries = isPartOfSeries()
                )
            }

            holder.binding.root.setOnClickListener(BookPromoClickListener(holder, book, bookPromo))
            holder.binding.root.setOnLongClickListener(BookPromoLongClickListener(holder, book, bookPromo))

            // With no book, imgUrl is null, so both the background and the cover fall back to
            // placeholders.
            val imgUrl = book?.coverUrl
            loadImg(imgUrl)
            // Crops the cover to its view's outline.
            holder.binding.bookCover.clipToOutline = true
            holder.binding.bookCover.loadCoverImage(imgUrl, R.drawable.ic_placeholder_square)
        } else {
            holder.binding.root.setOnClickListener(InvalidBookIdClickListener(holder))
        }
    }
}
