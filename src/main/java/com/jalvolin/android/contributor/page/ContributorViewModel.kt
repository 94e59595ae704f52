/*
 * Builds one contributor's page state from the navigation arguments in SavedStateHandle and from
 * the contributors repository. The init block makes a Contributor from those arguments and starts
 * fetch. fetch may first publish the books the argument already carries, then replaces the state
 * with the repository's result or error. A second coroutine watches state and moves loadState to
 * Success once state is no longer Loading.
 */
package com.jalvolin.android.contributor.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.toContributor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.ContributorsRepository

class ContributorViewModel(
    private val contributorsRepository: ContributorsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val loadState: MutableState<LoadState> = mutableStateOf(LoadState.Loading)

    private val _state =
        MutableStateFlow<ContributorResult>(value = ContributorResult.Loading(Contributor.EMPTY))
    val state = _state

    init {
        savedStateHandle.apply {
            val contributor = get<Book.Contributor>("contributor-argument")
            val contributorTitle = get<String>("contributor-title")
            val imageUrl = get<String>("contributor-url")
            val contributorId = get<Int>("contributor-id") ?: 0
            // A full contributor argument wins over the separate id and title; without it, a
            // missing id becomes 0.
            val contributorRegular = contributor?.toContributor() ?: Contributor(
                contributorId,
                contributorTitle
            )
            fetch(contributorRegular, imageUrl)
        }
        viewModelScope.launch {
            state.collect { result ->
                if (result !is ContributorResult.Loading) {
                    // Error counts here too, so loadState becomes Success on the first result of
                    // either kind and is never set back to Loading.
                    loadState.value = LoadState.Success
                }
            }
        }
    }

    private fun fetch(contributor: Contributor, imageUrl: String?) {
        viewModelScope.launch {
            // A contributor that already carries books is shown at once as a search result while
            // the repository call below runs; that state is then overwritten by the outcome of the
            // call.
            if (contributor.books.isNullOrEmpty().not()) {
                _state.update {
                    ContributorResult.Success(
                        contributor.copy(
                            imageUrl = imageUrl,
                            isSearchResult = true
                        )
                    )
                }
            }
            val result =
                contributorsRepository.getContributorInfo(
                    contributorId = contributor.id,
                    contributorName = contributor.name
                )
            result
                .onSuccess { response ->
                    val finalResult =
                        response.copy(imageUrl = contributor.imageUrl ?: imageUrl)
                    // The response's imageUrl is always replaced: the contributor's own url wins,
                    // and the navigation url is used only when that is null.
                    _state.update { ContributorResult.Success(finalResult) }
                }
                .onFailure { _state.update { ContributorResult.Error(exception = it) } }
        }
    }
}
