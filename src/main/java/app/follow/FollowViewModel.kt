/*
 * Exposes a user's follows as UI state and switches follow status for contributors or series.
 * followingState turns the repository's follow stream into a StateFlow that starts as
 * PlaceholderHolder.unset and lives as long as viewModelScope. followingState2 tracks whether the
 * follow prompt should show: it is filled asynchronously at construction and cleared by
 * dismissFollowPrompt. toggleFollow reads the current isFollowing value to choose a branch and
 * launches the repository add or remove without waiting for it. It also saves a filter event when
 * a URL is present and sends a tracking event named for the action and the follow type.
 */
package app.follow

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.data.UserBooksRepositoryImpl
import app.book.events.BookFilterEvents
import app.book.filters.BookFilterUpdaterStore
import userbooks.sync.work.BookStatus
import app.book.repository.UserBooksRepository
import app.flow.MappedFlow
import app.session.PlayerFeature
import app.session.SessionPrefs
import app.state.TypedHolder
import app.analytics.BookListCallbacks
import app.playback.bookflow.TrackingEvents
import com.jalvolin.domainmodels.Follow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FollowViewModel(
    val userBooksRepository: UserBooksRepository,
    val followRepository: TypedHolder,
    val loginStorage: SessionPrefs,
    val tracker: BookListCallbacks,
) : ViewModel() {
    /**
     * This property and toggleFollow both cast userBooksRepository to UserBooksRepositoryImpl. Any
     * other UserBooksRepository implementation therefore throws ClassCastException while this
     * property is initialised, during construction.
     */
    val followingState: StateFlow<FollowsState> =
        MappedFlow((userBooksRepository as UserBooksRepositoryImpl).follows(), 19).stateIn(
            viewModelScope,
            dh.o0_2.a(),
            PlaceholderHolder.unset
        )

    /**
     * Starts as false, so readers see a hidden prompt until the launched shouldShow check below
     * writes its answer.
     */
    val followingState2 = mutableStateOf(false)

    init {
        // followingState2 reflects the shouldShow answer only after this coroutine has run.
        viewModelScope.launch {
            val shouldShow = followRepository.shouldShow(PlayerFeature.FOLLOW_SERIES)
            followingState2.value = shouldShow
        }
    }

    /**
     * Dismisses the follow prompt and marks it as presented for this feature.
     */
    fun dismissFollowPrompt() {
        followRepository.markPresented(PlayerFeature.FOLLOW_SERIES)
        // Hides the prompt in memory right away, without asking shouldShow again.
        followingState2.value = false
    }

    /**
     * Only a value of exactly true unfollows; any other value follows. Both branches build a
     * Follow from id, displayText and type, with a null displayText replaced, and launch the
     * repository change without awaiting it. If the matching URL is non-null, a filter event is
     * saved under follow.id. A tracking event is sent only for Contributor or Series. Example:
     * following series 42 tracks follow_series with series_id=42 and schema_version=2.
     */
    fun toggleFollow(followActionData: FollowActionData, type: Follow.Type) {
        if (followActionData.isFollowing.value == true) {
            // Destructuring is by position and skips isFollowing and followUrl. Reordering
            // FollowActionData's properties would change what id, displayText and unfollowUrl
            // receive.
            val (_, id, displayText, _, unfollowUrl) = followActionData
            val follow = Follow(id, displayText ?: "", type)
            val repository = userBooksRepository as UserBooksRepositoryImpl
            // The filter save and tracking below run right after this launch, without waiting for
            // removeFollow to finish or checking its result.
            repository.launch { repository.removeFollow(follow) }
            unfollowUrl?.let { unfollowUrl ->
                val updaters = repository.filterUpdaters as BookFilterUpdaterStore
                // The URL fills both string arguments. This branch passes false, while the follow
                // branch passes true.
                updaters.save(
                    BookFilterEvents.create(unfollowUrl, BookStatus.Follow, unfollowUrl, false),
                    follow.id
                )
            }
            // Contributor events carry schema_version 1 and series events carry 2, and Unknown
            // sends nothing. LinkedHashMap keeps the id key ahead of schema_version in the
            // payload.
            when (type) {
                Follow.Type.Contributor -> {
                    val map = LinkedHashMap<String, Any>()
                    map["contributor_id"] = id
                    map["schema_version"] = 1
                    TrackingEvents.track("unfollow_contributor", map, tracker)
                }
                Follow.Type.Series -> {
                    val map = LinkedHashMap<String, Any>()
                    map["series_id"] = id
                    map["schema_version"] = 2
                    TrackingEvents.track("unfollow_series", map, tracker)
                }
                Follow.Type.Unknown -> Unit
            }
        } else {
            val follow = Follow(followActionData.id, followActionData.displayText ?: "", type)
            val repository = userBooksRepository as UserBooksRepositoryImpl
            // As in the unfollow branch, nothing below waits for addFollow to finish.
            repository.launch { repository.addFollow(follow) }
            followActionData.followUrl?.let { followUrl ->
                val updaters = repository.filterUpdaters as BookFilterUpdaterStore
                updaters.save(
                    BookFilterEvents.create(followUrl, BookStatus.Follow, followUrl, true),
                    follow.id
                )
            }
            // Only the follow branch refreshes the book list filters, and it does so while
            // addFollow may still be running.
            repository.updateBookListFilters()

            // The payload has the same shape as in the unfollow branch, but the event names begin
            // with follow_.
            when (type) {
                Follow.Type.Contributor -> {
                    val map = LinkedHashMap<String, Any>()
                    map["contributor_id"] = followActionData.id
                    map["schema_version"] = 1
                    TrackingEvents.track("follow_contributor", map, tracker)
                }
                Follow.Type.Series -> {
                    val map = LinkedHashMap<String, Any>()
                    map["series_id"] = followActionData.id
                    map["schema_version"] = 2
                    TrackingEvents.track("follow_series", map, tracker)
                }
                Follow.Type.Unknown -> Unit
            }
        }
    }
}
