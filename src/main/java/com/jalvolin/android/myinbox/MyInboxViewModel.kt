/*
 * Keeps the inbox screen's state in flows. inboxState starts as InboxLoading and is read through
 * inboxStateFlow. inboxItems combines networkState through CombineTransform with a stream shared
 * in viewModelScope, which e0_2 builds from a CachePolicy and an InboxFetcher.
 */
package com.jalvolin.android.myinbox

import android.support.v4.media.session.e0_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.domainmodels.inbox.InboxItem

import common.CachePolicy
import com.jalvolin.common.flow.CombineTransform

import inboxui.InboxLoaded
import inboxui.InboxLoading
import inboxui.InboxReloadCallback

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

import timber.log.Timber

import com.jalvolin.common.network.NetworkChangeDetector

import repository.InboxFetcher
import repository.InboxRepository

import sharing.shareInScope

class MyInboxViewModel(
    val inboxRepository: InboxRepository,
    val networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    val loadingState = MutableStateFlow(emptyList<Any>())
    val networkState = MutableStateFlow(emptyList<Any>())

    val inboxEvents = MutableSharedFlow<Any>()
    /**
     * Exposes the same MutableSharedFlow, not a read-only view.
     */
    val inboxEventsFlow = inboxEvents

    val inboxState = MutableStateFlow<Any>(InboxLoading)
    val inboxStateFlow = inboxState.asStateFlow()

    val inboxItems = combine(
        e0_2(
            CachePolicy(30, 5, 30),
            InboxFetcher(inboxRepository, InboxReloadCallback(this)),
        ).c.shareInScope(viewModelScope),
        networkState,
        CombineTransform(5, null),
    )

    /**
     * Replaces an InboxLoaded state with a new one whose items lack inboxItem; any other state,
     * such as InboxLoading, is logged as an error and left unchanged.
     */
    fun removeItem(inboxItem: InboxItem) {
        val state = inboxState
        var value: Any? = state.value
        if (value !is InboxLoaded) {
            Timber.e("value of MutableStateFlow: $value is not of expected type")
            value = null
        }
        // This is null only after the type check failed, so nothing is written then.
        val currentInbox = value as InboxLoaded? ?: return
        state.value = InboxLoaded(currentInbox.items - inboxItem)
    }
}
