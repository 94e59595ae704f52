/*
 * Image-load callback that sets a shared Boolean state to true once the painter reports success.
 */
package com.jalvolin.android.bookheader

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

private class ImageLoadedSuccessListener(private val imageLoadedSuccessState: MutableState<Boolean>) :
    (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        // This listener never sets the flag back to false, so it stays true after the first
        // success.
        imageLoadedSuccessState.value = true
    }
}
