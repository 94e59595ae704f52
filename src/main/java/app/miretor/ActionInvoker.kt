/*
 * Runs one of several two-argument actions picked by actionIndex. Each branch casts target, p1 and
 * p2 to the types it expects, so a wrong pairing throws ClassCastException. The branches cover
 * these actions: toggling a language filter, password login, DalroRel book selection, search
 * result clicks, committing a search suggestion, comparing two book list states, picker selection,
 * playback speed changes, skip-back changes, and a fallback that forwards an index. Most branches
 * update state on the target and send an analytics event through its tracker. Every branch returns
 * Unit, except branch 5, which returns a Boolean.
 */
package app.miretor

import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.PlaybackInputMethod
import app.analytics.SearchSuggestionType
import app.analytics.SkipBackSource
import app.audio.AudioAsset
import app.booklist.BookListState
import booklist.BookListViewModel
import app.browse.ui.DalroRelViewModel
import app.common.replace
import app.compose.screens.SearchBadgeListener
import app.connectivity.ConnectivityMonitor
import app.login2.LoginError
import app.login.LoginFailed
import app.login.LoginInProgress
import app.login2.LoginViewModel
import app.login2.PasswordLoginCoroutine
import app.paging.PagePosition
import app.passwordcheck.PasswordChecker
import app.picker.PickerItem
import app.picker.PickerViewModel
import app.player.PlayerController
import app.preferences.PreferenceStorage
import app.search2.SaveSearchQueryCoroutine
import app.search.SearchMetadata
import app.markers.SearchFocusSection
import app.shared.SharedOutlines
import app.sleeptimer2.SleepTimerType
import app.ui.bottomsheets.ApplyPlayerSettingsSuspend
import app.ui.bottomsheets.AudioPlayerViewModel
import app.ui.components.SpeedChangeMethod
import app.validation.EmailValidator
import com.jalvolin.android.domain.market.Market
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.LoginType
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

// Several two-argument callbacks merged into one class; actionIndex selects which one runs.
class ActionInvoker(val target: Any, val actionIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Any actionIndex outside 0 to 8 falls through to the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (actionIndex) {
            0 -> {
                val language = p1 as Market.Language
                val enabled = p2 as Boolean
                // A default language is ignored: nothing is saved, the selection stays the same
                // and no event is tracked.
                if (!language.isDefault) {
                    val viewModel = target as MireTorViewModel
                    val storage = viewModel.languageSettings.storage as PreferenceStorage
                    // The flag is stored in shared preferences, keyed by the language name.
                    // apply() writes it in the background rather than blocking.
                    val editor = storage.sharedPrefs.edit()
                    editor.putBoolean(language.languageName, enabled)
                    editor.apply()
                    val selectedLanguages = viewModel.selectedLanguages
                    // Enabling appends the language to the list; disabling removes
                    // every equal entry from a copy, so duplicates go too.
                    val list = if (enabled) {
                        selectedLanguages.value + language
                    } else {
                        val remaining = selectedLanguages.value.toMutableList()
                        remaining.removeAll(listOf(language))
                        remaining
                    }
                    selectedLanguages.value = list
                    val languageCode = language.languageCode
                    // The event map keeps insertion order, language_code then enabled, and is
                    // passed to buildEvent together with the schema key and the
                    // toggle_language_filter name.
                    val map = LinkedHashMap<String, Any>()
                    map["language_code"] = languageCode
                    map["enabled"] = enabled
                    val event = SharedOutlines.buildEvent(1, map, "schema_version", "toggle_language_filter", map)
                    viewModel.tracker.track(event)
                }
                Unit
            }
            1 -> {
                val email = p1 as String
                val password = p2 as String
                val viewModel = target as LoginViewModel
                // The offline check runs first, so an offline device reports Offline even when the
                // email or password is malformed.
                if (!(viewModel.loginRepository.connectivity as ConnectivityMonitor).isOnline.value) {
                    viewModel.updateState(LoginFailed(LoginError.Offline, LoginType.Password))
                } else if (EmailValidator.isValid(email) && PasswordChecker(password).score(password) > 0) {
                    // The state becomes LoginInProgress before the login coroutine is launched.
                    viewModel.updateState(LoginInProgress)
                    viewModel.viewModelScope.launch(block = PasswordLoginCoroutine(viewModel, email, password, null))
                } else {
                    viewModel.updateState(LoginFailed(LoginError.InvalidEmailOrPasswordFormat, LoginType.Password))
                }
                Unit
            }
            2 -> {
                val book = p1 as DalroRelBook
                val selected = p2 as Boolean
                val viewModel = target as DalroRelViewModel
                // Retry until the item list is swapped without a concurrent change.
                do {
                    // The loop re-reads the list and looks up the item on every attempt.
                    // compareAndSet only succeeds if items still holds the list read at the start
                    // of that attempt.
                    val items = viewModel.items
                    val previous = items.value
                    // The replacement list swaps this item for a copy whose isSelected equals the
                    // selected argument.
                    val item = viewModel.findItem(book)
                } while (!items.compareAndSet(previous, replace(items.value, item, item.copy(isSelected = selected))))
                Unit
            }
            3 -> {
                val book = p1 as Book
                val badgeTrackingData = p2 as BadgeTrackingData
                val searchResultClickListener = target as SearchBadgeListener
                searchResultClickListener.onBookClick(book, badgeTrackingData)
                Unit
            }
            4 -> {
                val searchSuggestion = p1 as SearchSuggestion
                val position = p2 as Int
                val fragment = target as SearchSuggestionsFragment
                // binding!! throws if the fragment has no binding at this point.
                val searchInput = fragment.binding!!.searchBar.searchInput
                // If the service is missing or is not an InputMethodManager, the keyboard step is
                // skipped and the rest still runs.
                val manager = searchInput.context.getSystemService("input_method") as? InputMethodManager
                if (manager != null) {
                    searchInput.clearFocus()
                    manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
                }
                val searchViewModel = fragment.searchViewModel
                val query = searchSuggestion.value
                // Saving the query runs in the search view model's scope, apart from the
                // navigation steps that follow.
                searchViewModel.viewModelScope.launch(block = SaveSearchQueryCoroutine(null, searchViewModel, query))
                val suggestionValue = searchSuggestion.value
                val actionLink = searchSuggestion.actionLink
                // Focus moves to search results, the paging position resets to (-1, -1, -1), and
                // metadata built from the suggestion's value and action link is published.
                fragment.navigationViewModel.focusSection.value = SearchFocusSection.SearchResult
                val navigationViewModel = fragment.navigationViewModel
                val metadata = SearchMetadata(suggestionValue, actionLink)
                val searchData = navigationViewModel.searchData
                searchData.position.value = PagePosition(-1, -1, -1)
                navigationViewModel.searchMetadata.value = metadata
                val tracker = fragment.tracker
                val input = fragment.binding!!.searchBar.searchInput.text.toString()
                val suggestion = searchSuggestion.value
                // The tracked position is 1-based: the suggestion at index 0 is reported as 1.
                val suggestionPosition = position + 1
                fragment.searchViewModel
                // Unknown suggestions are tracked as BookTitle. Every other type maps to the
                // analytics type of the same name.
                val suggestionType = when (searchSuggestion.suggestionType) {
                    SuggestionsType.BookTitle -> SearchSuggestionType.BookTitle
                    SuggestionsType.Series -> SearchSuggestionType.Series
                    SuggestionsType.Author -> SearchSuggestionType.Author
                    SuggestionsType.Narrator -> SearchSuggestionType.Narrator
                    SuggestionsType.Keyword -> SearchSuggestionType.Keyword
                    SuggestionsType.Category -> SearchSuggestionType.Category
                    SuggestionsType.Unknown -> SearchSuggestionType.BookTitle
                }
                val score = searchSuggestion.score
                val map = LinkedHashMap<String, Any>()
                map["input"] = input
                map["suggestion"] = suggestion
                map["suggestion_position"] = suggestionPosition
                map["suggestion_type"] = suggestionType.value
                map["score"] = score
                tracker.track(SharedOutlines.buildEvent(1, map, "schema_version", "commit_search_suggestion", map))
                Unit
            }
            5 -> {
                val oldState = p1 as BookListState
                val newState = p2 as BookListState
                // Only book and category keys are compared, so two states that differ in other
                // fields count as equal and the result is true.
                val oldBooks = BookListViewModel.bookKeys(oldState.books)
                val newBooks = BookListViewModel.bookKeys(newState.books)
                val oldCategories = BookListViewModel.categoryKeys(oldState.categories)
                val newCategories = BookListViewModel.categoryKeys(newState.categories)
                oldBooks == newBooks && oldCategories == newCategories
            }
            6 -> {
                val index = p1 as Int
                // The PickerItem cast only checks the argument's type. Only the index is stored.
                p2 as PickerItem
                val viewModel = target as PickerViewModel
                viewModel.selectedIndex = index
                Unit
            }
            7 -> {
                val speed = p1 as Float
                val method = p2 as SpeedChangeMethod
                val viewModel = target as AudioPlayerViewModel
                val player = viewModel.player as PlayerController
                // When no audio is current, bookId is null and the book_id key is left out of the
                // event.
                val audio = player.state.currentAudio.value as AudioAsset?
                val bookId = audio?.bookId
                // Ordinal 0 maps to Picker and 1 to Button. Any other ordinal throws
                // NoWhenBranchMatchedException.
                val inputMethod = when (method.ordinal) {
                    0 -> PlaybackInputMethod.Picker
                    1 -> PlaybackInputMethod.Button
                    else -> throw NoWhenBranchMatchedException()
                }
                val map = LinkedHashMap<String, Any>()
                if (bookId != null) {
                    map["book_id"] = bookId
                }
                map["speed"] = speed
                map["input_method"] = inputMethod.value
                // This event is built directly with schema_version 3, not through
                // SharedOutlines.buildEvent.
                map["schema_version"] = 3
                val event = JalvoLinAnalyticsEvent("set_playback_speed", map)
                viewModel.tracker.track(event)
                // Persisting the settings is launched as a coroutine, while the player's speed is
                // set right away on the calling thread.
                viewModel.viewModelScope.launch(block = ApplyPlayerSettingsSuspend(viewModel, speed, null))
                player.setPlaybackSpeed(speed)
                Unit
            }
            8 -> {
                val type = p1 as SleepTimerType
                val duration = p2 as Long
                val fragment = target as SkipBackDialogFragment
                // Skip-back is set with Button as its source and a true flag, and only then is the
                // dialog dismissed.
                fragment.viewModel.setSkipBack(type, duration, SkipBackSource.Button, true)
                SkipBackDialogFragment.dismissDialog(fragment)
                Unit
            }
            else -> {
                // Fallback branch: target must be a Function1<Int, Unit>, and the
                // SpeedChangeMethod argument is only type-checked.
                val index = p1 as Int
                p2 as SpeedChangeMethod
                val onPickerItemSelected = target as Function1<Int, Unit>
                onPickerItemSelected.invoke(index)
                Unit
            }
        }
    }
}
