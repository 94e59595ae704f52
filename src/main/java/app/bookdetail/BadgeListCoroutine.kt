/*
 * Runs one of four unrelated suspending combiners, chosen by kind. Each branch casts receiver and
 * both arguments to the types it needs, so a mismatched kind or argument fails with
 * ClassCastException. Results come back as Any?, and callers must cast them. Kind 0 builds the
 * badges section; the other kinds pick between or compare their two inputs.
 */
package app.bookdetail

import app.badges.iconRes
import app.bookdetails.sections.UiBadge
import app.bookdetails.sections.UiBadgesSectionData
import app.booklist4.BookListViewModel2
import app.booklist6.BookListSortFilterOptions
import app.audioplayer.AudioPlayerFacade
import app.discovery.BooksByBadgeRoute
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.badge.UserBadge
import app.state5.H_2
import app.state5.x_2
import app.state5.y_2

/**
 * Suspending two-argument combiners, selected by [kind].
 */
class BadgeListCoroutine(
    private val kind: Int,
    private val receiver: Any,
) {
    suspend operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Badges section built from the book's badges and the user's badges.
            0 -> {
                // The list cast is unchecked at runtime; a null list is allowed and adds no
                // badges.
                val userBadges = (p1 as List<UserBadge>?)
                val book = (p2 as Book)
                val viewModel = (receiver as BookDetailsViewModel)
                // Book badges link to a discovery route built from their id, while user badges
                // below reuse their own booksUrl; both lists drop items whose translated label is
                // empty.
                val bookBadges = book.badges.map { badge ->
                    UiBadge(
                        id = badge.id,
                        label = viewModel.translationsRepository
                            .getTranslationOrReport(key = badge.translationKey),
                        type = badge.type,
                        iconRes = badge.iconRes,
                        link = viewModel.discoveryRepository.booksUrl(
                            route = BooksByBadgeRoute(
                                badgeId = badge.id
                            )
                        ),
                    )
                }.filter { it.label.isNotEmpty() }
                val userBadgeItems = userBadges?.map { userBadge ->
                    UiBadge(
                        id = userBadge.badge.id,
                        label = viewModel
                            .translationsRepository
                            .getTranslationOrReport(key = userBadge.badge.translationKey),
                        type = userBadge.badge.type,
                        iconRes = userBadge.badge.iconRes,
                        link = userBadge.booksUrl,
                    )
                }?.filter { it.label.isNotEmpty() } ?: emptyList()
                // Book badges come first in the concatenation, and sortedWith is stable, so on
                // equal priority they stay ahead of user badges.
                val sortedList = (bookBadges + userBadgeItems).sortedWith(PriorityComparator())
                // Returns null rather than an empty section when nothing survives the filters.
                if (sortedList.isEmpty()) null else UiBadgesSectionData(sortedList)
            }
            // AudioPlayerFacade current-player picker.
            1 -> {
                val local = (p1 as Any)
                val remote = (p2 as Any)
                val audioPlayerFacade = (receiver as AudioPlayerFacade)
                // Compares the current player by equals against localPlayer; any other current
                // player yields remote.
                if (audioPlayerFacade.getCurrentPlayer() == audioPlayerFacade.localPlayer) local else remote
            }
            // BookListViewModel2 sort-option change check.
            2 -> {
                val activeSortOption = (p1 as String)
                val bookListSortFilterOptions = (p2 as BookListSortFilterOptions)
                val viewModel2 = (receiver as BookListViewModel2)
                // True only when the wishlist setting is on and the option differs, e.g. "title"
                // against an active "date"; with the setting off the result is always false.
                viewModel2.settings.wishlist.value && activeSortOption != bookListSortFilterOptions.activeSortOption
            }
            // Keeps whichever of the two hints takes priority for the load type.
            else -> {
                val old = (p1 as y_2)
                val new = (p2 as y_2)
                val loadType = (receiver as H_2)
                // && binds tighter than ||, so new wins when new.a is greater, or when the two are
                // equal and x_2.c returns true for the b values and the load type; e.g. an a of 3
                // against 2 keeps new, and 2 against 3 keeps old.
                val isNewerPage = new.a > old.a || new.a >= old.a && x_2.c(
                    new.b, old.b, loadType
                )
                if (isNewerPage) new else old
            }
        }
    }
}
