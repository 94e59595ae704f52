package com.jalvolin.dynamiccontent.ui.categories

import androidx.lifecycle.ViewModel
import eventbus.EventChannel

/**
 * Holds only an event channel and exposes its flow for collectors.
 */
class DcVerticalCategoryListViewModel : ViewModel() {
    val eventChannel = EventChannel()
    val events = eventChannel.eventFlow()
}
