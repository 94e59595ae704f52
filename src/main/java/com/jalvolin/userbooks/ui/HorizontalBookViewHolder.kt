/*
 * Fills a book card row from a Book, its decorations and a card configuration. bind sets the
 * static parts at once: cover, title or expiry notice, title size and format badges. It then
 * observes the download state and the full decoration with the holder as lifecycle owner, so the
 * offline badge, read checkmark, rating and progress change whenever those streams emit.
 */
package com.jalvolin.userbooks.ui

import androidx.core.content.ContextCompat
import com.jalvolin.android.R
import com.jalvolin.common.databinding.ItemBookCardBinding
import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.decoration.RatingDecoration
import com.jalvolin.downloadmanager.db.hasDownloadedAudioBook
import com.jalvolin.downloadmanager.db.hasDownloadedEBook
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setDrawableStart
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.visible
import org.joda.time.format.DateTimeFormat

class HorizontalBookViewHolder(
    private val binding: ItemBookCardBinding,
) : LifecycleViewHolder(binding.root) {

    fun bind(book: Book, bookDecorationViewModel: BookDecorationViewModel, bookCardConfiguration: BookCardConfiguration) {
        binding.bookCoverBackground.setBackgroundResource(R.drawable.placeholder_blurred_bg)
        // The blurred background is redrawn each time the cover stream emits a URL; until then the
        // placeholder set just above stays.
        binding.bookCover.loadImageLiveData(book.coverUrl).observe(this) { url ->
            binding.bookCoverBackground.blurBackground(url)
        }

        // Earliest unpublish date across all editions, or null when no edition has one.
        val firstExpirationDate = book.editions
            .mapNotNull { edition -> edition.jalvoLinUnpublishDate }
            .sorted()
            .firstOrNull()

        // With an expiry date the card swaps its texts: the author line shows the date in the
        // locale's short format, and the title line shows the expires label in red.
        if (firstExpirationDate != null) {
            binding.bookCardAuthor.text =
                firstExpirationDate.toString(DateTimeFormat.shortDate())
            binding.bookCardTitle.text =
                itemView.context.getString(R.string.general_expires)
            binding.bookCardTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.raspberry_red_dark,
                ),
            )
        } else {
            binding.bookCardAuthor.text = book.getAuthorFormatted(itemView.context)
            binding.bookCardTitle.text = book.title
            binding.bookCardTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.text_on_surface,
                ),
            )
        }

        // A 20-character title gets 13sp, and a title of 19 characters or fewer gets 15sp.
        val textSize = if (book.title.length > 19) 13f else 15f
        binding.bookCardTitle.textSize = textSize

        binding.bookCardBadges.updateBadges(
            hasEbook = book.hasEbook(),
            hasAudioBook = book.hasAudioBook(),
            isInSeries = book.isPartOfSeries()
        )

        bookDecorationViewModel.downloadState(book).observeNonNull(this) {
            binding.bookCardBadges.toggleOfflineBadge(
                isAudiobookDownloaded = it.hasDownloadedAudioBook(),
                isEbookDownloaded = it.hasDownloadedEBook()
            )
        }
        // Resetting these before observing keeps them hidden until a decoration arrives, so values
        // from an earlier bind don't linger on this holder.
        binding.showBookAsRead = false
        binding.bookCardProgress.gone()
        binding.bookCardRating.gone()
        bookDecorationViewModel.decorationProvider.getFullDecoration(book.id).observeNonNull(this) { decoration ->
            if (bookCardConfiguration.showIsReadInfo) {
                // Written only when the configuration asks for it; otherwise it stays at the false
                // set before observing.
                binding.showBookAsRead = decoration.getShowReadCheckmark()
            }

            val ratingDecoration = RatingDecoration(
                decoration.userRating,
                book.bookRating?.averageRating
            )
            // Needs both the configuration flag and getHasRating; if either fails, the rating
            // label is hidden below without its text being updated.
            val shouldShowRating =
                bookCardConfiguration.showRating && ratingDecoration.getHasRating()
            if (shouldShowRating) {
                val rating: String = ratingDecoration.getRatingText()
                binding.bookCardRating.text = rating
                // Red star when the user has rated the book, plain star otherwise.
                binding.bookCardRating.setDrawableStart(
                    if (ratingDecoration.getHasUserRating())
                        R.drawable.ic_star_red_12
                    else R.drawable.ic_star_12,
                )
            }
            binding.bookCardRating.setVisible(shouldShowRating)

            val percentage = decoration.progress?.asRoundedPercentage()
            // A null progress or a value outside 0 to 100, such as 120, hides the label, as does a
            // configuration without showUserProgress.
            if (percentage != null && percentage in 0..100 && bookCardConfiguration.showUserProgress) {
                binding.bookCardProgress.visible()
                binding.bookCardProgress.text =
                    itemView.context.getString(R.string.general_percentage, percentage)
            } else {
                binding.bookCardProgress.gone()
            }
        }
    }
}
