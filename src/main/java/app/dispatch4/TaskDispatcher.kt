/*
 * Routes calls from many callback interfaces into one object: each method casts the captured
 * target to the type it needs and, where several behaviours share a method, branches on kind. The
 * secondary constructors keep one argument as target and fix kind, so the object later acts
 * through invoke. A target that does not match the selected behaviour makes the cast throw at call
 * time. Methods chain through shared types: handleEvent can call onStateChanged on a PlayerTask
 * target, which calls attachSurface on a StateListener target.
 */
package app.dispatch4

import analytics.EventTime
import analytics.PlaybackStats
import android.os.RemoteException
import android.view.Surface
import android.view.View
import codec.CodecInfo
import codec.CodecUtil
import codec.RequestMatcher
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.braze.models.cards.ICardListener
import com.braze.ui.feed.view.BaseFeedCardView
import common.PlayerListener
import common.TrackFormat
import common.VideoSize
import concurrent.CompletedFuture
import handles.CallbackHandle
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import player.DecoderCounters
import player.PlayerComponentListener
import result.ResultCallback
import result.ResultData
import session.ConnectionResult
import session.ControllerImpl
import session.ControllerInfo
import session.ControllerTask
import session.CustomLayouts
import session.MediaItemsRequest
import session.PlayerTask
import session.PlayerWrapper
import session.PositionUpdate
import session.SessionImpl
import session.SessionStub
import session.SessionTask
import session.SessionToken
import session.SessionUtil
import session.TaskResult
import app.ui.feedback.SnackbarUtils
import source.LoadEventInfo
import source.MediaLoadData
import state.ComposeState
import tasks.Task
import tasks.TaskListener
import text.CueGroup
import tokens.RegistrationToken
import util.ConnectionListener
import util.Log
import util.StateListener

/**
 * Shared callback object: [kind] selects which behaviour each interface method runs,
 * [target] is the object that behaviour works on.
 */
class TaskDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : ResultCallback, TaskListener, ICardListener,
    ConnectionListener, SessionTask, StateListener, ControllerTask, PlayerTask,
    EventListener.Factory, RequestMatcher {

    /**
     * Keeps only the handle, with kind 21; token is discarded.
     */
    constructor(handle: CallbackHandle, token: RegistrationToken) : this(handle, 21)

    /**
     * Keeps the counters with kind 17, so invoke later adds their dropped and skipped buffer
     * counts to a PlaybackStats; eventTime is ignored.
     */
    constructor(eventTime: EventTime, counters: DecoderCounters) : this(counters, 17)

    /**
     * Keeps only mediaLoadData, with kind 18. invoke has no 18 branch, so it takes its else branch
     * and copies dataType.
     */
    constructor(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(mediaLoadData, 18)

    /**
     * Kind 1 expects a ComposeState holding a one-argument function and passes result to it. Every
     * other kind expects ResultData and an activity target, and shows an error-styled snackbar
     * only when resultCode is -1; other codes do nothing.
     */
    override fun handleResult(result: Any?) {
        when (kind) {
            1 -> {
                val composeState = target as ComposeState<*>
                @Suppress("UNCHECKED_CAST")
                val cb = composeState.value as Function1<Any?, Unit>
                cb.invoke(result)
            }
            else -> {
                val scanResult = result as ResultData
                if (scanResult.resultCode == -1) {
                    val rootView = (target as FullScreenPlayerActivity).findViewById<View>(android.R.id.content)
                    val msg = rootView.resources.getText(2131952762)
                    SnackbarUtils.makeStyledSnackbar(rootView, msg, 0, SnackbarUtils.errorStyle).show()
                }
            }
        }
    }

    override fun attachSurface(surface: Any?) {
        (surface as PlayerWrapper).setVideoSurface(target as Surface)
    }

    /**
     * Kind 13 passes target as the MediaItemsRequest and returns what onSetMediaItems returns. For
     * other kinds, the work happens only while the session is not released: the PlayerTask target
     * receives the player wrapper and controller, then TaskResult(0) is sent for p2.
     * CompletedFuture.NULL is returned either way.
     */
    override fun handleEvent(p0: SessionImpl, p1: ControllerInfo, p2: Int): Any? {
        return when (kind) {
            13 -> {
                p0.onSetMediaItems(p1, target as MediaItemsRequest)
            }
            else -> {
                if (!p0.isReleased()) {
                    val idx = p0.playerWrapper
                    val atomicTarget = target as PlayerTask
                    atomicTarget.onStateChanged(idx, p1)
                    SessionStub.sendSessionResult(p1, p2, TaskResult(0))
                }
                CompletedFuture.NULL
            }
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun onStateChanged(p0: PlayerWrapper, p1: ControllerInfo) {
        (target as StateListener).attachSurface(p0)
    }

    /**
     * Returns 1 only if the request's mimeType equals the format's sampleMimeType or its
     * alternative, and isFormatSupported(format, false) succeeds. A MIME mismatch returns 0
     * without checking support.
     */
    override fun matchesRequest(req: Any?): Int {
        val request = req as CodecInfo
        val type = request.mimeType
        val currentState = target as TrackFormat
        val activeState = currentState.sampleMimeType
        if (type != activeState && type != CodecUtil.getAlternativeMimeType(currentState)) return 0
        return if (request.isFormatSupported(currentState, false)) 1 else 0
    }

    // Removes the captured observer from the shared list while holding its lock.
    fun updateListeners() {
        // Removal depends on equals against the function instance that was stored earlier.
        @Suppress("UNCHECKED_CAST")
        val listenerFn = target as Function2<Any?, Any?, Unit>
        // The lock keeps the read of applyObservers, the minus and the write-back together, so
        // other writers that hold the same lock cannot interleave.
        synchronized(FinishedBookEntry.lock) {
            FinishedBookEntry.applyObservers = FinishedBookEntry.applyObservers - listenerFn
        }
    }

    fun refreshCard() {
        BaseFeedCardView.b(target as BaseFeedCardView)
    }

    override fun onEvent(event: Task) {
        bo.app.q1_2.b(target as bo.app.q1_2, event)
    }

    /**
     * Kind 10 applies a ConnectionResult at most once. A controller that already has a
     * sessionBinder logs a warning and releases its host.
     */
    override fun onConnected(p0: ControllerImpl) {
        when (kind) {
            10 -> {
                val conn = p0
                val disconnect = p0.host
                if (conn.sessionBinder != null) {
                    Log.w("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.")
                    disconnect.release()
                } else {
                    // The allowed commands are the intersection of the session's and the player's
                    // command sets. The custom layout is resolved against them.
                    val setup = target as ConnectionResult
                    conn.sessionBinder = setup.sessionBinder
                    conn.sessionCommands = setup.sessionCommands
                    conn.playerCommandsFromSession = setup.playerCommandsFromSession
                    conn.playerCommandsFromPlayer = setup.playerCommandsFromPlayer
                    val commands = ControllerImpl.createIntersectedCommands(
                        conn.playerCommandsFromSession,
                        conn.playerCommandsFromPlayer
                    )
                    conn.intersectedCommands = commands
                    conn.customLayout = setup.customLayout
                    conn.resolvedCustomLayout = CustomLayouts.resolve(conn.customLayout, conn.sessionCommands, commands)
                    conn.playerInfo = setup.playerInfo

                    // If linkToDeath throws, the host is released and no token is built and
                    // onAccepted is not called. The fields above stay assigned.
                    try {
                        setup.sessionBinder.asBinder().linkToDeath(conn.deathRecipient, 0)
                    } catch (ex: RemoteException) {
                        disconnect.release()
                        return
                    }

                    // The new token takes uid and package name from the existing token, and
                    // binder, versions and extras from the result.
                    val prev = conn.token
                    val uid = prev.impl.getUid()
                    val packageName = prev.impl.getPackageName()

                    val central = setup.sessionBinder
                    val extras = setup.tokenExtras
                    val libraryVersion = setup.libraryVersion
                    val interfaceVersion = setup.interfaceVersion
                    conn.connectedToken = SessionToken(uid, libraryVersion, interfaceVersion, packageName, central, extras)

                    disconnect.onAccepted()
                }
            }
            else -> {
                // Applies the target PositionUpdate only when all of these hold: the controller is
                // connected, no masking requests are pending, the target's timeMs is strictly
                // later, and shouldApply agrees. Example: client 1000 ms, server 1500 ms can
                // apply; server 1000 ms is ignored.
                if (p0.isConnected() && p0.pendingMaskingRequests.isEmpty()) {
                    val fromClient = p0.playerInfo.positionUpdate
                    val fromServer = target as PositionUpdate
                    if (fromClient.timeMs < fromServer.timeMs && SessionUtil.shouldApply(fromServer, fromClient)) {
                        val session = p0.playerInfo
                        val updated = session.withPositionUpdate(fromServer)
                        p0.playerInfo = updated
                    }
                }
            }
        }
    }

    /**
     * p0 is a PlayerListener for kinds 6 to 8 and a PlaybackStats otherwise. With kind 17, stats
     * at 3 dropped buffers plus counters at 2 end at 5.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            6 -> (p0 as PlayerListener).onCues(target as CueGroup)
            7 -> (p0 as PlayerListener).onMediaMetadataChanged((target as PlayerComponentListener).player.mediaMetadata)
            8 -> (p0 as PlayerListener).onVideoSizeChanged(target as VideoSize)
            17 -> {
                val counters = p0 as PlaybackStats
                val ev = target as DecoderCounters
                counters.droppedBufferCount += ev.droppedBufferCount
                counters.skippedOutputBufferCount += ev.skippedOutputBufferCount
            }
            else -> {
                val counters = p0 as PlaybackStats
                counters.lastDataType = (target as MediaLoadData).dataType
            }
        }
    }
}
