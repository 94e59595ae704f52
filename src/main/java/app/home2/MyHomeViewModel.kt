/*
 * Exposes the home screen's data as StateFlows shared in viewModelScope: the current profile, an
 * offline flag, numeric values from downloads, owned books, my books and collections, owned
 * editions, and the download error state. Each flow holds a fixed starting value until its source
 * first emits. Navigation events go out through refreshFlow. Only authInteractor, homeRepository,
 * networkChangeDetector and featureToggles are kept as fields; the other constructor arguments are
 * used only while the flows are built.
 */
package app.home2

import D3.D_2
import Ee.b_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.book.repository.CurrentProfileUpdater
import app.book.repository.UserBooksRepository
import app.book.repository.UserInteractionManager
import app.dispatch3.OwnedEditionsSync
import app.download.DownloadManagerImpl
import app.network2.NetworkStatusMonitor
import app.owned.OwnedEditionsQueryCallable
import app.owned.local.OwnedEditionsLocalDataSource
import app.owned.local.OwnedEditionsTransform
import com.jalvolin.domainmodels.FeatureToggles
import dh.l0_2
import dh.o0_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MyHomeViewModel(
    private val authInteractor: AuthManager,
    private val homeRepository: CurrentProfileUpdater,
    userInteractionManager: UserInteractionManager,
    downloadManager: DownloadManagerImpl,
    userBooksRepository: UserBooksRepository,
    private val networkChangeDetector: NetworkStatusMonitor,
    private val featureToggles: FeatureToggles,
    ownedEditionsSync: OwnedEditionsSync,
) : ViewModel() {
    private val stateMutableFlow = MutableStateFlow(emptyList<Any>())
    /**
     * Holds null until the repository's current profile first emits.
     */
    val stateFlow = homeRepository.currentProfile.stateIn(viewModelScope, o0_2.a(), null)

    init {
        // Created but never used
        MutableSharedFlow<Any>()
    }

    /**
     * Created with no replay or buffer, so an emit with no collector is dropped, and with
     * collectors it suspends until each has received the value; callers see only the read-only
     * SharedFlow.
     */
    private val _refreshFlow = MutableSharedFlow<MyHomeEvent>()
    val refreshFlow: SharedFlow<MyHomeEvent> = _refreshFlow
    val offlineFlow = homeRepository.offline.stateIn(viewModelScope, o0_2.a(), false)
    /**
     * Each of these numeric flows reads 0 until its source emits.
     */
    val downloadsFlow = CountingFlow(downloadManager.downloadsStore.observeDownloads(), 0)
        .stateIn(viewModelScope, o0_2.a(), 0)
    val ownedBooksFlow = CountingFlow(userBooksRepository.observeOwnedBooks(), 1)
        .stateIn(viewModelScope, o0_2.a(), 0)
    val myBooksFlow = CountingFlow(userBooksRepository.observeMyBooks(), 2)
        .stateIn(viewModelScope, o0_2.a(), 0)
    val collectionsFlow = userInteractionManager.counter.stateIn(viewModelScope, o0_2.a(), 0)
    val ownedEditionsFlow = run {
        // The cast throws ClassCastException if the sync's data source is any other
        // implementation.
        val dao = (ownedEditionsSync.localDataSource as OwnedEditionsLocalDataSource).dao
        // Observes every row of the owned editions table
        val query = D_2.c(0, "SELECT * FROM owned_editions_table")
        val tables = arrayOf("owned_editions_table")
        // The editions flow is tied to the owned_editions_table name.
        val editions = b_2.x(dao.database, tables, OwnedEditionsQueryCallable(dao, query, 0))
        l0_2.y(
            OwnedEditionsVisibilityMapper(this@MyHomeViewModel, null),
            l0_2.y(OwnedEditionsTransform(2, null), editions),
        ).stateIn(viewModelScope, o0_2.a(), featureToggles.isSingleSalesEnabled())
    }
    /**
     * combine emits only after both LiveData sources have produced a value, so the state stays
     * ErrorState.NoErrors until then.
     */
    val downloadStatusFlow = combine(
        downloadManager.downloadStatus.asFlow(),
        downloadManager.downloadErrors.asFlow(),
        ErrorStateCombiner(3, 0, null),
    ).stateIn(viewModelScope, o0_2.a(), ErrorState.NoErrors)
}
