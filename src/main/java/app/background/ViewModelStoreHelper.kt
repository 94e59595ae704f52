/*
 * Holds three untyped slots, first, second and third, whose contents depend on the constructor and
 * on which methods are called. For get and getForKey they hold a view model store, a factory and
 * creation extras. For resolveRequest they hold a lock, the last DRM settings and the cached
 * controller. For the listener and layout methods they hold callbacks, view models, scopes,
 * trackers or layout objects. Each method that reads a slot casts it to the type it expects, so an
 * instance works only for the methods its slots were filled for, and a mismatch surfaces as a
 * ClassCastException at the cast.
 */
package app.background

import actions.ReviewAction
import analytics.AnalyticsTracker
import analytics.PlayerActionSource
import android.net.Uri
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import bookmarks.BookmarkList
import app.bookmarks2.BookmarksViewModel
import chapters.ChapterSheetStateJob
import chapters.SheetStateJob
import collections.ListHelpers
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import common.Checks
import common.Util2
import contentsync.ContentSyncListener
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import datasource.HttpSourceFactory
import dialogs.DialogListener
import drm.DrmSessionController
import drm.DrmSessionProvider
import drm.PlatformDrm
import events.EventMaps
import layout.Widget
import layout.WidgetContainer
import license.SuspendPredicate
import loading.RetryPolicy
import logging.Logger
import measuring.WidgetMeasurer
import media.DrmSettings
import media.MediaConstants
import media.PlaybackItem
import playback.PlayerController
import primitives.IntLists
import review.ExpandReviewAction
import review.OpenReviewAction
import review.ReviewHiddenAction
import review.ReviewItemClickListener
import review.ReviewShownAction
import review.SelectReviewAction
import app.reviews.ReviewsViewModel
import sessions.AppInfo
import sheet.PanelState
import sizing.MeasureRequest
import text.StringHelpers
import tracking.EventLogger
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays

@Suppress("UNCHECKED_CAST")
class ViewModelStoreHelper : DialogListener, ContentSyncListener, ReviewItemClickListener {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Delegates through the Int overload, so the creation extras become CreationExtras.Empty.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 11 stores only a fresh object in first, which resolveRequest can synchronize on while
     * second and third start null. Any other kind prepares the three maps that registerKey fills.
     */
    constructor(kind: Int) {
        when (kind) {
            11 -> first = Any()
            else -> {
                first = HashMap<String, String>()
                second = HashMap<String, String>()
                third = HashMap<String, Int>()
            }
        }
    }

    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras,
    ) {
        first = store
        second = factory
        third = defaultCreationExtras
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, unused: Int) :
        this(store, factory, CreationExtras.Empty)

    /**
     * Takes the owner's default creation extras only when the owner offers a default factory;
     * otherwise empty extras are used.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty,
    )

    constructor()

    /**
     * Keeps three maps in step: name to flattenKey, flattenKey back to name, and name to key.
     * Registering a name again overwrites its entries in first and third, but the reverse map
     * keeps the old flattenKey entry alongside the new one. Requires an instance built with a kind
     * other than 11.
     */
    fun registerKey(key: Int, name: String, flattenKey: String) {
        (first as HashMap<String, String>)[name] = flattenKey
        (second as HashMap<String, String>)[flattenKey] = name
        (third as HashMap<String, Int>)[name] = key
    }

    /**
     * Returns a session controller for the item's DRM settings, reusing the one cached in third
     * while the settings compare equal to those in second. An item without DRM settings gets
     * UNSUPPORTED before any lock is taken, and a null properties object throws.
     */
    fun resolveRequest(request: PlaybackItem): DrmSessionProvider {
        // Invariant: we never return a null response
        val priority = request.properties!!.drmSettings ?: return DrmSessionProvider.UNSUPPORTED
        // The lock keeps the compare, rebuild and read of second and third together, so concurrent
        // callers never see new settings paired with an old controller.
        return synchronized(first!!) {
            // Rebuild the cached session manager only when the DRM settings change
            if (!Util2.areEqual(priority, second as DrmSettings?)) {
                second = priority
                third = buildRequest(priority)
            }
            third as DrmSessionController
        }
    }

    override fun onDismiss() {}

    /**
     * Opening passes the book id and review id to the two-argument callback in first, and
     * selecting goes to the ReviewsViewModel in second. Expanding reports an event through the
     * tracker in third only when expanded is true, while shown and hidden do nothing.
     */
    override fun onReviewAction(action: ReviewAction, review: Review) {
        when (action) {
            OpenReviewAction -> {
                val bookId = review.bookId
                val id = review.id
                val callback = first as (Any?, Any?) -> Unit
                callback(bookId, id)
            }
            ReviewShownAction, ReviewHiddenAction -> Unit
            is SelectReviewAction -> (second as ReviewsViewModel).selectReview(review)
            is ExpandReviewAction -> if (action.expanded) {
                val map = LinkedHashMap<String, Any>()
                val event = EventMaps.schemaEvent(1, map, "schema_version", "expand_book_review", map)
                (third as AnalyticsTracker).track(event)
            }
        }
    }

    /**
     * Builds the same default key string as ViewModelProvider from the class's canonical name.
     * Local and anonymous classes have no canonical name, so they are rejected.
     */
    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getForKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the stored view model when it is already an instance of the requested class, letting
     * a requery factory see it first. Otherwise a new one is created and stored, replacing
     * whatever held that key, even an instance of another class.
     */
    fun <T : ViewModel> getForKey(modelClass: Class<T>, key: String): T {
        val store = first as ViewModelStore
        val viewModel = store[key]
        val factory = second as ViewModelProvider.Factory
        if (modelClass.isInstance(viewModel)) {
            val requeryFactory = factory as? ViewModelProvider.OnRequeryFactory
            requeryFactory?.onRequery(viewModel!!)
            return viewModel as T
        }
        // Copies the default extras so that adding VIEW_MODEL_KEY leaves the originals untouched
        // while the factory learns which key it creates for.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        val created: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass)
        }
        // Clears any view model previously stored under the same key
        store.put(key, created)
        return created
    }

    /**
     * Fills the shared MeasureRequest in second from the widget, lets the measurer size it, then
     * copies size and baseline back. The result tells whether the measurer asked for a solver
     * pass.
     */
    fun measureWidget(strategy: Int, widget: Widget, measurer: WidgetMeasurer): Boolean {
        val behaviors = widget.dimensionBehaviors
        val request = second as MeasureRequest
        request.horizontalBehavior = behaviors[0]
        request.verticalBehavior = behaviors[1]
        request.horizontalDimension = widget.getWidth()
        request.verticalDimension = widget.getHeight()
        request.needsSolverPass = false
        request.strategy = strategy
        val horizontalVariable = request.horizontalBehavior == 3
        val verticalVariable = request.verticalBehavior == 3
        val horizontalRatio = horizontalVariable && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalVariable && widget.dimensionRatio > 0.0f
        val matchConstraintDefaults = widget.matchConstraintDefaults
        // Example: a widget with behaviors [3, 0], dimensionRatio 1.5 and
        // matchConstraintDefaults[0] equal to 4 is measured with horizontalBehavior 1. With a
        // ratio of 0 it stays at 3.
        if (horizontalRatio && matchConstraintDefaults[0] == 4) {
            request.horizontalBehavior = 1
        }
        if (verticalRatio && matchConstraintDefaults[1] == 4) {
            request.verticalBehavior = 1
        }
        measurer.measure(widget, request)
        widget.setWidth(request.measuredWidth)
        widget.setHeight(request.measuredHeight)
        widget.hasBaseline = request.measuredHasBaseline
        widget.setBaselineDistance(request.measuredBaseline)
        // Resets the strategy so the reused request doesn't carry it into a later measurement.
        request.strategy = 0
        return request.needsSolverPass
    }

    /**
     * Runs the callback in third, then records the dont_use choice through the EventLogger in
     * second; onUse mirrors this with the callback in first.
     */
    override fun onDontUse() {
        (third as () -> Unit).invoke()
        val tracker = (second as EventLogger).tracker
        val map = EventMaps.mapOfEntry("action", "dont_use")
        tracker.track(EventMaps.schemaEvent(1, map, "schema_version", "select_contentsynch_action", map))
    }

    /**
     * Launches a SheetStateJob for the panel state in third on the coroutine scope in second.
     */
    fun dismissChapters() {
        val job = SheetStateJob(third as PanelState, null)
        CoroutineLauncher.launch(second as CoroutineScope, null, 0, job, 3)
    }

    /**
     * The seek and source tracking happen synchronously, and only the panel change goes through
     * the coroutine scope in second.
     */
    fun onChapterSelected(chapter: Chapter) {
        val controller = first as PlayerController
        controller.player.seekTo(chapter.start)
        controller.trackSource(PlayerActionSource.FullscreenPlayerTrackList)
        val job = ChapterSheetStateJob(third as PanelState, null)
        CoroutineLauncher.launch(second as CoroutineScope, null, 0, job, 3)
    }

    /**
     * Next passes true and previous passes false to skipChapter, and both record the same
     * next/previous button source.
     */
    fun onNextClicked() {
        val controller = first as PlayerController
        controller.skipChapter(true)
        controller.trackSource(PlayerActionSource.FullscreenPlayerNextPreviousButton)
    }

    fun onPreviousClicked() {
        val controller = first as PlayerController
        controller.skipChapter(false)
        controller.trackSource(PlayerActionSource.FullscreenPlayerNextPreviousButton)
    }

    /**
     * Applies the bookmark to the list held in the BookmarksViewModel's state. If the state holds
     * anything other than a BookmarkList, including null, it is logged and the state is left
     * unchanged.
     */
    fun updateBookmark(bookmark: UserBookmark) {
        val viewModel = first as BookmarksViewModel
        val state = viewModel.state
        var value: Any? = state.value
        if (value !is BookmarkList) {
            Logger.INSTANCE.log(StringHelpers.wrap("value of MutableStateFlow: ", " is not of expected type", value))
            value = null
        }
        val current = value as BookmarkList?
        if (current != null) {
            val list = ListHelpers.update(current.bookmarks as Iterable<*>, bookmark)
            state.update(BookmarkList(list))
        }
    }

    /**
     * Sizes the container, then runs the root layout in third for the given pass.
     */
    fun solveLayout(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        // Minimum sizes are lifted while the new size is applied, then restored
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        // A negative saved minimum comes back as 0; for example, a minWidth of -5 is restored as 0
        // while 120 is restored as 120.
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = third as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Refills the list in first with the direct children whose horizontal or vertical behavior
     * code is 3, then flags the dependency graph as needing a rebuild.
     */
    fun collectVariableWidgets(container: WidgetContainer) {
        val widgets = first as ArrayList<Widget>
        widgets.clear()
        val size = container.children.size
        for (index in 0 until size) {
            val widget = container.children[index] as Widget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }

    override fun onUse() {
        (first as () -> Unit).invoke()
        val tracker = (second as EventLogger).tracker
        val map = EventMaps.mapOfEntry("action", "use")
        tracker.track(EventMaps.schemaEvent(1, map, "schema_version", "select_contentsynch_action", map))
    }

    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(helper: ViewModelStoreHelper): URL {
            // The authority comes from third, and the app id, build version and display version
            // come from the AppInfo in first. A null authority in third is passed to the builder
            // as is.
            val builder = Uri.Builder().scheme("https").authority(helper.third as String?).appendPath("spi")
                .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo = helper.first as AppInfo
            val builder1 = builder.appendPath(appInfo.appId).appendPath("settings")
            val androidInfo = appInfo.androidInfo
            val builder2 = builder1.appendQueryParameter("build_version", androidInfo.buildVersion)
                .appendQueryParameter("display_version", androidInfo.versionName)
            return URL(builder2.build().toString())
        }

        @JvmStatic
        fun buildRequest(drmSettings: DrmSettings): DrmSessionController {
            val sourceFactory = HttpSourceFactory(0.toByte(), 8)
            val keySetId: ByteArray? = null
            sourceFactory.userAgent = null
            val licenseUri = drmSettings.licenseUri
            val callback = SuspendPredicate(licenseUri?.toString(), drmSettings.forceDefaultLicenseUri, sourceFactory)
            val headers = drmSettings.licenseHeaders
            var entries = headers.cachedEntries
            // The header entries are created once and cached on the headers object, so later
            // builds reuse them.
            if (entries == null) {
                entries = headers.createEntries()
                headers.cachedEntries = entries
            }
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as String
                // Each header is copied into the callback's properties while holding that map's
                // lock.
                synchronized(callback.properties) {
                    callback.properties[key] = value
                }
            }
            val parameters = HashMap<String, String>()
            val defaultScheme = MediaConstants.NIL_UUID
            val retryPolicy = RetryPolicy(false)
            val scheme = drmSettings.scheme
            val provider = PlatformDrm.DEFAULT_PROVIDER
            // A null scheme throws here, before any controller exists.
            scheme!!
            val multiSession = drmSettings.multiSession
            val playClearContentWithoutKey = drmSettings.playClearContentWithoutKey
            val trackTypes = IntLists.toArray(drmSettings.forcedSessionTrackTypes)
            // Each forced track type must be 1 or 2, and an empty list skips the check.
            for (trackType in trackTypes) {
                Checks.checkArgument(trackType == 2 || trackType == 1)
            }
            // The track types, and below the key set id, are copied so the controller holds arrays
            // separate from the settings.
            val trackTypesCopy = trackTypes.clone()
            val manager = DrmSessionController(
                scheme, provider, callback, parameters, multiSession, trackTypesCopy,
                playClearContentWithoutKey, retryPolicy, 300000L,
            )
            val storedKeySetId = drmSettings.keySetId
            val keySetIdCopy = if (storedKeySetId != null) Arrays.copyOf(storedKeySetId, storedKeySetId.size) else keySetId
            // Mode and offline key set id are set only while the controller has no sessions, which
            // this check requires. With no key set id in the settings, the stored value is null.
            Checks.checkState(manager.sessions.isEmpty())
            manager.mode = 0
            manager.offlineKeySetId = keySetIdCopy
            return manager
        }
    }
}
