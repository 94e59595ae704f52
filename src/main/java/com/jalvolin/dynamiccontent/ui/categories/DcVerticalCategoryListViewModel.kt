/*
 * Holds one untyped event channel and exposes what its events() call returns.
 */
package com.jalvolin.dynamiccontent.ui.categories

import androidx.lifecycle.ViewModel
import events.EventChannel

class DcVerticalCategoryListViewModel : ViewModel() {
    val eventChannel = EventChannel<Any>()
    val events = eventChannel.events()
}
