/*
 * Cancels any Picasso request on its ImageView once no active observer remains.
 */
package com.jalvolin.extensions

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.squareup.picasso.Picasso

class LoadedImageLiveData(private val imageView: ImageView) : MutableLiveData<String>() {
  override fun onInactive() {
    Picasso.get().cancelRequest(imageView)
  }
}
