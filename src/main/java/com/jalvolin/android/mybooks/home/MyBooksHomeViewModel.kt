package com.jalvolin.android.mybooks.home

import actions.ActionHandler

import androidx.lifecycle.viewModelScope

import booksdata.MyBooksRepositoryImpl

import com.jalvolin.userbooks.ui.BookDecorationViewModel

import com.jalvolin.common.flow.CombineTransform

import decoration.BookDecorationRepository

import flows.TransformedFlow

import com.jalvolin.android.mybooks.home.MyBooksHomeState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.stateIn

import repository.TranslationsRepository

import app.sync.SyncWorkScheduler

import work.SyncWorkSchedulerImpl

class MyBooksHomeViewModel(
    myBooksRepository: MyBooksRepositoryImpl,
    syncWorkScheduler: SyncWorkScheduler,
    bookDecorationRepository: BookDecorationRepository,
    translationsRepository: TranslationsRepository,
    val bookActionHandler: ActionHandler,
) : BookDecorationViewModel(bookDecorationRepository, translationsRepository) {

    var pageSize = 0
    var pageIndex = 0

    val syncCompleted: Flow<Any?>

    val events = MutableSharedFlow<Any>()
    val eventsFlow = events

    val uiState: StateFlow<MyBooksHomeState>

    init {
        // The cast accepts only SyncWorkSchedulerImpl. Any other SyncWorkScheduler throws
        // ClassCastException when this view model is built.
        val syncState = (syncWorkScheduler as SyncWorkSchedulerImpl).syncState
        // The current sync state is skipped, only later changes pass through.
        syncCompleted = TransformedFlow(TransformedFlow(syncState.drop(1), 21), 22)
        // The combined flow emits only after both the books flow and the sync state have each
        // emitted once. Until then it holds MyBooksHomeState.INITIAL, and upstream runs only while
        // uiState is collected.
        uiState = combine(myBooksRepository.booksFlow, syncState, CombineTransform(4, null))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MyBooksHomeState.INITIAL)
    }
}
