package com.jalvolin.android.bookheader

import androidx.lifecycle.viewModelScope
import com.jalvolin.android.bookheader.repository.BookHomeResult
import com.jalvolin.android.bookheader.repository.HomeBookHeaderRepository
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The home screen's book header: the book being read (or else the newest saved one), with the
 * header state from BaseBookHeaderViewModel.
 */
class BookHomeHeaderViewModel(
    repository: HomeBookHeaderRepository,
    bookActionClickHelper: BookActionClickHelper,
    val userLocalDataSource: UserLocalDataSource,
    audioPlayer: JalvoLinAudioPlayer,
    castManager: CastManager,
    availabilityService: AvailabilityService,
) : BaseBookHeaderViewModel(
    repository,
    bookActionClickHelper,
    audioPlayer,
    castManager,
    availabilityService,
) {
    /**
     * Subscribes to the repository at construction and keeps collecting until viewModelScope
     * ends. Readers see Loading until the first result arrives.
     */
    val loadBookStateFlow: StateFlow<BookHomeResult> =
        repository.loadBookFlow.stateIn(viewModelScope, SharingStarted.Eagerly, BookHomeResult.Loading)
}
