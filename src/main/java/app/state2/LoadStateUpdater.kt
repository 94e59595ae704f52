package app.state2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.state.LoadState
import androidx.compose.runtime.MutableState

/**
 * Will fetch new data and set the result to the given state holder in [invoke]
 *
 * @param source the data source to use to fetch the new data
 */
class LoadStateUpdater<T>(val source: suspend () -> FetchResult<T>) : suspend (MutableState<LoadState<T>>) -> Unit {
    /**
     * Failure becomes Error and Success becomes Success. If source throws, the holder keeps its
     * previous value.
     */
    override suspend fun invoke(stateHolder: MutableState<LoadState<T>>) {
        val result = source()
        val newState = when (result) {
            is FetchFailure -> LoadState.Error(result.throwable)
            is FetchSuccess -> LoadState.Success(result.value)
        }
        stateHolder.value = newState
    }
}
