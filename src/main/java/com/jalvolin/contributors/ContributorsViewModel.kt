/*
 * Loads contributors page by page for the paging library, fetching each page synchronously through
 * ContributorsApi and using each response's prev and next hrefs as page keys. Factory hands out
 * the component's view model and falls back to the default factory for any other class.
 * ContributorsDataSource reports how its first load went through the state LiveData. Later page
 * loads only pass items and keys back to their callbacks.
 */
package com.jalvolin.contributors

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PageKeyedDataSource
import com.jalvolin.api.ContributorsApi
import com.jalvolin.api.ContributorsResponse
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Link
import timber.log.Timber

class ContributorsViewModel(
    private val contributorsApi: ContributorsApi,
    val bookListDisplayer: BookListDisplayer
) : ViewModel() {

    interface BookListDisplayer {
        fun showBookList(isbn: String, url: String, fromView: Activity)
    }

    companion object {
        /**
         * Sentinel returned when a fetch throws. loadInitial compares against it by identity (===)
         * to tell a failed call apart from a real empty page.
         */
        val EMPTY_RESPONSE = ContributorsResponse(
            0,
            ContributorsResponse.Embedded(listOf()),
            ContributorsResponse.PagingLinks(
                null,
                Link("", ""),
                null
            )
        )
    }

    class Factory(private val contributorsComponent: ContributorsComponent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                // The cast to T holds because this branch is taken only when modelClass is exactly
                // ContributorsViewModel.
                ContributorsViewModel::class.java -> contributorsComponent.contributorsViewModel()
                else -> super.create(modelClass)
            } as T
        }
    }

    class ContributorsDataSource(
        private val contributorsApi: ContributorsApi,
        private val initialUrl: String
    ) : PageKeyedDataSource<String, Contributor>() {
        /**
         * Starts at OK and is updated with postValue, which, unlike setValue, may be called from a
         * background thread.
         */
        val state = MutableLiveData(State.OK)

        override fun loadInitial(
            params: LoadInitialParams<String>,
            callback: LoadInitialCallback<String, Contributor>
        ) {
            Timber.d("loadInitial $initialUrl")
            val response = try {
                contributorsApi.fetchContributors(initialUrl).execute().body()
            } catch (e: Exception) {
                Timber.d(e, "Got error in loadInitial")
                state.postValue(State.ERROR)
                EMPTY_RESPONSE
            }

            val links = response?.pagingLinks
            val docs = response?.embedded?.contributors ?: emptyList()

            // A thrown error has already posted ERROR, so that case only yields an empty list. A
            // null body or zero contributors posts EMPTY instead.
            val result = if (response === EMPTY_RESPONSE) {
                listOf()
            } else if (docs.isEmpty()) {
                state.postValue(State.EMPTY)
                listOf()
            } else {
                state.postValue(State.OK)
                docs
            }
            // Position 0, with the response's total count so the list can show placeholders
            callback.onResult(
                result,
                0,
                response?.count ?: 0,
                links?.prev?.href,
                links?.next?.href
            )
        }
        override fun loadBefore(
            params: LoadParams<String>,
            callback: LoadCallback<String, Contributor>
        ) {
            Timber.d("loadBefore : ${params.key}")
            val response = try {
                // A failure here yields the sentinel, whose prev link is null, so an empty list
                // and no previous key are passed and backward paging ends. State is left
                // unchanged.
                contributorsApi.fetchContributors(params.key).execute().body()
            } catch (e: Exception) {
                EMPTY_RESPONSE
            }
            val links = response?.pagingLinks

            val result = response?.embedded?.contributors ?: emptyList()
            callback.onResult(result, links?.prev?.href)
        }

        override fun loadAfter(
            params: LoadParams<String>,
            callback: LoadCallback<String, Contributor>
        ) {
            Timber.d("loadAfter : ${params.key}")
            val response = try {
                contributorsApi.fetchContributors(params.key).execute().body()
            } catch (e: Exception) {
                EMPTY_RESPONSE
            }
            val links = response?.pagingLinks

            val result = response?.embedded?.contributors ?: emptyList()
            // The next href becomes the key for the following loadAfter. If it is absent or the
            // call failed, forward paging stops.
            callback.onResult(result, links?.next?.href)
        }
    }

    enum class State {
        OK,
        EMPTY,
        ERROR
    }
}
