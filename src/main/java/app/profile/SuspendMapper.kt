/*
 * Sits between an upstream flow and a downstream collector, and picks a behaviour from the integer
 * kind fixed at construction: kinds 0 to 28 each have a branch, and any other value takes the
 * fallback branch. Most kinds turn entity types into domain objects or lists, some reduce a list
 * to a Boolean, and some drop values of the wrong type or state. Each emit call forwards at most
 * one value to delegate, and an input that fails a kind's cast throws before anything is emitted.
 */
package app.profile

import app.audioplayer.PlayableState
import app.auth.Idle
import app.jaldalix.BookFilterMappers
import app.bookmarks2.Enabled
import app.browse.ui.BookInteractionEvent
import app.cast.CastState
import app.cast2.BookmarkEntity
import app.cast2.EntityMappers
import app.cast2.FinishedBookEntity
import com.jalvolin.userbooks.db.FollowEntity
import app.cast2.NarrationRatingEntity
import app.cast2.RatingEntity
import app.cast2.ReadBookEntity
import app.cast2.SavedBookEntity
import app.collect.ComparatorWrapper
import app.paging.ValidResult
import app.search2.CollapseTransition
import app.search2.SearchResultValid
import app.settings2.SnackbarPreferences
import app.tasks.TaskItem
import app.tasks.TaskStatus
import com.jalvolin.domainmodels.dalrorel.Interest
import app.drararia.InterestAction
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.search.AggregationsInfo
import com.jalvolin.domainmodels.toFollowType
import com.jalvolin.domainmodels.user_books.FinishedBook
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.domainmodels.user_books.ReadBook
import com.jalvolin.domainmodels.user_books.SavedBook
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps or filters each upstream value according to [kind] and forwards the result to [delegate].
 */
class SuspendMapper(
    val delegate: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The list casts check only the List type, not the element type, so a wrong element type fails
     * later, inside map, instead of at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // kind is not validated, so a value outside 0..28 reaches the else branch and its cast.
        when (kind) {
            // Emits false for every value that is not Idle, null included; it never drops values.
            0 -> delegate.emit(value is Idle)
            1 -> {
                // The cast is nullable, so a null profile gives false instead of throwing.
                val profile = value as Profile?
                delegate.emit(profile != null && profile.isActive)
            }
            // Kinds 2, 17, 19, 24, 27 and 28 filter: a value that does not match is skipped, not
            // sent on as null.
            2 -> if (value is BookInteractionEvent) delegate.emit(value)
            3 -> {
                // The cast is non-nullable, so null throws here. Two variants rethrow the
                // throwable they hold into the caller of emit, only b_2 yields a value to forward,
                // and the fourth raises an error.
                val state = value as K1.J_2
                val data = when (state) {
                    is K1.l_2 -> throw state.a
                    is K1.k_2 -> throw state.a
                    is K1.b_2 -> state.a
                    is K1.K_2 -> error(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
                delegate.emit(data)
            }
            4 -> {
                val entity = value as BookmarkEntity?
                delegate.emit(entity?.let { EntityMappers.toBookmark(it) })
            }
            // map keeps order and size, so an empty entity list becomes an empty list.
            5 -> delegate.emit((value as List<BookmarkEntity>).map { EntityMappers.toBookmark(it) })
            6 -> delegate.emit((value as List<FinishedBookEntity>).map { FinishedBook(it.bookId, it.date) })
            7 -> {
                val entity = value as FinishedBookEntity?
                delegate.emit(entity?.let { FinishedBook(it.bookId, it.date) })
            }
            8 -> delegate.emit(
                (value as List<FollowEntity>).map {
                    // The stored type is converted separately for each element.
                    val type = toFollowType(it.type)
                    Follow(it.id, it.name, type)
                }
            )
            9 -> {
                val entity = value as NarrationRatingEntity?
                delegate.emit(entity?.let { NarrationRating(it.bookId, it.rating) })
            }
            10 -> {
                val entity = value as RatingEntity?
                delegate.emit(entity?.let { Rating(it.bookId, it.rating) })
            }
            11 -> delegate.emit((value as List<ReadBookEntity>).map { ReadBook(it.bookId) })
            12 -> {
                val entity = value as ReadBookEntity?
                delegate.emit(entity?.let { ReadBook(it.bookId) })
            }
            13 -> {
                val entity = value as SavedBookEntity?
                delegate.emit(entity?.let { SavedBook(it.bookId, it.date) })
            }
            14 -> delegate.emit((value as List<SavedBookEntity>).map { SavedBook(it.bookId, it.date) })
            15 -> delegate.emit(BookFilterMappers.fromAggregations(value as AggregationsInfo))
            // A null list becomes an empty list, so null never reaches downstream for this kind.
            16 -> delegate.emit(value as List<*>? ?: emptyList<Any?>())
            17 -> if (value is ValidResult) delegate.emit(value)
            18 -> {
                // String resource shown for the cast state, or null for none
                val messageRes = when ((value as CastState).ordinal) {
                    // The branches use the ordinal, so reordering CastState's constants changes
                    // which resource is shown. The fourth constant maps to null, and a fifth would
                    // throw.
                    0 -> 2131952652
                    1 -> 2131952215
                    2 -> 2131952295
                    3 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(messageRes)
            }
            19 -> if (value is Enabled) delegate.emit(value)
            // Emits a sorted copy. sortedWith is stable, so equal elements keep their input order.
            20 -> delegate.emit((value as List<Any?>).sortedWith(ComparatorWrapper(Yg.r_2.W(), 2)))
            // An interest counts when it is flagged as selected or its action is Selected. An
            // empty list gives false.
            21 -> delegate.emit(
                (value as List<Interest>).any { it.isSelected() || it.action == InterestAction.Selected }
            )
            // Keeps the ids of selected interests, in list order.
            22 -> delegate.emit((value as List<Interest>).filter { it.isSelected() }.map { it.id })
            23 -> delegate.emit((value as List<Interest>).any { it.isModified })
            // Only the Expanded and Collapsed transitions pass here, along with valid search
            // results.
            24 -> if (
                value is SearchResultValid ||
                value == CollapseTransition.Expanded ||
                value == CollapseTransition.Collapsed
            ) {
                delegate.emit(value)
            }
            // Emits true while any task is Failed or InProgress, and false for an empty list.
            25 -> delegate.emit(
                (value as List<TaskItem>).any { it.status == TaskStatus.Failed || it.status == TaskStatus.InProgress }
            )
            26 -> delegate.emit((value as List<TaskItem>).any { it.status == TaskStatus.Pending })
            // Only Ready is forwarded. Every other state is dropped.
            27 -> when (value as PlayableState) {
                PlayableState.Ready -> delegate.emit(value)
                else -> Unit
            }
            28 -> if (value == AudioPlaybackState.Playing) delegate.emit(value)
            else -> {
                // A missing key gives null, which is emitted as 0.
                val count: Int? = (value as N1.b_2).b(SnackbarPreferences.countKey)
                delegate.emit(count ?: 0)
            }
        }
    }
}
