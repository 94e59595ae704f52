/*
 * Declares the shared outputs a reader publishes through: single-event streams for errors,
 * external links and screen clicks, and mutable LiveData for navigation data, table-of-contents
 * state, media overlay state, landscape preference and page info.
 */
package com.jalvolin.android.quanenex.ui

import androidx.lifecycle.MutableLiveData

import com.jalvolin.android.quanenex.models.PageInfo
import com.jalvolin.android.quanenex.models.ReaderMediaOverlayState
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.SingleLiveEvent
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData

import kotlinx.coroutines.flow.MutableStateFlow

interface QuaneNexLiveDataBridge {
  val errorLiveEvent: SingleLiveEvent<Exception>
  val externalLinkLiveEvent: SingleLiveEvent<String>
  val publicationNavigationMutableLiveData: MutableLiveData<ReaderPublicationNavigationData>
  val tableOfContentsInfoMutableLiveData: MutableLiveData<TableOfContentsInfo>
  val readerMediaOverlayStateMutableLiveData: MutableLiveData<ReaderMediaOverlayState>
  /**
   * Each Boolean arrives wrapped in an Event rather than as a bare value.
   */
  val shouldPreferLandscapeModeMutable: MutableLiveData<Event<Boolean>>
  val screenClickLiveEvent: SingleLiveEvent<Pair<Double, Double>>
  val pageInfoMutableLiveData: MutableLiveData<PageInfo>
  /**
   * Unlike the LiveData fields, this is a StateFlow, so it always holds a current value that
   * coroutines can read or collect.
   */
  val readerMediaOverlayErrorMutable: MutableStateFlow<Boolean>
}
