package com.jalvolin.android.bookheader

import androidx.lifecycle.viewModelScope

import com.jalvolin.common.util.AvailabilityService

import base.BookHeaderViewModel

import cast.CastManager

import consumption.ConsumptionStateRepository

import com.jalvolin.domain.consumption.EbookConsumptionActionHandler

import header.BookHeaderSource
import header.HeaderLoading

import home.HomeHeaderSettings

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

import com.jalvolin.audioplayer.client.AudioPlayer

import com.jalvolin.domain.datasource.local.UserLocalDataSource

class BookHomeHeaderViewModel(
    bookHeaderSource: BookHeaderSource,
    consumptionStateRepository: ConsumptionStateRepository,
    private val userLocalDataSource: UserLocalDataSource,
    audioPlayer: AudioPlayer,
    castManager: CastManager,
    availabilityService: AvailabilityService,
    private val homeHeaderSettings: HomeHeaderSettings,
    ebookConsumptionActionHandler: EbookConsumptionActionHandler,
) : BookHeaderViewModel(
          bookHeaderSource,
          consumptionStateRepository,
          audioPlayer,
          castManager,
          availabilityService,
          ebookConsumptionActionHandler,
  ) {

    /**
     * Subscribes to the source at construction and keeps collecting until viewModelScope ends.
     * Readers see HeaderLoading until the first state arrives.
     */
    val headerState =
            bookHeaderSource
                    .state
                    .stateIn(viewModelScope, SharingStarted.Eagerly, HeaderLoading)

    /**
     * Has no replay or buffer, so emit suspends until subscribers take the event, and events
     * emitted with no subscriber are lost.
     */
    private val _headerEvents = MutableSharedFlow<Any>()
    val headerEvents = _headerEvents
}
