package com.jalvolin.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.jalvolin.common.state.LoadState
import com.jalvolin.domain.FetchResult

@Composable
fun produceLoadState(executeRequest: suspend () -> FetchResult<Any>): MutableState<LoadState<Any>> {
    // remember keeps the same state holder across recompositions, so the result written by the
    // effect survives them.
    val loadState = remember { mutableStateOf<LoadState<Any>>(LoadState.Loading) }
    // Keyed on Unit, the request runs once while this call stays in the composition; recomposition
    // never repeats it.
    LaunchedEffect(Unit) {
        loadState.value = when (val result = executeRequest()) {
            is FetchResult.Failure -> LoadState.Error(result.throwable)
            is FetchResult.Success -> LoadState.Success(result.value)
        }
    }
    return loadState
}

@Composable
fun produceLoadState(
    executeRequest: suspend () -> FetchResult<Any>,
    key: Int
): MutableState<LoadState<Any>> {
    val loadState = remember { mutableStateOf<LoadState<Any>>(LoadState.Loading) }
    // A new key cancels any running request and starts another, but the state is not reset to
    // Loading, so the previous result stays until the new one arrives.
    LaunchedEffect(key) {
        loadState.value = when (val result = executeRequest()) {
            is FetchResult.Failure -> LoadState.Error(result.throwable)
            is FetchResult.Success -> LoadState.Success(result.value)
        }
    }
    return loadState
}
