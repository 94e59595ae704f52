/*
 * Holds the context menu's state and event streams. The config is read from saved state under
 * "arg_config". When the view model is built, the config decides whether stateFlow follows the
 * repository's load state or emits a single theme flag. UI state, alert events and banner events
 * are exposed as mutable flows.
 */
package app.ixdarix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audiobook2.EbookConsumptionActionHandler
import app.cast2.CastBookController
import contextmenu.ContextMenuConfig
import app.di.holder.DependencyHolder
import app.flow.MappedFlow
import app.playservices.PlayServicesChecker
import app.session.SessionPrefs
import audioplayer.fullscreen.FullScreenPlayerLauncher
import com.jalvolin.domainmodels.FeatureToggles
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import media.browser.WrapperHolder

class ContextMenuViewModel(
    val repository: LoopFlag,
    val savedStateHandle: SavedStateHandle,
    ebookRepository: DependencyHolder,
    val featureToggles: FeatureToggles,
    val navigationEvents: CastBookController,
    val loginStorage: SessionPrefs,
    val libraryService: WrapperHolder,
    val availabilityService: PlayServicesChecker,
    val ebookConsumptionClickHandler: EbookConsumptionActionHandler,
    val openPlayerHelper: FullScreenPlayerLauncher,
) : ViewModel() {

    /**
     * Exposes the constructor's DependencyHolder as a BannerWidthCallback. The openEbook job casts
     * it back to DependencyHolder to reach its reporter.
     */
    val ebookRepository: BannerWidthCallback = ebookRepository

    private val uiState = MutableStateFlow(ContextMenuUiState.Initial)
    val uiStateFlow = uiState

    /**
     * The branch is chosen once, when the view model is built, so a missing config makes
     * construction itself throw. With audio player settings on, stateFlow maps the repository's
     * loadState. Otherwise it emits forceDarkTheme once. Eager sharing starts collecting at once,
     * and readers see false until the first value arrives.
     */
    val stateFlow = if (getConfig().showAudioPlayerSettings) {
        MappedFlow(repository.loadState, 1)
    } else {
        flowOf(getConfig().forceDarkTheme)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    /**
     * This unchecked cast throws ClassCastException when the view model is built if the
     * controller's listener is not a MutableSharedFlow.
     */
    val dialogEvents = navigationEvents
        .listener as MutableSharedFlow<*>

    val alertEvents = MutableSharedFlow<AlertDialogBottomSheetAction>()
    val alertEventsFlow = alertEvents

    val bannerEvents = MutableSharedFlow<BannerEvent>()
    val bannerEventsFlow = bannerEvents

    /**
     * Reads the config under the navigator's "arg_config" key. Every call throws
     * IllegalArgumentException while the config is absent.
     */
    fun getConfig() = savedStateHandle.get<ContextMenuConfig>("arg_config")
        ?: throw IllegalArgumentException("Missing config extras")
}
