/*
 * Runs one of many unrelated small jobs, picked by the integer kind, after casting the loosely
 * typed target and arg to whatever that branch expects. Kinds 0 to 15 act on media session,
 * controller, playback, typeface, preference and startup-trace objects. Every other kind treats
 * target as a native bridge envelope and arg as the client whose bridge takes the result. That
 * bridge path logs the envelope when debugging is on, then starts the bridge, launches a request,
 * settles a pending reply by message id, or sends a notification to an extension handler for its
 * family. Those handlers mostly look up a delegate, player, synthesizer or callback by id, return
 * quietly when it is absent, and update stored state before calling listeners.
 */
package app.bridge.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log

import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerIncomingNotification
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.console.ConsoleNotificationLogType
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingNotification
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingNotification
import com.telnetro.nativebridge.message.search.SearchIncomingNotification
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import com.telnetro.nativebridge.message.tts.TtsIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingNotification
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType
import com.telnetro.readingsystem.base.TtsSynthesizer
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.fasterxml.jackson.core.JsonGenerator
import com.google.android.gms.internal.measurement.F1_2
import com.google.firebase.perf.metrics.AppStartTrace

import java.io.StringWriter
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import analytics.StampedEvent
import audio.AudioEventDispatcher
import bridge.BridgeAction
import bridge.MessageBridge
import bridge.RequestTask
import cache.DeviceCache
import callback.ProgressCallback
import common.TypeAssertions
import compat.RemoteCaller
import coroutine.PendingReply
import coroutine.ReplyJob
import coroutine.TaskLauncher
import drm.SessionReference
import extractor.SeekTable
import extractor.UnseekableTable
import font.TypefaceCallback
import format.TrackFormat
import future.PendingResult
import future.SettableResult
import handler.AnnotationLayerCallbacks
import handler.ChannelHandler
import handler.PublicationHandler
import handler.ReaderViewCallbacks
import handler.SyncMediaHandler
import handler.TtsHandler
import holder.Holder
import json.JsonSupport
import navigation.InternalNavigationTask
import perfproto.MetricBuilder
import perfproto.MetricMessage
import perfproto.ProcessState
import playlist.PlaylistBundle
import progressive.ProgressivePeriod
import reader.BridgeClient
import reader.EngineLicenseReceiver
import reader.PageTimeline
import reader.ReaderAnnotationLayer
import reader.ReaderViewController
import renderer.EventAction
import renderer.MediaRenderer
import renderer.SinkEvent
import stream.StreamPeriod
import stream.StreamSource
import stream.StreamVariant
import util.Diagnostics
import util.Platform

/** Runs one of several small tasks, chosen by [kind], on [target] with [arg]. */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {

  /**
   * Branches once on kind and returns nothing. The number-to-branch mapping exists only here, so
   * whoever builds a DispatchTask must pair each number with the target and arg types that branch
   * casts to; a mismatch throws ClassCastException when run. Exceptions thrown by a branch are not
   * caught here and reach whatever runs the task.
   */
  override fun run() {
    when (kind) {
      0 -> {
        // Kind 0 reads the session's current flag and publishes it through the settable result, so
        // anyone waiting on that result receives the value from the thread that runs this task.
        val flag = (target as SessionImpl).currentFlag()
        @Suppress("UNCHECKED_CAST")
        (arg as SettableResult<Boolean>).set(flag)
      }
      1 -> {
        // Kind 1 installs a player: it stores the player, creates and registers a listener bound
        // to both session and player, and keeps that listener on the session.
        val session = target as SessionImpl
        val legacyStub = session.legacyStub
        val player = arg as PlayerWrapper
        session.player = player
        val playerListener = PlayerEventListener(session, player)
        player.addListener(playerListener)
        session.playerListener = playerListener
        // A RemoteException from the legacy callback dispatch is only logged, so the rest of the
        // player setup still runs after a failed remote call.
        try {
          legacyStub.callbackHandler.dispatch(0, null, player)
        } catch (e: RemoteException) {
          Diagnostics.logRemoteError("MediaSessionImpl", "Exception in using media1 API", e)
        }
        val compatSession = legacyStub.compatSession
        // The platform session is marked active before the listener check below, so it stays
        // active even when that check throws.
        compatSession.impl.platformSession.setActive(true)
        val iterator = compatSession.activeListeners.iterator()
        // an entry here cannot be handled
        if (iterator.hasNext()) {
          TypeAssertions.assertType(iterator.next())
          throw NullPointerException()
        }
        // Player state and player info are read from the new player only after everything above
        // has run, so a throw earlier in this branch leaves them unset.
        session.playerState = player.createPlayerState()
        session.applyPlayerInfo(player.playerInfo())
      }
      2 -> {
        handleCustomCommandResult()
      }
      3 -> {
        handleMediaButtonIntent()
      }
      4 -> {
        releaseController()
      }
      5 -> {
        handleUnregisterBinderListener()
      }
      6 -> {
        handleRemoveSession()
      }
      7 -> {
        deliverTypeface()
      }
      8 -> {
        handleStringEvent()
      }
      9 -> {
        handlePostToMainApp()
      }
      10 -> {
        handleAttachListener()
      }
      11 -> {
        handleActivateUriSource()
      }
      12 -> {
        handleReloadUri()
      }
      13 -> {
        initSharedPreferences()
      }
      14 -> {
        handleUpdatePlaybackState()
      }
      15 -> {
        notifyForegroundState()
      }
      else -> {
        handleBridge()
      }
    }
  }

  /**
   * Waits on the pending custom-command future (blocking the running thread) and answers the
   * ResultReceiver once with a result code and extras. A completed future supplies its own
   * CommandResult; cancellation becomes code 1; an execution failure or interruption becomes code
   * -1. For example, a cancelled command sends code 1 with that result's extras.
   */
  private fun handleCustomCommandResult() {
    val resultTask: Future<*> = target as PendingResult<*>
    val sessionResult: CommandResult
    try {
      val value = resultTask.get() as CommandResult?
      Diagnostics.checkNotNull(value, "SessionResult must not be null")
      sessionResult = value!!
    } catch (e: CancellationException) {
      Diagnostics.logFailure("MediaSessionLegacyStub", "Custom command cancelled", e)
      // Cancellation gets its own code, 1, so the receiver can tell it apart from failures, which
      // both use -1.
      sessionResult = CommandResult(1)
    } catch (e: ExecutionException) {
      Diagnostics.logFailure("MediaSessionLegacyStub", "Custom command failed", e)
      sessionResult = CommandResult(-1)
    } catch (e: InterruptedException) {
      Diagnostics.logFailure("MediaSessionLegacyStub", "Custom command failed", e)
      sessionResult = CommandResult(-1)
    }
    val extras: Bundle = sessionResult.extras
    (arg as ResultReceiver).send(sessionResult.resultCode, extras)
  }

  /**
   * Uses the caller the session reports for media buttons; when none is reported, a fallback
   * caller is built from the package of the intent's target component, or from a fixed service
   * name when the intent names no component.
   */
  private fun handleMediaButtonIntent() {
    val session = target as SessionImpl
    var callerInfo = session.mediaButtonCaller()
    val mediaButtonIntent = arg as Intent
    if (callerInfo == null) {
      val component = mediaButtonIntent.component
      val packageName =
          if (component != null) component.packageName
          else "androidx.media3.session.MediaSessionService"
      callerInfo =
          CallerInfo(RemoteCaller(packageName, -1, -1), 1004001300, 6, false, null, Bundle.EMPTY)
    }
    // An intent the session does not handle is only logged; nothing is thrown and the caller is
    // not told.
    val handled = session.handleMediaButton(callerInfo, mediaButtonIntent)
    if (!handled) {
      Diagnostics.logMessage("MSessionService", "Ignored unrecognized media button intent.")
    }
  }

  /**
   * Drops the controller's pending command from the registry and cancels its future if one was
   * stored; the owner's pendingCommand is cleared even when no entry existed.
   */
  private fun releaseController() {
    val connectedControllers = (target as PendingCommandRegistry).connectedControllers
    val controllerCb = arg as ControllerEntry
    // The entry is removed before it is cancelled, so the map no longer holds it by the time
    // cancellation runs.
    val removed = connectedControllers.remove(controllerCb) as PendingResult<*>?
    if (removed != null) {
      FutureCancellation.cancel(removed)
    }
    controllerCb.owner.pendingCommand = null
  }

  /**
   * Finds the caller registered for the callback's binder and passes it on only when one is found;
   * an unknown binder leaves everything unchanged.
   */
  private fun handleUnregisterBinderListener() {
    val stub = target as SessionStub
    val binder: IBinder = (arg as RemoteControllerCallback).asBinder()
    val mSessionManager = stub.mSessionManager
    val callerInfo = mSessionManager.i(binder)
    if (callerInfo != null) {
      mSessionManager.s(callerInfo)
    }
  }

  /**
   * Passes the caller info straight to the session manager with no null or membership check here.
   */
  private fun handleRemoveSession() {
    (target as SessionStub).mSessionManager.e(arg as CallerInfo)
  }

  /**
   * Hands the loaded typeface to the callback on whatever thread runs this task; nothing here
   * switches threads.
   */
  private fun deliverTypeface() {
    (target as TypefaceCallback).applyTypeface(arg as Typeface)
  }

  /**
   * Reads the collector's current event time once and uses it both as the send time and inside the
   * stamped payload, so the two always match; the string argument may be null and is passed on as
   * is, under event id 1012.
   */
  private fun handleStringEvent() {
    val dispatcher = target as AudioEventDispatcher
    @Suppress("UNUSED_VARIABLE")
    val sdkInt = Platform.sdkInt
    val eventCollector = dispatcher.listener.owner.eventCollector
    val eventTime = eventCollector.currentEventTime()
    eventCollector.send(eventTime, 1012, StampedEvent(eventTime, arg as String?, 12))
  }

  /**
   * Posts the sink event to the dispatcher's main handler so listeners run on that handler's
   * thread; when the dispatcher has no handler the event is dropped.
   */
  private fun handlePostToMainApp() {
    val dispatcher = ((target as Holder).value as MediaRenderer).eventDispatcher
    val mainHandler: Handler? = dispatcher.mainHandler
    if (mainHandler != null) {
      mainHandler.post(EventAction(dispatcher, arg as SinkEvent?, 1))
    }
  }

  /**
   * Acquires a playback session for the reference only while the manager is prepared (prepareCount
   * not zero) and the reference has not been released; otherwise nothing happens and the reference
   * is not recorded.
   */
  private fun handleAttachListener() {
    val reference = target as SessionReference
    val manager = reference.manager
    if (manager.prepareCount != 0 && !reference.released) {
      // While prepared, the playback looper is required; a null looper at this point throws
      // NullPointerException.
      val looper: Looper = manager.playbackLooper!!
      reference.session =
          manager.acquireSession(looper, reference.eventDispatcher, arg as TrackFormat?, false)
      // The reference joins the manager's list only after acquireSession returns, so a throw there
      // leaves the list unchanged.
      manager.references.add(reference)
    }
  }

  /**
   * Finds the playlist bundle the tracker holds for the variant's URI and forces a refresh; the
   * code requires such a bundle to exist for that URI.
   */
  private fun handleActivateUriSource() {
    val holder = (target as StreamPeriod).holder
    val source = (arg as StreamVariant).uri
    val uriListener = (holder.value as StreamSource).tracker.bundles[source] as PlaylistBundle
    uriListener.refresh(true)
  }

  private fun handleReloadUri() {
    val bundle = target as PlaylistBundle
    // The flag is reset before loading, so it is already false when loadUri runs for the possibly
    // null URI.
    bundle.downloadAlreadyStarted = false
    bundle.loadUri(arg as Uri?)
  }

  /**
   * Opens the shared preferences lazily in private mode (0): only when none are cached yet and a
   * context was supplied, so repeated calls or calls without a context leave the cache unchanged.
   */
  private fun initSharedPreferences() {
    val cache = target as DeviceCache
    val context = arg as Context?
    if (cache.sharedPreferences == null && context != null) {
      cache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
    }
  }

  /**
   * Applies a newly read seek table to the progressive period, derives its stored duration value
   * and live state, then either refreshes the notification manager or finishes preparation.
   */
  private fun handleUpdatePlaybackState() {
    val period = target as ProgressivePeriod
    // The supplied seek table is kept only when the period has no metadata headers; otherwise an
    // unseekable table is stored in its place.
    val headers = period.metadataHeaders
    val seekTable = arg as SeekTable
    // -9223372036854775807L marks an unset time
    period.seekState = if (headers == null) seekTable else UnseekableTable(-9223372036854775807L)
    period.sessionPositionUpdateDelayMs = seekTable.durationUs()
    val lengthKnown = period.lengthKnown
    // Live means the length is unknown and the table reports the unset marker as duration. For
    // example lengthKnown false with that marker gives live true and nextSeekCounter 7; any other
    // pairing gives live false and nextSeekCounter 1.
    val live = !lengthKnown && seekTable.durationUs() == -9223372036854775807L
    period.live = live
    period.nextSeekCounter = if (live) 7 else 1
    // When the notification controller is connected, only the info refresh is sent and
    // finishPrepare is not called on this run.
    if (period.isMediaNotificationControllerConnected) {
      period.mediaNotificationManager.onInfoRefreshed(
          period.sessionPositionUpdateDelayMs, seekTable.isSeekable(), period.live)
    } else {
      period.finishPrepare()
    }
  }

  /**
   * Builds the metric message from the builder on the running thread and hands it, with the
   * FOREGROUND_BACKGROUND process state, to the trace's c member.
   */
  private fun notifyForegroundState() {
    @Suppress("UNUSED_VARIABLE")
    val traceClock = AppStartTrace.x
    val trace = target as AppStartTrace
    val metric = (arg as MetricBuilder).build() as MetricMessage
    val processState = ProcessState.FOREGROUND_BACKGROUND
    trace.c.c(metric, processState)
  }

  /**
   * Handles every kind outside 0 to 15. target must be an envelope and arg a client; the client's
   * bridge receives the outcome, whose form depends on the envelope type.
   */
  @Suppress("CyclomaticComplexMethod")
  private fun handleBridge() {
    val bridge = target as NativeBridgeEnvelope
    val externalInterface = arg as BridgeClient
    val jsonData = bridge.data
    // Serialization for logging runs only under the debug flag, so it adds no work otherwise; it
    // happens before dispatch and logs the data of every envelope type.
    if (TelnetroReaderFramework.debugEnabled) {
      val writer = StringWriter()
      val generator: JsonGenerator = JsonSupport.factory.createGenerator(writer)
      generator.writeStartObject()
      jsonData.serialize(generator)
      generator.close()
      val jsonString = writer.toString()
      Log.d("TelnetroWebViewConsole", jsonString)
    }
    val nativeBridge = externalInterface.bridge
    when (bridge.type) {
      NativeEnvelopeType.BRIDGE_READY -> {
        // Bridge-ready is not handled inline; a BridgeAction with code 1 is queued on the bridge
        // instead.
        nativeBridge.enqueue(BridgeAction(nativeBridge, 1))
      }
      NativeEnvelopeType.REQUEST -> {
        val messageData = bridge.data
        val messageId = bridge.id
        // Requests are not answered here; a RequestTask carrying the data, bridge and message id
        // is launched through TaskLauncher.
        TaskLauncher.launch(nativeBridge, null, 0, RequestTask(messageData, nativeBridge, messageId, null), 3)
      }
      NativeEnvelopeType.NOTIFICATION -> {
        // Notifications go to the bridge's notification router below.
        nativeBridge.handleNotification(bridge.data)
      }
      NativeEnvelopeType.RESPONSE_SUCCESS,
      NativeEnvelopeType.RESPONSE_ERROR -> {
        val messageId = bridge.id
        val pendingRequests = nativeBridge.pendingRequests
        // Responses are matched to waiting requests by message id; a response whose id is unknown
        // or already settled is ignored.
        val pendingRequest = pendingRequests[messageId] as PendingReply?
        if (pendingRequest == null) {
          return
        }
        // Success completes the reply with the raw data; an error completes it with an exception
        // converted from the error response, or with a ClassCastException when the data has
        // another type.
        if (bridge.type == NativeEnvelopeType.RESPONSE_SUCCESS) {
          val messageData = bridge.data
          (pendingRequest as ReplyJob).complete(messageData)
        } else if (bridge.data is NativeBridgeErrorResponse) {
          val exception: TelnetroException =
              (bridge.data as NativeBridgeErrorResponse).toTelnetroException()
          (pendingRequest as ReplyJob).completeWithError(exception)
        } else {
          val exception =
              ClassCastException("bad response type")
          (pendingRequest as ReplyJob).completeWithError(exception)
        }
        // The entry is removed after the reply is completed, so a second response with the same id
        // finds nothing and returns early.
        pendingRequests.remove(messageId)
      }
    }
  }

  /**
   * Sends the notification to the handler for its concrete type; console notifications are logged
   * here, and types no branch names are dropped.
   */
  private fun MessageBridge.handleNotification(data: NativeBridgeMessage) {
    when (data) {
      is ConsoleNotification -> {
        val message = data.message
        val logType = data.logType
        // A console message is logged only when the configured level's ordinal is no greater than
        // the ordinal of the level tied to its type; ERROR and ONERROR share the error level, INFO
        // and LOG share the info level, and WARN uses WARNING.
        when (logType) {
          ConsoleNotificationLogType.ERROR,
          ConsoleNotificationLogType.ONERROR -> {
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
              Log.e("TelnetroWebViewConsole", message)
            }
          }
          ConsoleNotificationLogType.INFO,
          ConsoleNotificationLogType.LOG -> {
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.INFO.ordinal) {
              Log.i("TelnetroWebViewConsole", message)
            }
          }
          ConsoleNotificationLogType.DEBUG -> {
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.DEBUG.ordinal) {
              Log.d("TelnetroWebViewConsole", message)
            }
          }
          ConsoleNotificationLogType.WARN -> {
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
              Log.w("TelnetroWebViewConsole", message)
            }
          }
        }
      }
      is ViewIncomingNotification -> {
        viewHandler.handleViewNotification(data)
      }
      is AnnotationLayerIncomingNotification -> {
        annotationHandler.handleAnnotationLayerNotification(data)
      }
      is ReadingSystemEngineIncomingNotification -> {
        // Only license events are handled; when the engine handler holds no receiver, the event is
        // dropped without error.
        val licenseReceiver = engineHandler.licenseReceiver
        when (data) {
          is ReadingSystemEngineIncomingNotification.LicenseEvent -> {
            val receiver = licenseReceiver as EngineLicenseReceiver? ?: return
            receiver.onLicenseEvent(data.licenseEvent)
          }
        }
      }
      is SyncMediaIncomingNotification -> {
        syncMediaHandler.handleSyncMediaNotification(data)
      }
      is TtsIncomingNotification -> {
        ttsHandler.handleTtsNotification(data)
      }
      is ReaderPublicationIncomingNotification -> {
        publicationHandler.handleReaderPublicationNotification(data)
      }
      is SearchIncomingNotification -> {
        searchHandler.handleSearchNotification(data)
      }
      else -> {}
    }
  }

  /**
   * Applies view notifications to the ReaderViewController held as delegate. Most branches return
   * at once when the delegate is null, but the model-state branch checks it before each step, so
   * every step inside that branch is skipped on its own.
   */
  @Suppress("CyclomaticComplexMethod", "LongMethod")
  private fun ChannelHandler.handleViewNotification(
      notification: ViewIncomingNotification
  ) {
    when (notification) {
      is ViewIncomingNotification.ModelStateDataChanged -> {
        // The new view data is stored before any listener runs, so listeners that read viewState
        // see the new state; each capability listener fires only when its flag differs from the
        // old one.
        val viewData = notification.viewData
        val callbacks = delegate as ReaderViewCallbacks?
        if (callbacks != null) {
          val rse = callbacks as ReaderViewController
          val oldViewData = rse.viewState
          rse.viewState = viewData
          val navigationListeners = rse.onCanPerformNavigationChangedListeners
          if (oldViewData.canPerformNext != viewData.canPerformNext) {
            for (listener in navigationListeners) {
              listener.onCanPerformNextChanged(viewData.canPerformNext)
            }
          }
          if (oldViewData.canPerformPrevious != viewData.canPerformPrevious) {
            for (listener in navigationListeners) {
              listener.onCanPerformPreviousChanged(viewData.canPerformPrevious)
            }
          }
          if (oldViewData.canPerformGoTo != viewData.canPerformGoTo) {
            for (listener in navigationListeners) {
              listener.onCanPerformGoToChanged(viewData.canPerformGoTo)
            }
          }
          val renderingListeners = rse.onRenderingStateChangedListeners
          // Rendering listeners fire on edges: false to true calls the Rendering callback, true to
          // false calls the Rendered callback, and an unchanged flag calls neither. For example
          // offscreen going from false to true calls onOffscreenContentRendering once per
          // listener.
          if (!oldViewData.offscreenContentRendering &&
              viewData.offscreenContentRendering) {
            for (listener in renderingListeners) {
              listener.onOffscreenContentRendering()
            }
          }
          if (oldViewData.offscreenContentRendering &&
              !viewData.offscreenContentRendering) {
            for (listener in renderingListeners) {
              listener.onOffscreenContentRendered()
            }
          }
          if (!oldViewData.visibleContentRendering &&
              viewData.visibleContentRendering) {
            for (listener in renderingListeners) {
              listener.onVisibleContentRendering()
            }
          }
          if (oldViewData.visibleContentRendering &&
              !viewData.visibleContentRendering) {
            for (listener in renderingListeners) {
              listener.onVisibleContentRendered()
            }
          }
          // Transform support and the active transform are copied into the transform state on
          // every model change, without a change check.
          val supported = viewData.canTransform
          val transformState = rse.transformState
          transformState.canTransform = supported
          transformState.activeTransform = viewData.activeTransform
        }
        // The renderer id is optional; it switches the renderer only when renderers are ready, the
        // id resolves to a renderer, and that renderer differs from the current one.
        val activeRendererId = notification.activeRendererId
        if (activeRendererId != null) {
          val value = activeRendererId.toInt()
          val rse2 = delegate as ReaderViewCallbacks?
          if (rse2 != null) {
            val readerView = rse2 as ReaderViewController
            if (readerView.renderersReady) {
              val renderer = readerView.renderers.get(value) as Renderer?
              if (renderer != null && readerView.activeRenderer != renderer) {
                // Listeners receive old and new before the field is updated, so activeRenderer
                // still holds the old renderer during these callbacks.
                for (listener in readerView.onActiveRendererChangedListeners) {
                  listener.onActiveRendererChanged(readerView.activeRenderer, renderer)
                }
                readerView.activeRenderer = renderer
              }
            }
          }
        }
        // The remaining changes follow the notification's own flags rather than a comparison with
        // the old data; reading-position listeners are skipped when the position is null.
        if (notification.readingPositionChanged) {
          val readingPosition = viewData.readingPosition
          if (readingPosition != null) {
            val rse3 = delegate as ReaderViewCallbacks?
            if (rse3 != null) {
              for (listener in (rse3 as ReaderViewController).onReadingPositionChangedListeners) {
                listener.onReadingPositionChanged(readingPosition)
              }
            }
          }
        }
        if (notification.activeTransformChanged) {
          val rse4 = delegate as ReaderViewCallbacks?
          if (rse4 != null) {
            val activeTransform = viewData.activeTransform
            for (listener in (rse4 as ReaderViewController).onActiveTransformChangedListeners) {
              listener.onActiveTransformChanged(activeTransform)
            }
          }
        }
        if (notification.visiblePagesChanged) {
          val rse5 = delegate as ReaderViewCallbacks?
          if (rse5 != null) {
            val visiblePages = viewData.visiblePages
            for (listener in (rse5 as ReaderViewController).onVisibleContentChangedListeners) {
              listener.onVisiblePagesChanged(visiblePages)
            }
          }
        }
        // Visible range comes last, so its early return on a null delegate cannot skip any other
        // step.
        if (notification.visibleRangeChanged) {
          val rse6 = delegate as ReaderViewCallbacks? ?: return
          val visibleRange = viewData.visibleRange
          for (listener in (rse6 as ReaderViewController).onVisibleContentChangedListeners) {
            listener.onVisibleRangeChanged(visibleRange)
          }
        }
      }
      is ViewIncomingNotification.MouseEngineEvent -> {
        val rse7 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.mouseEngineEvent
        val readerView = rse7 as ReaderViewController
        // Only CLICK mouse events reach listeners; every other mouse event type is dropped.
        when (event.type) {
          EngineEventDataType.CLICK -> {
            for (listener in readerView.onMouseEventListeners) {
              listener.onClick(event)
            }
          }
          else -> {}
        }
      }
      is ViewIncomingNotification.PointerEngineEvent -> {
        val rse8 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.pointerEngineEvent
        val listeners = (rse8 as ReaderViewController).onPointerEventListeners
        // ordinals of the pointer event types in EngineEventDataType
        when (event.type.ordinal) {
          // Because the match is on ordinals, adding or reordering constants in that enum changes
          // which callback fires; ordinals outside these four are ignored.
          39 -> {
            for (listener in listeners) {
              listener.onPointerDown(event)
            }
          }
          40 -> {
            for (listener in listeners) {
              listener.onPointerMove(event)
            }
          }
          41 -> {
            for (listener in listeners) {
              listener.onPointerUp(event)
            }
          }
          38 -> {
            for (listener in listeners) {
              listener.onPointerCancel(event)
            }
          }
          else -> {}
        }
      }
      is ViewIncomingNotification.PageProgressionTimelineRecalculated -> {
        val rse9 = delegate as ReaderViewCallbacks? ?: return
        val pageProgressionTimelineData =
            notification.pageProgressionTimeline
        val readerView = rse9 as ReaderViewController
        // The recalculated timeline is wrapped with the controller's timeline context, sent to
        // listeners, then cached for later visible-range updates.
        val progressionTimeline =
            PageTimeline(pageProgressionTimelineData, readerView.timelineContext)
        for (listener in readerView.onPageProgressionTimelineEventListeners) {
          listener.onPageProgressionTimelineRecalculated(progressionTimeline)
        }
        readerView.oldProgressionTimelineData = progressionTimeline
      }
      is ViewIncomingNotification.PageProgressionTimelineRecalculating -> {
        val rse10 = delegate as ReaderViewCallbacks? ?: return
        val progress = notification.progress
        val readerView = rse10 as ReaderViewController
        // The cache is cleared before listeners hear of recalculation, so visible-range changes
        // that arrive before the next recalculated event are dropped.
        readerView.oldProgressionTimelineData = null
        for (listener in readerView.onPageProgressionTimelineEventListeners) {
          listener.onPageProgressionTimelineRecalculating(progress)
        }
      }
      is ViewIncomingNotification.PageProgressionTimelineVisibleRangeChanged -> {
        val rse11 = delegate as ReaderViewCallbacks? ?: return
        val range = notification.visibleRange
        val readerView = rse11 as ReaderViewController
        // Without a cached timeline the range change is ignored; with one, its data is replaced by
        // a copy holding the new range, and the same cached object goes to listeners.
        val readOnlyData = readerView.oldProgressionTimelineData ?: return
        val updated = readOnlyData.timelineData.copy(visibleRelativeTimelineRange = range)
        readOnlyData.timelineData = updated
        for (listener in readerView.onPageProgressionTimelineEventListeners) {
          listener.onPageProgressionTimelineVisibleRangeChanged(readOnlyData)
        }
      }
      is ViewIncomingNotification.SelectionChanged -> {
        val rse12 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.selectionChangedEvent
        for (listener in (rse12 as ReaderViewController).onSelectionChangedListeners) {
          listener.onSelectionChanged(event)
        }
      }
      is ViewIncomingNotification.NavigationIntent -> {
        val rse13 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.navigationIntentEvent
        val readerView = rse13 as ReaderViewController
        val listeners = readerView.onNavigationIntentEventListeners
        // With no navigation-intent listeners, only internal navigations go ahead, via a launched
        // InternalNavigationTask, and others are dropped; once any listener exists, listeners get
        // the event and no task is launched.
        if (listeners.isEmpty()) {
          if (!event.internalNavigation) {
            return
          }
          TaskLauncher.launch(
              readerView,
              null,
              0,
              InternalNavigationTask(readerView, event, null),
              3,
          )
          return
        }
        for (listener in listeners) {
          listener.onNavigationIntent(event)
        }
      }
      is ViewIncomingNotification.NavigationEndedEngineEvent -> {
        val rse14 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.navigationEndedEvent
        val readerView = rse14 as ReaderViewController
        // The active action is cleared before listeners hear that navigation ended, so they see no
        // active action.
        readerView.activeNavigationAction = null
        for (listener in readerView.onNavigationStateChangedListeners) {
          listener.onNavigationEnded(event)
        }
      }
      is ViewIncomingNotification.NavigationStartedEngineEvent -> {
        val rse15 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.navigationStartedEvent
        val readerView = rse15 as ReaderViewController
        val newAction = event.navigationAction
        // The new action is stored before listeners hear that navigation started, so reading the
        // field in a callback returns this action.
        readerView.activeNavigationAction = newAction
        for (listener in readerView.onNavigationStateChangedListeners) {
          listener.onNavigationStarted(event)
        }
      }
      is ViewIncomingNotification.ActiveGestureTypeChanged -> {
        val rse16 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.event
        val readerView = rse16 as ReaderViewController
        val newType = event.newGestureType
        // The new gesture type is stored before listeners run, so they can read it from the
        // controller as well as from the event.
        readerView.activeGestureType = newType
        for (listener in readerView.onActiveGestureTypeChangedListeners) {
          listener.onActiveGestureTypeChanged(event)
        }
      }
      is ViewIncomingNotification.KeyboardEngineEvent -> {
        val rse17 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.event
        for (listener in (rse17 as ReaderViewController).onKeyboardEventListeners) {
          // The type is checked for each listener; only KEYDOWN and KEYUP reach listeners, and
          // other keyboard events call nothing.
          when (event.type) {
            EngineEventDataType.KEYDOWN -> listener.onKeyDown(event)
            EngineEventDataType.KEYUP -> listener.onKeyUp(event)
            else -> {}
          }
        }
      }
      is ViewIncomingNotification.RendererScrollEndedEvent -> {
        val rse18 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.event
        for (listener in (rse18 as ReaderViewController).onRendererScrollEventListeners) {
          listener.onRendererScrollEnded(event)
        }
      }
      is ViewIncomingNotification.RendererScrollEvent -> {
        val rse19 = delegate as ReaderViewCallbacks? ?: return
        // Scroll, media-element and swipe events go to single controller methods instead of
        // listener lists.
        val eventType = notification.eventType
        (rse19 as ReaderViewController).onRendererScroll(eventType)
      }
      is ViewIncomingNotification.MediaElementEvent -> {
        val rse20 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.event
        (rse20 as ReaderViewController).onMediaElementEvent(event)
      }
      is ViewIncomingNotification.SwipeNavigationGestureProgress -> {
        val rse21 = delegate as ReaderViewCallbacks? ?: return
        val event = notification.event
        (rse21 as ReaderViewController).onSwipeProgress(event)
      }
    }
  }

  /**
   * delegate is used as a map from layer id to annotation layer; an event for an unknown layer id
   * is dropped before any field is read.
   */
  private fun ChannelHandler.handleAnnotationLayerNotification(
      notification: AnnotationLayerIncomingNotification
  ) {
    @Suppress("UNCHECKED_CAST")
    val layers = delegate as HashMap<Any?, Any?>
    when (notification) {
      is AnnotationLayerIncomingNotification.ViewAnnotationClickEvent -> {
        val listener = layers[notification.layerId] as AnnotationLayerCallbacks? ?: return
        val viewAnnotationId = notification.viewAnnotationId
        val event = notification.clickEvent
        (listener as ReaderAnnotationLayer).onAnnotationClick(viewAnnotationId, event)
      }
      is AnnotationLayerIncomingNotification.ViewAnnotationContextMenuEvent -> {
        val listener = layers[notification.layerId] as AnnotationLayerCallbacks? ?: return
        val viewAnnotationId2 = notification.viewAnnotationId
        val event2 = notification.contextMenuEvent
        (listener as ReaderAnnotationLayer).onAnnotationContextMenu(viewAnnotationId2, event2)
      }
      is AnnotationLayerIncomingNotification.ViewAnnotationInView -> {
        val listener = layers[notification.layerId] as AnnotationLayerCallbacks? ?: return
        val viewAnnotationId3 = notification.viewAnnotationId
        val inView = notification.inView
        (listener as ReaderAnnotationLayer).onAnnotationInView(viewAnnotationId3, inView)
      }
    }
  }

  /**
   * Each branch finds the player by id and drops the event when the player is unknown; stored
   * state is updated before listeners run, so callbacks see the new values.
   */
  @Suppress("CyclomaticComplexMethod", "LongMethod")
  private fun SyncMediaHandler.handleSyncMediaNotification(
      data: SyncMediaIncomingNotification
  ) {
    when (data) {
      is SyncMediaIncomingNotification.Ready -> {
        val playerId = data.playerId
        val info = findPlayer(playerId) ?: return
        info.ready = true
        for (listener in info.onPlayerEventListeners) {
          listener.onReady()
        }
      }
      is SyncMediaIncomingNotification.Waiting -> {
        val playerId2 = data.playerId
        val info2 = findPlayer(playerId2) ?: return
        val event = data.event
        info2.ready = false
        // Waiting marks the player not ready and writes the renderers being waited on to both the
        // current and the last-waiting fields.
        info2.waitingForMediaObjectRenderers = event.waitingForMediaObjectRenderers
        info2.lastWaitingRenderers = event.waitingForMediaObjectRenderers
        for (listener in info2.onPlayerEventListeners) {
          listener.onWaiting(event)
        }
      }
      is SyncMediaIncomingNotification.Seeking -> {
        val playerId3 = data.playerId
        val info3 = findPlayer(playerId3) ?: return
        val event2 = data.event
        info3.seeking = true
        for (listener in info3.onPlayerEventListeners) {
          listener.onSeeking(event2)
        }
      }
      is SyncMediaIncomingNotification.Seeked -> {
        val playerId4 = data.playerId
        val info4 = findPlayer(playerId4) ?: return
        val event3 = data.event
        info4.seeking = false
        for (listener in info4.onPlayerEventListeners) {
          listener.onSeeked(event3)
        }
      }
      is SyncMediaIncomingNotification.PlayEvent -> {
        val playerId5 = data.playerId
        val info5 = findPlayer(playerId5) ?: return
        val pausedStateCounter = data.pausedStateCounter
        // Play applies only when the event's counter is not older than the player's and the player
        // is paused. For example, player counter 5 with event counter 4 drops it, while event
        // counter 5 on a paused player sets paused false and calls onPlay.
        if (info5.pausedStateCounter > pausedStateCounter || (!info5.paused)) {
          return
        }
        info5.paused = false
        for (listener in info5.onPlayerEventListeners) {
          listener.onPlay()
        }
      }
      is SyncMediaIncomingNotification.PausedEvent -> {
        val playerId6 = data.playerId
        val info6 = findPlayer(playerId6) ?: return
        val pausedStateCounter2 = data.pausedStateCounter
        // Pause mirrors play: a stale counter or an already paused player drops the event, so
        // repeated pause events do not repeat onPaused.
        if (info6.pausedStateCounter > pausedStateCounter2 || (info6.paused)) {
          return
        }
        info6.paused = true
        for (listener in info6.onPlayerEventListeners) {
          listener.onPaused()
        }
      }
      is SyncMediaIncomingNotification.TimelinePositionChanged -> {
        val playerId7 = data.playerId
        val info7 = findPlayer(playerId7) ?: return
        val event4 = data.event
        // The end is detected as a transition, by keeping the old index before the position is
        // replaced. With 3 segments, moving from index 2 to 3 calls onEndReached after the
        // position listeners; a later update that stays at 3 does not.
        val oldIndex = info7.timelinePosition.segmentIndex
        val bindingMap =
            info7.timeline
        val shouldSendEndReached =
            (oldIndex != bindingMap.segments.size)
        info7.timelinePosition =
            event4.syncMediaTimelinePosition
        info7.approximateElapsedTimeMs = event4.approximateElapsedTimeMs
        for (listener in info7.onPlayerEventListeners) {
          listener.onTimelinePositionChanged(
              event4.syncMediaTimelinePosition, info7.approximateElapsedTimeMs)
        }
        if (shouldSendEndReached &&
            info7.timelinePosition.segmentIndex == bindingMap.segments.size) {
          for (listener in info7.onPlayerEventListeners) {
            listener.onEndReached()
          }
        }
      }
      is SyncMediaIncomingNotification.SegmentDurationChanged -> {
        val playerId8 = data.playerId
        val info8 = findPlayer(playerId8) ?: return
        val event5 = data.event
        val bindingMap2 = info8.timeline
        // The segment at the event's index is replaced by a copy with the new duration marked
        // FIXED, and the total shifts by new minus old. For example total 10000 ms, old 2000 and
        // new 2500 gives 10500.
        val segment = bindingMap2.segments[event5.segmentIndex] as SyncMediaSegmentData
        val newSegment =
            segment.copy(
                durationMs = event5.newDurationMs,
                durationType = SyncMediaSegmentDurationType.FIXED)
        bindingMap2.segments[event5.segmentIndex] =
            newSegment
        val oldDuration = bindingMap2.totalDurationMs
        bindingMap2.totalDurationMs =
            oldDuration + event5.newDurationMs - event5.oldDurationMs
        for (listener in info8.onPlayerEventListeners) {
          listener.onSegmentDurationChanged(event5)
        }
      }
      is SyncMediaIncomingNotification.SegmentFinished -> {
        val playerId9 = data.playerId
        val info9 = findPlayer(playerId9) ?: return
        val event6 = data.event
        for (listener in info9.onPlayerEventListeners) {
          listener.onSegmentFinished(event6)
        }
      }
      is SyncMediaIncomingNotification.SegmentActive -> {
        val playerId10 = data.playerId
        val info10 = findPlayer(playerId10) ?: return
        val event7 = data.event
        for (listener in info10.onPlayerEventListeners) {
          listener.onSegmentActive(event7)
        }
      }
      is SyncMediaIncomingNotification.ReaderViewSynchronizationStateChanged -> {
        val playerId11 = data.playerId
        val info11 = findPlayer(playerId11) ?: return
        val state = data.state
        for (listener in info11.onPlayerEventListeners) {
          listener.onReaderViewSynchronizationStateChanged(state)
        }
      }
      is SyncMediaIncomingNotification.Error -> {
        val playerId12 = data.playerId
        val info12 = findPlayer(playerId12) ?: return
        val event8 = data.event
        for (listener in info12.onPlayerEventListeners) {
          listener.onError(event8)
        }
      }
      is SyncMediaIncomingNotification.RangeEndReached -> {
        val playerId13 = data.playerId
        val info13 = findPlayer(playerId13) ?: return
        val paused = data.paused
        val pausedStateCounter3 = data.pausedStateCounter
        val rangeRemoved = data.rangeRemoved
        val rangeData = data.eventData
        // A pause here needs the event to report paused, the player to be unpaused, and the
        // counters to be equal, which is stricter than play and pause events that accept newer
        // counters.
        val shouldEmitPaused = paused && !info13.paused && pausedStateCounter3 == info13.pausedStateCounter
        if (shouldEmitPaused) {
          info13.paused = true
        }
        // The stored range is cleared only when the event says it was removed and its id matches
        // the player's current range id.
        if (rangeRemoved && rangeData.playbackRange.id == info13.playbackRangeId) {
          info13.playbackRange = null
        }
        // Range listeners run before player listeners hear onPaused, but paused is already true
        // for both.
        for (listener in info13.onPlaybackRangeEventListeners) {
          listener.onPlaybackRangeEndReached(rangeData)
        }
        if (shouldEmitPaused) {
          for (listener in info13.onPlayerEventListeners) {
            listener.onPaused()
          }
        }
      }
      is SyncMediaIncomingNotification.RangeRemoved -> {
        val playerId14 = data.playerId
        val info14 = findPlayer(playerId14) ?: return
        val paused2 = data.paused
        val pausedStateCounter4 = data.pausedStateCounter
        val rangeData2 = data.eventData
        val shouldEmitPaused2 = paused2 && !info14.paused && pausedStateCounter4 == info14.pausedStateCounter
        if (shouldEmitPaused2) {
          info14.paused = true
        }
        // Removal needs only the id check, since this event itself signals that the range was
        // removed.
        if (rangeData2.playbackRange.id == info14.playbackRangeId) {
          info14.playbackRange = null
        }
        for (listener in info14.onPlaybackRangeEventListeners) {
          listener.onPlaybackRangeRemoved(rangeData2)
        }
        if (shouldEmitPaused2) {
          for (listener in info14.onPlayerEventListeners) {
            listener.onPaused()
          }
        }
      }
    }
  }

  /**
   * The synthesizer id is taken from whichever variant arrived, so one lookup serves them all; an
   * unknown id drops the notification. That first when is an expression, so a new variant does not
   * compile until its id is added there.
   */
  private fun TtsHandler.handleTtsNotification(data: TtsIncomingNotification) {
    val synthesizerId =
        when (data) {
          is TtsIncomingNotification.Destroy -> data.ttsSynthesizerId
          is TtsIncomingNotification.Play -> data.ttsSynthesizerId
          is TtsIncomingNotification.Pause -> data.ttsSynthesizerId
          is TtsIncomingNotification.ClearAndPause -> data.ttsSynthesizerId
          is TtsIncomingNotification.SetPlaybackRate -> data.ttsSynthesizerId
          is TtsIncomingNotification.SetVolume -> data.ttsSynthesizerId
          is TtsIncomingNotification.SetMuted -> data.ttsSynthesizerId
          is TtsIncomingNotification.AddUtterance -> data.ttsSynthesizerId
        }
    val synth = synthesizers[synthesizerId] as TtsSynthesizer? ?: return
    when (data) {
      is TtsIncomingNotification.Destroy -> {
        synth.destroy()
      }
      is TtsIncomingNotification.Play -> {
        synth.play()
      }
      is TtsIncomingNotification.Pause -> {
        synth.pause()
      }
      is TtsIncomingNotification.ClearAndPause -> {
        synth.clearAndPause()
      }
      is TtsIncomingNotification.SetPlaybackRate -> {
        synth.setPlaybackRate(data.playbackRate)
      }
      is TtsIncomingNotification.SetVolume -> {
        synth.setVolume(data.volume)
      }
      is TtsIncomingNotification.SetMuted -> {
        synth.setMuted(data.muted)
      }
      is TtsIncomingNotification.AddUtterance -> {
        synth.addUtterance(data.utteranceData)
      }
    }
  }

  /**
   * Progress goes to the callback registered under the timeline id; both variants share one
   * callback map, so their ids must not collide, and an unknown id drops the update.
   */
  private fun PublicationHandler.handleReaderPublicationNotification(
      data: ReaderPublicationIncomingNotification
  ) {
    when (data) {
      is ReaderPublicationIncomingNotification.ContentPositionTimelineCreateProgress -> {
        val timelineId = data.timelineId
        val bindingMap = progressCallbacks
        val listener =
            bindingMap[timelineId] as ProgressCallback?
                ?: return
        val progress = data.progress
        listener.invoke(progress)
      }
      is ReaderPublicationIncomingNotification.SyncMediaTimelineCreateProgress -> {
        val syncMediaTimelineId = data.syncMediaTimelineId
        val bindingMap2 = progressCallbacks
        val listener2 =
            bindingMap2[syncMediaTimelineId] as ProgressCallback?
                ?: return
        val progress2 = data.progress
        listener2.invoke(progress2)
      }
    }
  }

  /**
   * When delegate is null, search notifications are dropped. Replace and remove pass their fields
   * on unchanged, and other search notification types are ignored.
   */
  private fun ChannelHandler.handleSearchNotification(notification: SearchIncomingNotification) {
    val rse = delegate as F1_2? ?: return
    when (notification) {
      is SearchIncomingNotification.AgentReplaceAnnotations -> {
        val agentId = notification.agentId
        val publicationId = notification.publicationId
        val readerDocumentIndex = notification.readerDocumentIndex
        val items = notification.items
        rse.f(agentId, publicationId, readerDocumentIndex, items)
      }
      is SearchIncomingNotification.AgentRemoveAnnotations -> {
        val agentId2 = notification.agentId
        val publicationId2 = notification.publicationId
        val readerDocumentIndex2 = notification.readerDocumentIndex
        rse.e(agentId2, publicationId2, readerDocumentIndex2)
      }
      else -> {}
    }
  }
}
