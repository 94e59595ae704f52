/*
 * Adapts several unrelated lifecycle reactions to one LifecycleEventObserver and picks the
 * reaction by an integer kind fixed at construction. target is the object acted on, and state
 * holds the extra data each kind needs; kind 2 rewrites state between events. The secondary
 * constructors set kinds 0, 2, 3 and 5, while kinds 1 and 4 come only from the primary
 * constructor. For those, callers must pass a matching target and state, or the casts in
 * onStateChanged fail.
 */
package app.lifecycle.bridge

import android.widget.FrameLayout
import androidx.lifecycle.ClassesInfoCache
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.logging.Logger
import app.magiclink.telemetry.PerformanceTraceAdapter
import com.jalvolin.common.ui.BookItem

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class LifecycleObserverAdapter(
    val kind: Int,
    val target: Any?,
    var state: Any?
) : LifecycleEventObserver {
    constructor(item: BookItem, holder: PageViewHolder) : this(0, holder, item)
    /**
     * Kind 5 reuses the cached reflection info for the observer's class and builds it when the
     * cache has none.
     */
    constructor(realObserver: Any) : this(5, realObserver, ClassesInfoCache.sInstance.let { cache ->
        cache.mCallbackMap[realObserver.javaClass] ?: cache.createInfo(realObserver.javaClass, null)
    })
    constructor(tracker: BookListCallbacks) : this(2, tracker, null)
    /**
     * Kind 3 keeps next as its state, so each event is forwarded to it after the default observer
     * has run.
     */
    constructor(observer: DefaultLifecycleObserver, next: LifecycleEventObserver?) : this(3, observer, next)

    // What happens on an event depends on which constructor set up this observer (see kind).
    override fun onStateChanged(source: LifecycleOwner, event: Event) {
        val realObserver = target

        when (kind) {
            0 -> {
                val item = state as BookItem
                val pending = item.manager.isStateSaved()
                // While the manager's state is saved, the observer stays registered and tries
                // again on the next event. Otherwise it unregisters itself and forwards the item
                // only if the holder's view is still attached.
                if (!pending) {
                    source.lifecycle.removeObserver(this)
                    val currentView = (realObserver as PageViewHolder).itemView as FrameLayout
                    if (currentView.isAttachedToWindow) item.forwardItem(realObserver)
                }
            }
            1 -> {
                when (event) {
                    // Kind 1 ignores every event except ON_DESTROY, where it removes the pending
                    // runnable from the handler and unregisters.
                    Event.ON_DESTROY -> {
                        (realObserver as android.os.Handler).removeCallbacks(state as Runnable)
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
            2 -> {
                val tracker = realObserver as BookListCallbacks
                when (event) {
                    // Remembers the first tracked item, or null when the list is empty, so that
                    // destroy can report it again.
                    Event.ON_RESUME -> state = tracker.items.firstOrNull()
                    Event.ON_DESTROY -> {
                        val previous = state as BookListType?
                        if (previous != null) {
                            Logger.d("re-tracking previous screen: $previous")
                            tracker.onItemClick(previous)
                        }
                    }
                    else -> {
                    }
                }
            }
            3 -> {
                val defaultObserver = realObserver as DefaultLifecycleObserver
                when (event) {
                    Event.ON_CREATE -> defaultObserver.onCreate(source)
                    Event.ON_START -> defaultObserver.onStart(source)
                    Event.ON_RESUME -> defaultObserver.onResume(source)
                    Event.ON_PAUSE -> defaultObserver.onPause(source)
                    Event.ON_STOP -> defaultObserver.onStop(source)
                    Event.ON_DESTROY -> defaultObserver.onDestroy(source)
                    // ON_ANY is only a wildcard for handlers and is never dispatched as an event.
                    // ON_CREATE and ON_PAUSE reach the default observer like the other events.
                    Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    else -> {
                    }
                }
                (state as LifecycleEventObserver?)?.onStateChanged(source, event)
            }
            // Kind 4 acts once: on the first ON_START it unregisters from the target lifecycle,
            // then reports the trace as a performance metric.
            4 -> {
                when (event) {
                    Event.ON_START -> {
                        (realObserver as Lifecycle).removeObserver(this)
                        (state as PerformanceTraceAdapter).toPerformanceMetric()
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Runs the handlers registered for this event first, then those registered for
                // ON_ANY, on the target observer.
                val className = (state as ClassesInfoCache.CallbackInfo).mEventToHandlers
                ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(className[event], source, event, realObserver)
                ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(className[Event.ON_ANY], source, event, realObserver)
            }
        }
    }
}
