/*
 * Sends one fixed analytics event to a BookListCallbacks tracker when invoked, with label choosing
 * which event. Most labels report a BookListType through onItemClick. Labels 2, 3 and 6 instead
 * build an event from a single provider entry and an event name and pass it to onSort. Being a
 * plain () -> Unit, an instance can be handed directly to anything that takes a click callback.
 */
package app.banner

import app.common.CodeHelpers
import app.analytics.BookListCallbacks
import app.analytics.BookListType

class TrackerEventAction(val tracker: BookListCallbacks, val label: Int) : () -> Unit {
    override fun invoke() {
        // Labels 0 to 16 each map to one event; labels 3 and 6 send an identical cancel event.
        when (this.label) {
            0 -> {
                this.tracker.onItemClick(BookListType.UserStatistics)
            }
            1 -> {
                this.tracker.onItemClick(BookListType.Login)
            }
            2 -> {
                // The same single-entry map is passed twice to buildEvent along with the schema
                // key and the event name.
                val map = CodeHelpers.singleEntryMap("provider", "google")
                this.tracker.onSort(CodeHelpers.buildEvent(1, map, "schema_version", "continue_with_openid_authorization", map))
            }
            3 -> {
                val map = CodeHelpers.singleEntryMap("provider", "google")
                this.tracker.onSort(CodeHelpers.buildEvent(1, map, "schema_version", "cancel_openid_authorization", map))
            }
            4 -> {
                this.tracker.onItemClick(BookListType.CreateAccountSuccess)
            }
            5 -> {
                this.tracker.onItemClick(BookListType.CreateAccountTerms)
            }
            6 -> {
                val map = CodeHelpers.singleEntryMap("provider", "google")
                this.tracker.onSort(CodeHelpers.buildEvent(1, map, "schema_version", "cancel_openid_authorization", map))
            }
            7 -> {
                this.tracker.onItemClick(BookListType.CreateAccountForm)
            }
            8 -> {
                this.tracker.onItemClick(BookListType.DalroRelBooks)
            }
            9 -> {
                this.tracker.onItemClick(BookListType.DalroRelSaveBooks)
            }
            10 -> {
                this.tracker.onItemClick(BookListType.DalroRelInterests)
            }
            11 -> {
                this.tracker.onItemClick(BookListType.Inbox)
            }
            12 -> {
                this.tracker.onItemClick(BookListType.RateBook)
            }
            13 -> {
                this.tracker.onItemClick(BookListType.FindNextBook)
            }
            14 -> {
                this.tracker.onItemClick(BookListType.RateFinishedBook)
            }
            15 -> {
                this.tracker.onItemClick(BookListType.PreviewReview)
            }
            16 -> {
                this.tracker.onItemClick(BookListType.SelectKeywordsBook)
            }
            else -> {
                // Any label outside 0 to 16, negatives included, records ReviewBook.
                this.tracker.onItemClick(BookListType.ReviewBook)
            }
        }
    }
}
