/*
 * Serves as a single Runnable for many unrelated deferred jobs. The integer kind picks a branch in
 * run, and target and argument are untyped slots that each branch casts to the objects it expects,
 * so pairing the wrong objects with a kind fails at the first cast. The branches deliver player
 * events and timeline updates, swap video surfaces, drive serial executors, and fill one-shot and
 * lazy providers. They also chain or cancel futures and worker results, finish scheduled jobs,
 * load images, connect media controllers and force transport uploads. Any kind without its own
 * branch falls into the else branch, which treats target as a combined future.
 */
package app.runtime

import android.app.job.JobParameters
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Process
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.ViewGroup
import androidx.lifecycle.n
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.recyclerview.widget.M_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.jalvolin.common.notifications.BitmapTarget
import backnav.BackAwareActivity
import backnav.BackDispatcher
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.F1_2
import com.google.firebase.messaging.m_2
import compat.ControllerImpl
import compat.ExtraCallback
import compat.SessionToken
import completion.ResultSink
import components.LazyProviderSet
import components.OptionalValueProvider
import concurrent.TaskCompletion
import concurrent.ThreadSettings
import constraintlog.ConstraintLog
import constraints.ConstraintObserver
import executor.SerialTaskExecutor
import foreground.ForegroundWorkTask
import futures.CancelledMarker
import futures.SettableResult
import images.ImageLoader
import inject.DeferredHandler
import inject.ValueProvider
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import kotlinx.coroutines.launch
import listenable.BaseFuture
import listenable.CallbackFuture
import listenable.CancelledResult
import listenable.CombinedFuture
import timber.log.Timber
import media.VideoDimensions
import com.jalvolin.android.common.device.DeviceInfo
import mediautil.Diagnostics
import mediautil.StateSource
import pairs.PairHandler
import pairs.ValuePair
import playback.PlaybackState
import playback.PlayerComponentListener
import playback.PlayerImpl
import playback.PlaylistTimeline
import playback.SourceHolderSnapshot
import playback.TargetMessage
import playback.VideoSizeEvent
import player.ConnectionState
import player.MediaControllerConnection
import app.audioplayer.SkipTimeApplier
import priority.SendPriority
import reporting.ForcedSendTask
import session.ItemHandler
import session.LegacyControllerHolder
import session.ScheduledItem
import app.talrivo.SessionController
import session.TaggedEvent
import spherical.SphericalSurfaceView
import statelisteners.StateListener
import trackers.StateTracker
import translation.ComposeHostView
import translation.TranslationResponses
import transport.TransportHandle
import transport.TransportRuntimeHolder
import work.WorkerRunner
import workresult.RetryResult

/**Runs one of several deferred tasks, chosen by [kind], on [target] with [argument].*/
class TaskRunnable (
        val kind: Int,
        val target: Any?,
        val argument:Any?
        ):Runnable {

    /**Registers the holder's callback with a legacy media controller built from the session token.*/
    private fun connectLegacyController() {
        val c = target as LegacyControllerHolder
        val token = argument as SessionToken
        // A new F1_2 is built from the holder's context and token and stored on the holder,
        // replacing any earlier one.
        val controllerCompat = F1_2(c.context, token)
        c.controllerCompat = controllerCompat
        val callback = c.callback
        var handler = c.owner.handler
        // This check comes after the controller is stored, so a missing callback still leaves the
        // new controller on the holder.
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        // add returns false when the callback is already in the set; the call is then only logged,
        // so nothing is registered twice.
        if (!(controllerCompat.d as MutableSet<Any?>).add(callback)) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
        } else {
            // With no owner handler, a Handler is created for the current thread, which needs a
            // Looper on that thread.
            if (handler == null) {
                handler = Handler()
            }
            callback.setHandler(handler)
            val impl = controllerCompat.c_2 as ControllerImpl
            // The framework callback is registered right away, while the extra callback below
            // depends on whether a binder is available yet.
            impl.frameworkController.registerCallback(callback.frameworkCallback, handler)
            synchronized(impl.lock) {
                val binder = impl.tokenHolder.binder()
                // Binder lookup, map update and the pending queue are all handled under impl.lock.
                // With no binder, the callback is parked in pendingCallbacks and its extraCallback
                // is cleared so that no stale one remains.
                if (binder != null) {
                    val extraCallback = ExtraCallback(callback)
                    impl.callbackMap.put(callback, extraCallback)
                    callback.extraCallback = extraCallback
                    try {
                        binder.registerCallback(extraCallback)
                        // Message 13 is posted only after binder registration succeeds; if the
                        // binder is dead, the RemoteException is logged and the map entry made
                        // above stays in place.
                        callback.postMessage(13, null, null)
                    } catch (e: RemoteException) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e)
                    }
                } else {
                    callback.extraCallback = null
                    impl.pendingCallbacks.add(callback)
                }
            }
        }
    }

    override fun run(){
        when(kind) {
            // The new size is stored on the player before event 25 is sent, so listeners reading
            // player.videoSize already see it.
            0 ->{
                val c = target as VideoEventDispatcher
                val sdkVersion = DeviceInfo.sdkVersion
                val player = c.listener.player
                val videoSize = argument as VideoDimensions
                player.videoSize = videoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }
            1 ->{
                val c=target as VideoEventDispatcher
                val sdkVersion = DeviceInfo.sdkVersion
                val analytics = c.listener.player.analytics
                // One event time is used both for sendEvent and inside the TaggedEvent, so both
                // carry the same timestamp; kind 2 does the same for a String payload.
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1030, TaggedEvent(18, eventTime, argument as Exception))
            }
            2 ->{
                val c=target as VideoEventDispatcher
                val sdkVersion = DeviceInfo.sdkVersion
                val analytics = c.listener.player.analytics
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1019, TaggedEvent(27, eventTime, argument as String))
            }
            3 ->{
                val c=target as PairHandler
                val d=argument as ValuePair
                c.handle(d.first, d.second)
            }
            // The Surface is built on the new texture and every listener's player is switched to
            // it before the previous texture and surface are released.
            4 ->{
                val c=target as SphericalSurfaceView
                val previousTexture=c.surfaceTexture
                val previousSurface=c.surface
                val d=argument as SurfaceTexture
                val surface = Surface(d)
                c.surfaceTexture = d
                c.surface = surface
                for (listener in c.listeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player.setVideoOutput(surface)
                }
                previousTexture?.release()
                previousSurface?.release()
            }
            // The finally runs scheduleNext even when the task throws, so a failing task does not
            // stop the next one from being scheduled.
            5 ->{
                val c=target as Runnable
                val d=argument as SerialTaskExecutor
                try {
                    c.run();
                } finally {
                    d.scheduleNext();
                }

            }
            6 -> {
                val c=target as ComposeHostView
                val d=argument as LongSparseArray<*>
                TranslationResponses.deliver(c,d)
            }
            // Works only once: a second call finds the delegate no longer EMPTY and throws.
            7 ->{
                val c=target as OptionalValueProvider
                val d=argument as ValueProvider
                if (c.delegate !== OptionalValueProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler: DeferredHandler?
                synchronized(c) {
                    handler = c.handler
                    c.handler = null
                    c.delegate = d
                }
                handler!!.handle(d)
            }
            8 ->{
                val c=target as LazyProviderSet
                val d=argument as ValueProvider
                // Until values exists, the provider itself is queued in pending; after that, its
                // value is fetched at once with get() and added.
                synchronized(c) {
                    val values = c.values
                    if (values == null) {
                        c.pending.add(d)
                    } else {
                        values.add(d.get())
                    }
                }
            }
            9 ->{
                val c=target as ThreadSettings
                // Priority and, if one is set, the StrictMode policy are applied to the current
                // thread before the wrapped runnable runs, so the task runs under them.
                Process.setThreadPriority(c.priority)
                val d2 = c.threadPolicy
                if (d2 != null) {
                    StrictMode.setThreadPolicy(d2)
                }
                (argument as Runnable).run()
            }
            10 ->{
                val c=target as Callable<*>
                val d=argument as TaskHolder
                // An Exception from call() completes the task exceptionally instead of
                // propagating; Errors are not caught here.
                try {
                    val result = c.call()
                    (d.completion as TaskCompletion).setResult(result)
                } catch (ex: Exception) {
                    (d.completion as TaskCompletion).setException(ex)
                }

            }
            11 ->{
                // jobFinished is called with false for rescheduling, so the job is reported done
                // and not asked to run again.
                val i = JobInfoSchedulerService.b
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)

            }
            12 ->{
                val d=argument as BitmapTarget
                val c=target as Uri
                ImageLoader.get().load(c).into(d)
            }
            13 ->{
                val c=target as WorkerRunner
                val d: Future<*> = argument as CallbackFuture
                // The callback future is cancelled with interruption only when the worker's result
                // future already holds the cancelled marker; otherwise nothing happens.
                if (c.resultFuture.value is CancelledMarker) {
                    d.cancel(true)
                }
            }
            14 ->{
                val c=target as MediaControllerConnection
                val d=argument as CallbackFuture
                try {
                    // get() blocks until the controller future completes. The listener is attached
                    // before the controller is published and the state set to Connected, and then
                    // SkipTimeApplier is launched. Any failure is only logged and leaves the state
                    // unchanged.
                    val k=d.get() as SessionController
                    k.addListener(c.controllerListener)
                    c.mediaController = k
                    c.connectionState.setState(ConnectionState.Connected)
                    c.launch(block = SkipTimeApplier(c, null))
                    Timber.d("obtained media controller")
                } catch (e: Exception) {
                    Timber.e("Failed to obtain media controller: $e")
                }
            }
            15 ->{
                val c=target as ForcedSendTask
                try {
                    val h=c.transport
                    val priority = SendPriority.HIGHEST
                    // Only a TransportHandle gets an upload, with its context raised to the
                    // highest priority; anything else logs a warning if that level is enabled.
                    if (h is TransportHandle) {
                        val context = h.context.withPriority(priority)
                        TransportRuntimeHolder.getInstance().uploader.upload(context, 1)
                    }
                    else {
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$h`.")
                        }
                    }
                } catch (e: SQLException) {
                }
                (argument as CountDownLatch).countDown()
            }
            16 ->{
                val c=target as n
                val d=argument as Runnable
                // Throws when offer on target's d refuses the runnable; a() is called only after a
                // successful enqueue.
                if (!c.d.offer(d)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                c.a()
            }
            17 ->{
                val c=target as List<ConstraintObserver>
                val d=argument as StateTracker
                // Each observer gets the tracker state as read in that pass of the loop, stored as
                // currentValue and then passed to its callback.
                for (observer in c) {
                    val value = d.currentState
                    observer.currentValue = value
                    observer.notifyCallback(observer.callback, value)
                }
            }
            18 ->{
                val d=argument as ResultSink
                val c=target as m_2
                try {
                    // The value from a() becomes the sink's result; any Exception it throws
                    // becomes the sink's failure instead.
                    d.setResult(c.a());
                } catch (ex: Exception) {
                    d.setException(ex);
                }
            }
            19 ->{
                val c=target as ForegroundWorkTask
                val d=argument as SettableResult
                // If the task's future is already cancelled, the result is cancelled too and
                // startWork is never called; otherwise the result follows the worker's startWork
                // future.
                if (c.future.value is CancelledMarker) {
                    d.cancel(true);
                }
                else {
                    d.setFuture(c.worker.startWork());
                }
            }
            20->{
                val c=target as BackAwareActivity
                val d=argument as BackDispatcher
                c.addObserverForBackInvoker(d)
            }
            21->{
                val c=target as ConstraintTrackingWorker
                val d=argument as CallbackFuture
                // Decided under target's g lock: when h is set, i is completed with a RetryResult;
                // otherwise i is chained to the callback future.
                synchronized(c.g) {
                    if (c.h) {
                        val future = c.i
                        val tag = ConstraintLog.TAG
                        future.set(RetryResult())
                    }
                    else {
                        c.i.setFuture(d)
                    }
                }

            }
            22->{
                // The state is read when this runs, not when the task was created, and is then
                // passed to the listener.
                val state=(target as StateSource).currentState()
                val d=argument as StateListener
                d.onStateChanged(state)
            }
            23->{
                val c=target as DefaultInAppMessageViewWrapper
                val d=argument as ViewGroup
                `DefaultInAppMessageViewWrapper$open$2`.a(c,d);
            }
            24 ->{
                // Same as kind 5 with the roles swapped: here argument is the task and target is
                // the executor.
                val d=argument as Runnable
                val c=target as SerialTaskExecutor
                try {
                    d.run();
                } finally {
                    c.scheduleNext();
                }
            }
            25 ->{
                val c=target as PlayerImpl
                val d=argument as M_2
                // Acks are subtracted first, and the timeline work below runs only once the count
                // reaches zero. For example, with 2 pending and d.b of 1 the count drops to 1 and
                // nothing is applied; a later ack of 1 brings it to 0 and applies.
                c.pendingOperationAcks -= d.b
                val pendingSeekAcks: Int = c.pendingOperationAcks
                val applicationPositionUs: Long
                var hasAppPositionUs = true
                // A reported discontinuity and its reason are recorded even while acks are still
                // outstanding, so an earlier batch's flag survives until the count hits zero.
                if (d.d) {
                    c.pendingDiscontinuityReason = d.e
                    c.pendingDiscontinuity = true
                }
                if (pendingSeekAcks == 0) {
                    val newTimeline = (d.f as PlaybackState).timeline
                    // Moving from a non-empty to an empty timeline resets the masking window index
                    // to -1 and the masking position to 0.
                    if (!c.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        c.maskingWindowIndex = -1
                        c.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines =
                            Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        // The playlist timeline must hold one child per source holder; each holder
                        // then receives the child at the same index.
                        Diagnostics.checkState(timelines.size == c.sourceHolders.size)
                        for (i in timelines.indices) {
                            (c.sourceHolders[i] as SourceHolderSnapshot).timeline =
                                timelines[i]
                        }
                    }
                    if (c.pendingDiscontinuity) {
                        // No application position is reported when the new period and
                        // discontinuity start equal the current period and position.
                        if ((d.f as PlaybackState).periodKey == c.playbackInfo.periodKey
                                    && (d.f as PlaybackState).discontinuityStartUs == c.playbackInfo.positionUs) {
                            hasAppPositionUs = false
                        }
                        if (hasAppPositionUs) {
                            // For a non-ad period in a non-empty timeline, the period's offset in
                            // its window is added: a discontinuity at 2000000 µs in a period that
                            // starts 500000 µs into its window gives 2500000.
                            if (!newTimeline.isEmpty()
                                && !(d.f as PlaybackState).periodKey.isAd()
                            ) {
                                val newPeriod =
                                    (d.f as PlaybackState).periodKey
                                val newPeriodStartUs: Long =
                                    (d.f as PlaybackState).discontinuityStartUs
                                val newPeriodUid: Any? =
                                    newPeriod.periodUid
                                val period =
                                    c.period
                                newTimeline.getPeriodByUid(newPeriodUid, period)
                                applicationPositionUs =
                                    newPeriodStartUs + period.positionInWindowUs
                            } else {
                                applicationPositionUs =
                                    (d.f as PlaybackState).discontinuityStartUs
                            }
                        } else {
                            applicationPositionUs =
                                -9223372036854775807L
                        }
                    } else {
                        applicationPositionUs =
                            -9223372036854775807L
                        hasAppPositionUs = false
                    }
                    // The flag is cleared before updatePlaybackInfo so the next batch starts
                    // without it; the stored reason is passed on unchanged.
                    c.pendingDiscontinuity = false
                    c.updatePlaybackInfo((d.f as PlaybackState), 1, hasAppPositionUs, c.pendingDiscontinuityReason, applicationPositionUs, -1, false)
                }
            }
            26->{
                val d=argument as TargetMessage
                try {
                    // The cancel flag is read under d's monitor, so a cancel made on another thread
                    // is seen; a cancelled message is neither delivered nor marked processed.
                    if (synchronized(d) { d.isCanceled }) return
                    try {
                        d.target.handleMessage(d.messageType, d.payload)
                    } finally {
                        d.markProcessed(true)
                    }
                }catch (e:ExoPlaybackException){
                    // Playback errors from the handler are logged and rethrown wrapped in a
                    // RuntimeException; the inner finally has already marked the message
                    // processed.
                    Diagnostics.logError(
                        "ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e
                    )
                    throw RuntimeException(e)
                }

            }
            27 ->{
                connectLegacyController()
            }
            28 ->{
                val c=target as ScheduledItem
                // Cancelled items are skipped; all others are passed to the handler.
                if (!c.cancelled) {
                    (argument as ItemHandler).handle(c)
                }
            }
            else->{
                // Every kind without its own branch ends up here. Input futures are cancelled,
                // without interruption, only when the combined future holds a CancelledResult, and
                // null entries are skipped.
                val c: BaseFuture=target as CombinedFuture
                val d=argument as List<*>
                if (c.value !is CancelledResult) {
                }
                else {
                    val length: Int = d.size
                    var i = 0
                    while (i < length) {
                        if (d[i] != null) {
                            (d[i] as CallbackFuture).cancel(false)
                        }
                        i++
                    }
                }
            }

        }
    }
}
