/*
 * Hilt view model that builds a contributor from navigation arguments in SavedStateHandle and
 * mirrors the repository's contributor flow into a state flow for the screen. Until the repository
 * emits, the result stays Loading with the empty contributor.
 */
package contributor

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.repository.ContributorRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.toContributor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

@HiltViewModel
class ContributorViewModel @Inject constructor(
    private val api: ContributorRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val loadState = mutableStateOf<LoadState>(LoadState.Loading)

    private val _state = MutableStateFlow<ContributorResult>(ContributorResult.Loading(Contributor.EMPTY))
    val contributorResult: MutableStateFlow<ContributorResult> = _state

    init {
        val authorFromAuthorPage = savedStateHandle.get<Book.Contributor>("contributor-argument")
        val userContributor = savedStateHandle.get<String>("contributor-title")
        val url = savedStateHandle.get<String>("contributor-url")
        // A missing id defaults to 0.
        val contributorId = savedStateHandle.get<Int>("contributor-id") ?: 0
        // A contributor passed from the author page takes precedence. Otherwise one is built from
        // the id and title arguments, and the title may be null.
        val contributor = authorFromAuthorPage?.toContributor() ?: Contributor(contributorId, userContributor)

        // Each repository emission replaces the state value. This coroutine ends when the flow
        // completes or viewModelScope is cancelled.
        viewModelScope.launch {
            _state.emitAll(api.contributorFlow(contributor, url))
        }

        viewModelScope.launch {
            api.contributors.collect {
            }
        }
    }
}
