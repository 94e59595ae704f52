/*
 * Gathers the dependencies the home-screen widget needs and acts as a CoroutineScope on the given
 * dispatcher. dataFlow maps each bookmark store emission to a WidgetAction through the book
 * repository. The job and action classes read this controller's public fields. When the feature
 * check passes at construction, startCollecting launches the book-state watcher and the playback
 * watcher.
 */
package app.bookmarks4

import android.content.Context
import app.analytics.BookListCallbacks
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.audioplayer.client.AudioPlayer
import audio.route.AudioRouteMonitor
import app.audiobook2.BookSynchronizer
import app.book.repository.BookRepository
import app.data.BookmarkStore
import app.audiobook.ReaderSyncService
import app.storage.BookmarkStoreImpl
import app.widget.FeatureModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ConsumptionWidgetController(
    bookmarkStore: BookmarkStore,
    readerSyncService: ReaderSyncService,
    bookRepository: BookRepository,
    context: Context,
    dispatcher: CoroutineDispatcher,
    analytics: BookListCallbacks,
    player: AudioPlayer,
    audioRouteMonitor: AudioRouteMonitor,
) : CoroutineScope {
    /**
     * The sync service is exposed as a BookSynchronizer so that ListenToBookAction can pass it to
     * listenToBook.
     */
    val bookState: BookSynchronizer = readerSyncService
    val bookRepository: BookRepository = bookRepository
    val context: Context = context
    val dispatcher: CoroutineDispatcher = dispatcher
    val analytics: BookListCallbacks = analytics
    val player: AudioPlayer = player
    val audioRouteMonitor: AudioRouteMonitor = audioRouteMonitor
    /**
     * The cast requires the store to be a BookmarkStoreImpl. Any other implementation throws
     * ClassCastException while the controller is being constructed.
     */
    val dataFlow: Flow<WidgetAction> =
        (bookmarkStore as BookmarkStoreImpl).observe().map { it.toWidgetAction(bookRepository) }
    var bookStateJob: Job? = null
    var unusedJob: Job? = null
    var playbackJob: Job? = null

    /**
     * The init block runs after the property initialisers, so the jobs it launches can already
     * read dataFlow and player.
     */
    init {
        if (FeatureModule.hasConsumptionWidgets(context)) {
            startCollecting()
        }
    }

    /**
     * The context holds only the dispatcher and no Job, so launched coroutines have no common
     * parent. They are stopped only through the stored Job fields.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    fun openApp(ctx: Context) {
        val properties = linkedMapOf<String, Any>("schema_version" to 1)
        this.analytics.onAction(TrackingEvent("open_app_from_widget", properties))

        // This returns null when the package has no launcher activity. In that case nothing
        // starts, but the tracking event has already been sent.
        val launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
        if (launchIntent != null) {
            ctx.startActivity(launchIntent)
        }
    }

    fun startCollecting() {
        // Cancelling the previous job before launching again keeps at most one collector of each
        // kind running when this method is called repeatedly.
        bookStateJob?.cancel(null)
        bookStateJob = launch {
            ObserveBookStatesJob(this@ConsumptionWidgetController).run()
        }

        playbackJob?.cancel(null)
        playbackJob = launch {
            PlaybackStateWatcherJob(this@ConsumptionWidgetController).run()
        }
    }
}
