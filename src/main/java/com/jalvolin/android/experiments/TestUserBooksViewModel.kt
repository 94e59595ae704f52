/*
 * Holds a LiveData of UI events, each with a mutable flag that lets an observer act on it once.
 */
package com.jalvolin.android.experiments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TestUserBooksViewModel : ViewModel() {
    internal val _events = MutableLiveData<Event>()

    sealed class Event {
        var hasBeenHandled = false

        data class ContextMenuEvent(val bookId: Int) : Event()
    }
}
