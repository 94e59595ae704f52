/*
 * Extends the base header view model with the book details state and a flow of SyncStatus values
 * fed by resolveButtonState. bookDetailsViewModel is passed up as the base repository, so header
 * data is observed through it.
 */
package app.bookheader

import androidx.lifecycle.viewModelScope
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import app.bookdetails2.BookDetailsLoading
import app.bookdetails2.BookDetailsViewModel
import app.cast.CastManager
import app.cast2.CastBookController
import app.cast2.DalroRelManager
import app.playservices.PlayServicesChecker
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class BookHeaderViewModel(
    bookDetailsViewModel: BookDetailsViewModel,
    castBookController: CastBookController,
    val userLocalDataSource: UserLocalDataSource,
    audioPlayer: AudioPlayer,
    castManager: CastManager,
    availabilityService: PlayServicesChecker,
    val accessState: DalroRelManager,
    ebookConsumptionActionHandler: EbookConsumptionActionHandler,
) : BaseBookHeaderViewModel(
    bookDetailsViewModel,
    castBookController,
    audioPlayer,
    castManager,
    availabilityService,
    ebookConsumptionActionHandler,
) {

    /**
     * Exposes the book details state with BookDetailsLoading as its value until the first
     * collection brings the real state.
     */
    val bookDetailsState = bookDetailsViewModel.stateFlow
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            BookDetailsLoading
        )

    /**
     * With the default settings there is no replay and no buffer. Each emit suspends until every
     * current subscriber takes the value, and it drops the value when nobody is subscribed.
     */
    val actionChannel = MutableSharedFlow<SyncStatus>()
    val actionEvents: SharedFlow<SyncStatus> = actionChannel

}
