/*
 * Adapts one upstream collector to many small transforms: each value is cast to the type its case
 * expects and then mapped, filtered or replaced by a derived value before it goes to the wrapped
 * collector. The case is fixed when the collector is built, so one instance runs the same branch
 * for every value it receives. A value of the wrong type for the chosen case throws
 * ClassCastException out of emit. Case 20 differs from the rest by forwarding a whole inner flow
 * instead of one value.
 */
package app.bookheader

import Te.n0_2
import action.ActionUpdate
import action.PrimaryAction
import action.SecondaryAction
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.follow.FollowsSuccess
import app.follow.PlaceholderHolder
import bookdetails.BookDetailsState
import bookdetails.BookFound
import bookdetails.BookResult
import bookdetails.EmptyState
import bookdetails.LoadedState
import bookdetails.PartialState
import bookdetails.UpdatedState
import app.booklist6.BookListSortFilterOptions
import booklist.Source
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import com.jalvolin.domainmodels.hasEdition
import com.jalvolin.storage.downloads.db.DownloadFileEntity
import kotlin.math.round
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import mapper.toDownloadFile
import persistence.PassState
import settings.SettingsKeys
import stats.StatsKeys
import status.ReadyStatus
import status.Status

/**
 * Collector that maps or filters each value according to [caseId] before passing it on to [delegate].
 */
class ResumableLambda(
    val delegate: FlowCollector<Any?>,
    val caseId: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The caseId is not range-checked, so any value outside 0 to 28, negatives included, falls
        // into the else branch and is read as skip-time preferences.
        when (caseId) {
            // Emits true when the header's content is null and false otherwise, never the state
            // itself.
            0 -> delegate.emit((value as HeaderState).content == null)
            // Statuses that are not ReadyStatus are dropped, so nothing is emitted for them.
            1 -> if ((value as Status) is ReadyStatus) delegate.emit(value)
            2 -> delegate.emit((value as Preferences)[n0_2.d0("owned_books_sync")])
            // Cases 3 to 5 behave the same and forward only the list size, so an empty list emits
            // 0.
            3 -> delegate.emit((value as List<*>).size)
            4 -> delegate.emit((value as List<*>).size)
            5 -> delegate.emit((value as List<*>).size)
            6 -> {
                val update = value as ActionUpdate
                // Updates carrying any other action are dropped without emitting.
                if (update.action == PrimaryAction || update.action == SecondaryAction) {
                    delegate.emit(value)
                }
            }
            7 -> if (!(value as Book).isPartiallyLoaded) delegate.emit(value)
            8 -> if ((value as Book).hasEdition) delegate.emit(value)
            9 -> {
                val book = when (val state = value as BookDetailsState) {
                    is LoadedState -> state.book
                    is PartialState -> state.book
                    is UpdatedState -> state.book
                    is EmptyState -> null
                }
                // EmptyState yields null here, so nothing is emitted for it.
                if (book != null) delegate.emit(book)
            }
            // Cases 10 and 11 differ only in the number passed to F9.c; sortedWith returns a new
            // list and leaves the incoming list unchanged.
            10 -> delegate.emit((value as List<*>).sortedWith(F9.c(23)))
            11 -> delegate.emit((value as List<*>).sortedWith(F9.c(24)))
            12 -> {
                // The safe cast turns any BookResult other than BookFound into null, which is then
                // skipped.
                val book = ((value as BookResult) as? BookFound)?.book
                if (book != null) delegate.emit(book)
            }
            // Emits true when the active filters differ from the default filtering options.
            13 -> delegate.emit(!(value as BookListSortFilterOptions).activeFilters.hasDefaultFilteringOptions())
            14 -> delegate.emit((value as BookListSortFilterOptions).activeFilters.mireTor.any { it.isEnabled })
            15 -> {
                val options = value as BookListSortFilterOptions
                // A sort counts as active only when one is chosen and options exist, so an empty
                // availableSortOptions list forces false.
                delegate.emit(options.activeSortOption != null && options.availableSortOptions.isNotEmpty())
            }
            16 -> {
                val options = value as BookListSortFilterOptions
                val hasAnyActiveSort = options.activeSortOption != null && options.availableSortOptions.isNotEmpty()
                val hasAnyActiveFilter = options.activeFilters.mireTor.any { it.isEnabled }
                // Repeats the checks from cases 14 and 15 and adds the source: a LOCAL source
                // alone is enough to emit true.
                delegate.emit(options.source == Source.LOCAL || hasAnyActiveSort || hasAnyActiveFilter)
            }
            17 -> delegate.emit((value as List<DownloadFileEntity>).map { it.toDownloadFile() })
            // A null entity stays null and is still emitted, unlike case 21, which drops nulls.
            18 -> delegate.emit((value as DownloadFileEntity?)?.toDownloadFile())
            19 -> delegate.emit((value as List<DownloadFileEntity>).map { it.toDownloadFile() })
            20 -> emitFlow(value as Flow<Any?>)
            21 -> if (value != null) delegate.emit(value)
            22 -> {
                val list = value as List<*>
                // An empty list becomes the placeholder object, and a non-empty list is wrapped as
                // a success.
                delegate.emit(if (list.isEmpty()) PlaceholderHolder else FollowsSuccess(list))
            }
            23 -> {
                // An absent key maps to NOT_SET, which keeps it apart from an explicit false.
                val passed = (value as Preferences)[SettingsKeys.primaryPassedKey]
                delegate.emit(
                    when (passed) {
                        true -> PassState.PASSED
                        false -> PassState.NOT_PASSED
                        null -> PassState.NOT_SET
                    }
                )
            }
            24 -> delegate.emit((value as Preferences)[SettingsKeys.countKey] ?: 0)
            25 -> {
                // Same three-way mapping as case 23, but reads the secondary key.
                val passed = (value as Preferences)[SettingsKeys.secondaryPassedKey]
                delegate.emit(
                    when (passed) {
                        true -> PassState.PASSED
                        false -> PassState.NOT_PASSED
                        null -> PassState.NOT_SET
                    }
                )
            }
            26 -> delegate.emit((value as Preferences)[StatsKeys.countKey] ?: 0)
            27 -> {
                // A missing speed defaults to 1.0. For example, 1.234 scales to 123.4, rounds to
                // 123 and divides back to 1.23.
                val speed = (value as Preferences)[floatPreferencesKey("playback_speed_key")]
                // Round the speed to two decimals
                delegate.emit(round((speed ?: 1.0f) * 100) / 100.0f)
            }
            // The theme flag is false when its key is absent.
            28 -> delegate.emit((value as Preferences)[booleanPreferencesKey("player_color_theme")] ?: false)
            else -> {
                // When their keys are absent, both skip times default to 15 and the linked flag
                // defaults to true.
                val preferences = value as Preferences
                delegate.emit(
                    AudioPlayerSkipTimeOptions(
                        AudioPlayerSkipTime(
                            preferences[intPreferencesKey("player_skip_time_forward")] ?: 15,
                            AudioPlayerSkipTime.Direction.FORWARD
                        ),
                        AudioPlayerSkipTime(
                            preferences[intPreferencesKey("player_skip_time_backward")] ?: 15,
                            AudioPlayerSkipTime.Direction.BACKWARD
                        ),
                        preferences[booleanPreferencesKey("player_skip_time_linked")] ?: true
                    )
                )
            }
        }
    }

    /**
     * emitAll collects the inner flow to completion inside this call, so the outer emit stays
     * suspended until the inner flow finishes.
     */
    suspend fun emitFlow(flow: Flow<Any?>) {
        delegate.emitAll(flow)
    }
}
