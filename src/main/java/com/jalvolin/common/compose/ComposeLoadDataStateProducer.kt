/*
 * Turns a suspend request that returns FetchResult into Compose state that starts as
 * LoadState.Loading and is set to Error or Success once the request finishes. The two overloads
 * differ only in when the request runs again: the first runs it once while the call stays in
 * composition, and the second runs it again whenever key changes.
 */
package com.jalvolin.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.jalvolin.common.state.LoadState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess

@Composable
fun <T> produceLoadState(executeRequest: suspend () -> FetchResult<T>): MutableState<LoadState<T>> {
    val loadState = remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    LaunchedEffect(Unit) {
        loadState.value = when (val result = executeRequest()) {
            is FetchFailure -> LoadState.Error(result.throwable)
            is FetchSuccess -> LoadState.Success(result.value)
        }
    }
    return loadState
}

@Composable
fun <T> produceLoadState(
    executeRequest: suspend () -> FetchResult<T>,
    key: Int
): MutableState<LoadState<T>> {
    val loadState = remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    // A new key cancels the running request and starts another, and the state keeps its last value
    // meanwhile instead of going back to Loading.
    LaunchedEffect(key) {
        loadState.value = when (val result = executeRequest()) {
            is FetchFailure -> LoadState.Error(result.throwable)
            is FetchSuccess -> LoadState.Success(result.value)
        }
    }
    return loadState
}
