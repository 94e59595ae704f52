package com.jalvolin.dynamiccontent

import androidx.lifecycle.MutableLiveData
import com.jalvolin.dynamiccontent.paging.NetworkState
import retrofit2.Call
import retrofit2.HttpException
import timber.log.Timber

/**
 * Runs the call on the calling thread (the paging fetch thread) and hands the body to onSuccess.
 * A failed or empty response gives the exception instead.
 */
private fun <T> Call<T>.load(onSuccess: (T) -> Unit, onError: (Exception) -> Unit) {
    try {
        val response = execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onSuccess(body)
        } else {
            onError(HttpException(response))
        }
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * The first page: InitialLoading while it loads, then Success or Failed.
 */
fun <T> MutableLiveData<NetworkState>.loadWithInitialNetworkState(call: Call<T>, onSuccess: (T) -> Unit) {
    postValue(NetworkState.InitialLoading)
    call.load(
        onSuccess = {
            postValue(NetworkState.Success)
            onSuccess(it)
        },
        onError = { postValue(NetworkState.Failed(it)) },
    )
}

/**
 * A following page: Paging while it loads, then Success or PagingFailed.
 */
fun <T> MutableLiveData<NetworkState>.loadWithPaginatedNetworkState(call: Call<T>, onSuccess: (T) -> Unit) {
    postValue(NetworkState.Paging)
    call.load(
        onSuccess = {
            postValue(NetworkState.Success)
            onSuccess(it)
        },
        onError = { postValue(NetworkState.PagingFailed(it)) },
    )
}

/**
 * A load that reports no state; a failure is only logged.
 */
fun <T> Call<T>.loadWithoutNetworkState(onSuccess: (T) -> Unit) {
    load(onSuccess = onSuccess, onError = { Timber.w(it, "Load failed") })
}
