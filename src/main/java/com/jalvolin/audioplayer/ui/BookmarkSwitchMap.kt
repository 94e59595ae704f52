/*
 * Maps the now-playing asset to its bookmarks LiveData by isbn. An asset with no isbn gets a new
 * LiveData that holds no value.
 */
package com.jalvolin.audioplayer.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Map for bookmark LiveData. */
internal class BookmarkSwitchMap(private val fragment: FullScreenPlayerFragment) :
  Function<AudioAsset?, LiveData<*>> {

  override fun apply(asset: AudioAsset?): LiveData<*> {
    val isbn = asset?.isbn
    return if (isbn != null) {
      fragment.userBookmarksViewModel.userBookmarks(isbn)
    } else {
      MutableLiveData<Any?>()
    }
  }
}
