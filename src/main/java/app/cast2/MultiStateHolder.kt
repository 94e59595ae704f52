/*
 * Bundles many unrelated roles into one holder: each constructor sets kind and fills source,
 * target and extra with the objects that role needs, and the methods cast those fields back to the
 * types they expect. The largest role (kind 7) keeps bookkeeping for a RecyclerView's children:
 * target marks which child indices are hidden, extra lists the hidden views, and offsetToPosition
 * turns an offset among visible children into a real child index for attach, reattach, detach and
 * lookup. Other methods serve a skip-back dialog, review actions, a module provider, a listener
 * registry, a cast connect request and a debug string. Calling a method on a holder built for
 * another role fails at the first cast, so each method must be paired with the constructor that
 * fills its fields.
 */
package app.cast2

import analyticsevents.EventBuilders
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.r0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.Z_2
import androidx.recyclerview.widget.p0_2
import app.background.DatabaseStatement
import app.bookdetail.BookDetailsViewModel
import app.bookdetail.ReviewCoroutine
import app.cast3.CastDeviceClient
import app.cast3.LaunchSettings
import app.dispatch3.CrashReportTask
import app.events.IndexBucket
import app.fonts.MainThreadExecutor
import app.player.PlayerComposablesKt
import app.player3.PlaybackMode
import app.player3.PlayerCallbacks
import app.playback.PlayerViewModel
import app.state.TypedHolder
import com.jalvolin.android.domain.Callback
import cast.CastConnectionClient
import cast.CastDeviceControllerProxy
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import com.google.android.gms.internal.cast.w_2
import compose.ComposeState
import coroutines.CoroutineLauncher
import frames.FrameTask
import gmscommon.BaseClient
import gmscommon.Preconditions
import inject.ValueProvider
import input.DeadKeyState
import ipc.ServiceProxy
import java.util.Arrays
import java.util.concurrent.ExecutorService
import listeners.ListenerHandle
import listeners.ListenerRegistry
import location.LocationState
import modules.ContextProvider
import modules.ModuleConfig
import modules.ModuleRegistry
import modules.ModuleStore
import remote.ClientCall
import reviewactions.ReviewActionListener
import reviewactions.ReviewExpand
import reviewactions.ReviewIdAction
import reviewactions.ReviewIdle
import reviewactions.ReviewShown
import reviewactions.ReviewsOpened
import reviewlist.ReviewSection
import reviewtracking.ReviewTracking
import tasks.TaskSource
import text.SqlBuilder
import tracking.EventTracker
import work.AppDatabase
import work.SerialExecutor

/**
 * Holder whose role is chosen by [kind]; [source], [target] and [extra] mean different things per role.
 */
open class MultiStateHolder : ClientCall, ReviewActionListener, ListenerHandle, ValueProvider, PlayerCallbacks {
  /**
   * Only toString reads kind; every other method relies on the fields already holding the types it
   * casts to.
   */
  @JvmField var kind: Int = 0
  @JvmField var source: Any? = null
  @JvmField var target: Any? = null
  @JvmField var extra: Any? = null

  /**
   * Leaves source, target and extra null, so toString falls through to the default branch.
   */
  constructor() {
    this.kind = 1
  }

  /**
   * Stores the arguments in order for roles with no dedicated constructor, such as the skip-back
   * dialog callbacks, which expect source to be the fragment, target a playback-mode state and
   * extra a skip-time state.
   */
  constructor(o1: Any?, o2: Any?, o3: Any?, i: Int) {
    this.kind = i
    this.source = o1
    this.target = o2
    this.extra = o3
  }

  constructor(database: AppDatabase) {
    this.kind = 0
    this.source = database
    this.target = DaoInsertAdapter(database, 1)
    this.extra = DatabaseStatement(database, 8)
  }

  /**
   * postOnMain runs commands through the SerialExecutor built here over the given service; the
   * main-looper Handler is kept in target and the MainThreadExecutor in extra.
   */
  constructor(consumer: ExecutorService) {
    this.kind = 9
    val handler = Handler(Looper.getMainLooper())
    this.target = handler
    val ref = MainThreadExecutor(this, 3)
    this.extra = ref
    this.source = SerialExecutor(consumer)
  }

  /**
   * Sets up the child bookkeeping role: target holds the index marks and extra starts as an empty
   * hidden-view list.
   */
  constructor(c: Z_2) {
    this.kind = 7
    this.source = c
    this.target = IndexBucket(6)
    this.extra = ArrayList<Any?>()
  }

  constructor(context: Context, locationManager: LocationManager) {
    this.kind = 10
    this.extra = LocationState()
    this.source = context
    this.target = locationManager
  }

  /**
   * target and extra are the same node, and toString for kind 13 starts printing at its next node,
   * so this head node's own value never appears.
   */
  constructor(c: String?) {
    this.kind = 13
    this.source = c
    this.extra = CrashReportTask(26, false)
    this.target = extra
  }

  /**
   * Keeps the state's value at construction time in extra and the parent holder in target, the
   * pair isHiddenInHierarchy compares and walks.
   */
  constructor(sourceName: DeadKeyState, missingResult: MultiStateHolder?) {
    this.kind = 4
    this.source = sourceName
    this.target = missingResult
    val value = sourceName.value
    this.extra = value
  }

  constructor(choreographerRef: TypedHolder) {
    this.kind = 3
    this.source = choreographerRef
    this.target = Choreographer.getInstance()
    this.extra = FrameTask(this, 1)
  }

  /**
   * Only hasReachedStart is forwarded; the other two flags are ignored.
   */
  override fun onControlsChanged(hasReachedStart: Boolean, hasReachedEnd: Boolean, hasChanged: Boolean) {
    val skipTimeOptionsState = this.extra as ComposeState<AudioPlayerSkipTimeOptions>

    val fragment = this.source as SkipBackDialogFragment

    val audioPlayerSkipTimeOptions = skipTimeOptionsState.value as AudioPlayerSkipTimeOptions
    SkipBackDialogFragment.applySkipTime(fragment,
      audioPlayerSkipTimeOptions, hasReachedStart)

  }

  /**
   * Reads the store and config from the two nested providers, then the module's context, and
   * throws before building the registry if that context is null.
   */
  override fun get(): Any {
    val store = (this.source as ValueProvider).get()
    val config = (this.target as ValueProvider).get() as ModuleConfig
    val context = (this.extra as ContextProvider).module.context
    if (context == null) {
      throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
    return ModuleRegistry(store as ModuleStore, config, context)
  }

  /**
   * The view model is reset first, and the skip back runs only when the playback-mode state in
   * target is Replay at that moment.
   */
  override fun onReset() {
    val skipBackDialog = this.source as SkipBackDialogFragment
    val viewModel = skipBackDialog.skipBackViewModel.value as PlayerViewModel
    viewModel.reset()
    if ((this.target as ComposeState<PlaybackMode?>).value === PlaybackMode.Replay) {
      SkipBackDialogFragment.onSkipBack(skipBackDialog)
    }

  }

  /**
   * ReviewIdle and ReviewShown are no-ops. A null action passes this test, matches no branch below
   * and ends in NoWhenBranchMatchedException.
   */
  override fun handleReviewAction(containerItem: PlayerComposablesKt?, withReviews: Review?) {
    if (containerItem != ReviewIdle && containerItem !is ReviewShown) {
      val viewModel = this.source as BookDetailsViewModel
      if (containerItem == ReviewIdAction) {
        // withReviews must be non-null for this action, or !! throws.
        val reviewId = withReviews!!.id
        CoroutineLauncher.launch(r0_2.n(viewModel), null, 0, ReviewCoroutine(viewModel, reviewId, null), 3)
      } else {
        val tracker = this.target as EventTracker
        if (containerItem == ReviewsOpened) {
          ReviewTracking.openReviews(true, tracker, viewModel, (this.extra as ReviewSection).trackingInfo)
        } else {
          if (containerItem !is ReviewExpand) {
            throw NoWhenBranchMatchedException()
          }
          // Collapsing a review sends no event; only expanding is tracked.
          if (containerItem.expanded) {
            val map = LinkedHashMap<String, Any>()
            tracker.track(EventBuilders.buildEvent(1, map, "schema_version", "expand_book_review", map))
          }
        }
      }
    }
  }

  override fun onVisibilityChanged(visibility: Boolean) {
    val skipTimeOptionsState = this.extra as ComposeState<AudioPlayerSkipTimeOptions>

    val fragment = this.source as SkipBackDialogFragment

    val audioPlayerSkipTimeOptions = skipTimeOptionsState.value as AudioPlayerSkipTimeOptions

    SkipBackDialogFragment.applySkipTime(fragment,
      audioPlayerSkipTimeOptions, visibility)

  }

  /**
   * A negative index appends after the last child; otherwise the visible offset is first
   * translated to a real child index.
   */
  fun attachView(child: View?, index: Int, disableTouch: Boolean) {
    val callback = this.source as Z_2
    val convertOffsetToChildIndex = if (index < 0) {
      callback.a.childCount
    } else {
      offsetToPosition(index)
    }
    (this.target as IndexBucket).insert(convertOffsetToChildIndex, disableTouch)
    if (disableTouch) {
      // Hidden views are recorded before addView, so they are already in the hidden list when the
      // adapter and listeners are notified.
      hideView(child)
    }
    val recyclerView = callback.a
    recyclerView.addView(child, convertOffsetToChildIndex)
    val holder = RecyclerView.getChildViewHolderInt(child)
    val adapter = recyclerView.mAdapter
    if (adapter != null && holder != null) {
      (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewAttachedToWindow(holder)
    }
    val listeners = recyclerView.D
    if (listeners != null) {
      // Listeners in recyclerView.D are called from last to first.
      for (i in listeners.size - 1 downTo 0) {
        (recyclerView.D.get(i) as p0_2).c(child)
      }
    }
  }

  /**
   * Like attachView, but re-inserts a child that is already known rather than adding a new one.
   */
  fun reattachView(
    child: View?,
    index: Int,
    params: ViewGroup.LayoutParams?,
    disableTouch: Boolean) {
    val callback = this.source as Z_2
    val convertOffsetToChildIndex = if (index < 0) {
      val recyclerView1 = callback.a
      recyclerView1.childCount
    } else {
      offsetToPosition(index)
    }
    (this.target as IndexBucket).insert(convertOffsetToChildIndex, disableTouch)
    if (disableTouch) {
      hideView(child)
    }
    val value = RecyclerView.getChildViewHolderInt(child)
    val recyclerView = callback.a
    if (value != null) {
      // Only a holder that is temporarily detached or ignored may be reattached; anything else
      // throws.
      if (!value.isTmpDetached && !value.shouldIgnore()) {
        throw IllegalArgumentException(SqlBuilder.withLabel(recyclerView,
          StringBuilder("Called attach on a child which is not detached: ").append(value)))
      }
      if (RecyclerView.e1) {
        Log.d("RecyclerView", "reAttach $value")
      }
      value.clearTmpDetachFlag()
    } else if (RecyclerView.d1) {
      throw IllegalArgumentException(SqlBuilder.withLabel(recyclerView,
        StringBuilder("No ViewHolder found for child: ").append(child).append(", index: ")
          .append(convertOffsetToChildIndex)))
    }
    RecyclerView.b(recyclerView, child, convertOffsetToChildIndex, params)
  }

  /**
   * The mark is removed before the view is detached so marks and children stay aligned.
   */
  fun detachView(offset: Int) {
    val convertOffsetToChildIndex = offsetToPosition(offset)
    (this.target as IndexBucket).remove(convertOffsetToChildIndex)
    val recyclerView = (this.source as Z_2).a
    val childAt = recyclerView.getChildAt(convertOffsetToChildIndex)
    if (childAt != null) {
      val holderInt = RecyclerView.getChildViewHolderInt(childAt)
      if (holderInt != null) {
        // Detaching a holder that is already temporarily detached throws unless it is ignored.
        if (holderInt.isTmpDetached && !holderInt.shouldIgnore()) {
          throw IllegalArgumentException(SqlBuilder.withLabel(recyclerView,
            StringBuilder("called detach on an already detached child ").append(holderInt)))
        }
        if (RecyclerView.e1) {
          Log.d("RecyclerView", "tmpDetach $holderInt")
        }
        holderInt.addFlags(256)
      }
    } else if (RecyclerView.d1) {
      throw IllegalArgumentException(SqlBuilder.withLabel(recyclerView,
        StringBuilder("No view at offset ").append(convertOffsetToChildIndex)))
    }
    RecyclerView.c(recyclerView, convertOffsetToChildIndex)
  }

  /**
   * Goes through the SerialExecutor in source, not the Handler kept in target.
   */
  fun postOnMain(command: Runnable) {
    (this.source as SerialExecutor).execute(command)
  }

  /**
   * Takes a visible offset, unlike getChildView, which takes a raw child index.
   */
  fun getViewAtOffset(index: Int): View? {

    val convertOffsetToChildIndex = offsetToPosition(index)

    return (this.source as Z_2).a.getChildAt(convertOffsetToChildIndex)
  }

  /**
   * Hidden children still count in childCount, so 5 children with 2 hidden give 3.
   */
  fun getVisibleCount(): Int {
    val getChildCount = (this.source as Z_2).a.childCount

    return getChildCount - (this.extra as ArrayList<Any?>).size

  }

  /** Maps an offset among the visible children to an index among all children, skipping hidden ones. */
  fun offsetToPosition(offset: Int): Int {
    // Guesses index = offset and moves forward by the shortfall. With 5 children and only index 1
    // marked, offset 1: at i=1 no marks lie below, so 1-0 equals the offset; index 1 is marked, so
    // i steps to 2, which is returned.
    if (offset < 0) return -1
    val size = (this.source as Z_2).a.childCount
    var i = offset
    while (i < size) {
      val differentViewTypeRange = this.target as IndexBucket
      val zeroSize = i - differentViewTypeRange.countOnesBefore(i)
      val diff = offset - zeroSize
      if (diff == 0) {
        while (differentViewTypeRange.get(i)) {
          i++
        }
        return i
      }
      // diff is never negative here, because i - marks below i never exceeds i, and i starts at
      // offset.
      i += diff
    }
    // Returned when the offset is at or beyond the number of unmarked children.
    return -1
  }

  fun getChildView(position: Int): View? {
    return (this.source as Z_2).a.getChildAt(position)
  }

  fun getChildCount(): Int {
    return (this.source as Z_2).a.childCount

  }

  /**
   * No duplicate check: the view is appended even if already listed, and the holder, when found,
   * is told it is hidden.
   */
  fun hideView(child: View?) {
    (this.extra as ArrayList<Any?>).add(child)
    val callback = this.source as Z_2
    val view_holder = RecyclerView.getChildViewHolderInt(child)
    view_holder?.onEnteredHiddenState(callback.a)
  }

  fun isViewHidden(view: View?): Boolean {
    // Uses equals lookup over the list, so cost grows with the number of hidden views.
    return (extra as ArrayList<Any?>).contains(view)

  }

  /**
   * Returns false only while the state still holds the very instance captured in extra and there
   * is no parent or the parent also returns false; any change of value, or a parent that returns
   * true, gives true.
   */
  fun isHiddenInHierarchy(): Boolean {
    val oldValue = (this.source as ComposeState<*>).value
    if (oldValue === this.extra) {
      val parent = this.target as MultiStateHolder?
      if (parent == null || !parent.isHiddenInHierarchy()) {
        return false
      }
    }
    return true

  }

  fun unhideView(child: View?) {
    // The holder callback runs only if the view was actually in the list; one call removes one
    // occurrence.
    if ((this.extra as ArrayList<Any?>).remove(child)) {
      val callback = this.source as Z_2

      val recyclerView = RecyclerView.getChildViewHolderInt(child)

      recyclerView?.onLeftHiddenState(callback.a)
    }

  }

  /**
   * Takes the whole callback list for the key out of the map, removes extra's callback, and puts
   * the list back only if something remains, so empty lists are dropped and a missing key stays
   * missing.
   */
  fun removeListenerEntry() {
    val registry = this.source as ListenerRegistry
    val activeSyntheticClickZoomLevel = registry.listeners
    val livePlayerState = this.target as String?
    val result_flat = activeSyntheticClickZoomLevel.remove(livePlayerState)

    if (result_flat != null) {
      result_flat.remove(this.extra as Callback)

    }
    if (result_flat != null && !result_flat.isEmpty()) {
      registry.listeners.put(livePlayerState, result_flat)
    }

  }

  override fun toString(): String {
    return when (kind) {
      // Prints the marks followed by the number of hidden views.
      7 -> (this.target as IndexBucket).toString() + ", hidden list:" + (this.extra as ArrayList<Any?>).size
      13 -> {
        val builder = StringBuilder(32)
        builder.append(this.source as String?)
        builder.append('{')
        // Walks the node chain from target's next until null, joining values with ", ".
        var holder = (this.target as CrashReportTask).next as CrashReportTask?
        var separator = ""
        while (holder != null) {
          val value = holder.value
          builder.append(separator)
          // Arrays print by content: an int array [1, 2] becomes "[[1, 2]]" from deepToString, and
          // trimming the outer brackets leaves "[1, 2]".
          if (value != null && value.javaClass.isArray) {
            val text = Arrays.deepToString(arrayOf(value))
            builder.append(text, 1, text.length - 1)
          } else {
            builder.append(value)
          }
          holder = holder.next as CrashReportTask?
          separator = ", "
        }
        builder.append('}').toString()
      }
      else -> super.toString()
    }
  }

  /**
   * The connection is checked before any data is written; the request is sent before the new
   * pending result is stored.
   */
  override fun sendConnectRequest(
    device: Any?,
    applicationId: Any?) {
    val deviceNotConnected = "Not connected to device"
    val channelToken: BaseClient = device as CastConnectionClient
    val statusPendingResult = applicationId as TaskSource
    val instance = source as CastDeviceClient
    Preconditions.check(deviceNotConnected, instance.isConnected())
    val deckUuid = extra as LaunchSettings
    val controller = channelToken.getService()
    val castDevice: ServiceProxy = controller as CastDeviceControllerProxy
    val parcel = castDevice.obtainData()
    val sessionId = target as String?
    parcel.writeString(sessionId)
    // The LaunchSettings follow the session id string in the parcel, and the parcel is sent with
    // code 13.
    w_2.c(parcel, deckUuid)
    castDevice.transact(parcel, 13)
    val channelOpenPendingResultArraySet = instance.resultLock
    synchronized(channelOpenPendingResultArraySet) {
      // Under resultLock only one pending result is kept: an earlier one is failed with status
      // 2477 before being replaced.
      if (instance.pendingResult != null) {
        instance.failPendingResult(2477)
      }
      instance.pendingResult = statusPendingResult
    }
  }

  companion object Factory {

    @JvmField
    var sharedInstance: MultiStateHolder? = null

  }
}
