/*
 * Holds three event streams for a bottom sheet: a preview-button outcome, a BrareTo-button state
 * and a find-next-book click. Each stream exposes a read-only LiveData over a mutable backing
 * field and wraps every value in Event. Each stream starts at its Idle value.
 */
package com.jalvolin.android.brareto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.Book

class BrareToBottomSheetViewModel : ViewModel() {
    enum class PreviewButtonState {
        LoginClicked,
        ClosedClicked,
        Idle
    }

    /**
     * Internal, so other code in the module can post preview outcomes. The Idle seed means a newly
     * active observer receives a value right away, before any click.
     */
    internal val finishPreviewButtonClickedMutable = MutableLiveData<Event<PreviewButtonState>>(Event(PreviewButtonState.Idle))
    val finishPreviewButtonClicked: LiveData<Event<PreviewButtonState>> = finishPreviewButtonClickedMutable

    /**
     * NotYet and Idle are singletons with no data. Done carries the book the action finished with.
     */
    sealed class BrareToButtonState {
        object NotYet : BrareToButtonState()

        object Idle : BrareToButtonState()

        data class Done(
            val book: Book,
        ) : BrareToButtonState()
    }

    /**
     * Private, unlike the other two backing fields, so code outside this class can only observe
     * this stream.
     */
    private val brareToButtonClickedMutable = MutableLiveData<Event<BrareToButtonState>>(Event(BrareToButtonState.Idle))
    val brareToButtonClicked: LiveData<Event<BrareToButtonState>> = brareToButtonClickedMutable

    sealed class FindNextBookClickState {
        object Idle : FindNextBookClickState()

        /**
         * Clicked carries the book the click refers to, so observers need no separate lookup.
         */
        data class Clicked(
            val book: Book,
        ) : FindNextBookClickState()
    }

    internal val findNextBookClickedMutable = MutableLiveData<Event<FindNextBookClickState>>(Event(FindNextBookClickState.Idle))
    val findNextBookClicked: LiveData<Event<FindNextBookClickState>> = findNextBookClickedMutable
}
