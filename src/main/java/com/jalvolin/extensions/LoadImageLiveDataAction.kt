/*
 * A callback object that posts its URL to LoadedImageLiveData when invoked, and ignores a null
 * URL.
 */
package com.jalvolin.extensions

class LoadImageLiveDataAction(
    private val url: String?,
    private val liveData: LoadedImageLiveData,
) : () -> Unit {
    override fun invoke() {
        if (url != null) {
            liveData.postValue(url)
        }
    }
}
