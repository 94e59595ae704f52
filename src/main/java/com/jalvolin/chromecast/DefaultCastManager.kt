/*
 * Connects the app's audio player to a Google Cast receiver. It tracks Cast availability and the
 * session lifecycle, loads a book onto the receiver with auth tokens and chapter data as custom
 * JSON, and forwards play, pause, seek and speed commands. Position, player state and receiver
 * metadata are reported back to a single CastManager.Listener. CastContext exists only when Play
 * Services reports availability and initialization does not throw; otherwise the session-dependent
 * commands return early. Loads are tracked with two GUIDs: buildMediaInfo sets
 * currentlyLoadingGuid, a successful load promotes it to currentlyCastingGuid, and receiver
 * metadata carrying a different guid unselects the route. Session start or resume re-registers the
 * progress and state callbacks, then requests status so updateMediaMetadata can run.
 */
package com.jalvolin.chromecast

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.DeviceIdStorage
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.images.WebImage
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Is its own CoroutineScope on ioDispatcher, so token and JSON work in loadRemoteMedia runs off
 * the main thread. It switches to Dispatchers.Main to build MediaInfo and to call the Cast client.
 */
internal class DefaultCastManager(
    private val context: Context,
    service: AvailabilityService,
    private val authRepository: AuthRepository,
    private val deviceIdStorage: DeviceIdStorage,
    private val moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher
) : CastManager, CoroutineScope {

    /**
     * Set only through setup. While it is null, every event is dropped without error.
     */
    private var listener: CastManager.Listener? = null
    private val sessionManagerListener = SessionListener()
    private val mediaRouter = MediaRouter.getInstance(context)
    private val audioStateListener = AudioStateListener()
    /**
     * Updates with a duration of 0 or less are discarded, so listeners only receive positions
     * paired with a positive duration.
     */
    private val progressListener = object : RemoteMediaClient.ProgressListener {
        override fun onProgressUpdated(progress: Long, duration: Long) {
            if (duration > 0) {
                listener?.onAudioPositionUpdated(
                    AudioPlayerPosition(
                        currentPositionMs = progress,
                        durationMs = duration
                    )
                )
            }
        }
    }
    /**
     * Guid of the load the receiver confirmed. onMetadataUpdated compares it with the guid in the
     * receiver's custom data.
     */
    private var currentlyCastingGuid: String? = null
    /**
     * Guid of a load still in flight. While it is non-null, updateMediaMetadata does not forward
     * receiver metadata.
     */
    private var currentlyLoadingGuid: String? = null

    private val mutableCastDeviceName = MutableStateFlow<String?>(null)
    override val castDeviceName = mutableCastDeviceName

    private val mutableCastStateFlow =
        MutableStateFlow(CastConnectionState.NoDevicesAvailable)
    override val castConnectionStateFlow: StateFlow<CastConnectionState> = mutableCastStateFlow

    /**
     * Each read creates a new SupervisorJob, so coroutines launched from this scope do not share a
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + ioDispatcher

    /**
     * Null when Play Services is unavailable or getSharedInstance throws. The failure is logged
     * and not rethrown, and every later use goes through safe calls.
     */
    private val castContext: CastContext? = service.isGooglePlayServicesAvailable().let { availability ->
        if (availability) {
            runCatching { CastContext.getSharedInstance(context) }
                .onFailure { Timber.w(it, "CastContext threw exception when initializing") }
                .getOrNull()
        } else {
            Timber.w(
                Exception("Invalid availability: $availability for GooglePlayServices."),
                "Will not setup chromecast"
            )
            null
        }
    }

    init {
        castContext?.sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)

        // Maps SDK cast states onto CastConnectionState.
        castContext?.addCastStateListener { castState ->

            val isFirstCastState = (castState == CastState.NO_DEVICES_AVAILABLE)

            // True when the incoming state equals the published one. For example, CONNECTED while
            // the flow holds Connected is recurring, but CONNECTING while it holds Connected is
            // not.
            val isRecurringCastState = castConnectionStateFlow.value.let { currentCastState ->
                when (castState) {
                    CastState.NOT_CONNECTED -> currentCastState == CastConnectionState.NotConnected
                    CastState.CONNECTING -> currentCastState == CastConnectionState.Connecting
                    CastState.CONNECTED -> currentCastState == CastConnectionState.Connected
                    CastState.NO_DEVICES_AVAILABLE -> currentCastState == CastConnectionState.NoDevicesAvailable
                    else -> false
                }
            }

            // NO_DEVICES_AVAILABLE is always written. Other states are written only when they
            // differ from the current value. Unmapped SDK values become Unknown.
            if (isFirstCastState || !isRecurringCastState) {
                val castConnectionState = when (castState) {
                    CastState.NO_DEVICES_AVAILABLE -> CastConnectionState.NoDevicesAvailable
                    CastState.NOT_CONNECTED -> CastConnectionState.NotConnected
                    CastState.CONNECTING -> CastConnectionState.Connecting
                    CastState.CONNECTED -> CastConnectionState.Connected
                    else -> CastConnectionState.Unknown
                }
                mutableCastStateFlow.value = castConnectionState
            }
        }

        // Ends the cast session when a remote playback route gets unselected
        mediaRouter?.let { mr ->
            val remoteControlCategory = MediaControlIntent.CATEGORY_REMOTE_PLAYBACK
            val controlCategories = ArrayList<String>().apply {
                if (!contains(remoteControlCategory)) {
                    add(remoteControlCategory)
                }
            }
            // Listens only to routes that support remote playback. The flags argument is 0.
            mr.addCallback(
                MediaRouteSelector.Builder()
                    .addControlCategories(controlCategories)
                    .build(),
                object : MediaRouter.Callback() {
                    override fun onRouteUnselected(
                        router: MediaRouter,
                        route: MediaRouter.RouteInfo,
                        reason: Int
                    ) {
                        Timber.d("Cast Route unselected. Reason: $reason")

                        // Only a user stop passes stopCasting=true, which ends the receiver app as
                        // well. Any other reason, such as the ROUTE_CHANGED unselect issued in
                        // onMetadataUpdated, ends the session but leaves the receiver running.
                        val stopCast = (reason == MediaRouter.UNSELECT_REASON_STOPPED)
                        castContext?.sessionManager?.endCurrentSession(stopCast)
                    }
                },
                0
            )
        }
    }

    /**
     * Call before loading or connecting, otherwise state and error events have no receiver.
     */
    override fun setup(listener: CastManager.Listener) {
        this.listener = listener
    }

    /**
     * Starts playback of a book on the current cast session. Without a session or remote client it
     * returns before emitting Loading. Otherwise Loading is reported synchronously, tokens and
     * custom data are prepared on ioDispatcher, and MediaInfo building and the load call happen on
     * Main.
     */
    @Suppress("LongParameterList")
    override fun loadRemoteMedia(
        bookId: Int,
        isbn: String,
        title: String,
        author: String,
        coverImage: Uri?,
        startPosition: Long,
        playbackSpeed: AudioPlayerPlaybackSpeed,
        tracks: ArrayList<Track>?
    ) {
        // Clearing the casting guid stops onMetadataUpdated from unselecting the route while this
        // new load is in flight.
        currentlyCastingGuid = null
        currentlyLoadingGuid = null

        getCastSession() ?: return
        val castSession = getCastSession() ?: return
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        listener?.onAudioStateUpdated(AudioPlayerState.Loading)

        Timber.d("loadRemoteMedia sessionId: ${getCastSession()?.sessionId}")

        // The device name is read on the calling thread before launching and is sent to the
        // receiver inside the custom load data.
        val currentCastDeviceName = getCastSession()?.castDevice?.friendlyName

        launch {
            Timber.d("AudioPosition: $startPosition")

            val authToken = authRepository.localDataSource.authToken
            val refreshToken = authRepository.localDataSource.refreshToken
            // Both tokens are required. If either is missing, onError is delivered on Main and
            // nothing is loaded.
            if (authToken == null || refreshToken == null) {
                val exception = CastManager.CastLoadException("Cannot cast without tokens")
                Timber.w(exception, "Trying to cast without auth and/or refresh token.")
                withContext(Dispatchers.Main) { listener?.onError(exception) }
                return@launch
            }

            val uniqueDeviceId = deviceIdStorage.uniqueDeviceId

            // The serialized CustomLoadData becomes the load request's custom data. getOrThrow
            // rethrows any serialization failure inside the coroutine.
            val uniqueSessionKey = runCatching {
                CustomLoadData(
                    authToken = authToken,
                    bookId = bookId,
                    refreshToken = refreshToken,
                    senderIdentifier = uniqueDeviceId,
                    castDeviceName = currentCastDeviceName,
                )
            }.map {
                moshi.adapter(CustomLoadData::class.java).toJson(
                    it
                )
            }.getOrThrow()

            // The media info is built on the main thread, so the loading guid it sets is read
            // and written on one thread only.
            val (mediaInfo, loadGuid) = withContext(Dispatchers.Main) {
                // Pairs the MediaInfo with the guid that buildMediaInfo just stored. The status
                // callback can then tell whether this load is still the latest one.
                buildMediaInfo(bookId, title, author, isbn, coverImage, tracks, context)
                    .let { it to currentlyLoadingGuid }
            }

            // Autoplays at the requested rate, starting at startPosition milliseconds. The custom
            // data JSONObject is parsed back from the JSON string.
            val loadRequestData = MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .setPlaybackRate(playbackSpeed.speed.toDouble())
                .setCustomData(JSONObject(uniqueSessionKey))
                .setCurrentTime(startPosition)
                .build()

            withContext(Dispatchers.Main) {
                val pendingResult = remoteMediaClient.load(loadRequestData)

                val statusListener = PendingResult.StatusListener { status ->
                    val code = status.statusCode
                    val codeString = CastStatusCodes.getStatusCodeString(code)

                    if (code == 0) { // STATUS_SUCCESS code
                        Timber.d("Load result success: $codeString")
                        // Promotes the guid only if no later load, stop or disconnect has replaced
                        // or cleared currentlyLoadingGuid. For example, load A sets guid a and
                        // load B then sets b. When A's success arrives, a differs from b, so
                        // nothing changes.
                        if (loadGuid != null && currentlyLoadingGuid == loadGuid) {
                            currentlyCastingGuid = loadGuid
                            currentlyLoadingGuid = null
                        }
                    } else {
                        val exception =
                            CastManager.CastLoadException("Cast load error $codeString")
                        Timber.w(
                            exception,
                            "Failed to load cast with code:$code message: $codeString"
                        )
                        // Runs on Main because the listener was attached inside
                        // withContext(Dispatchers.Main).
                        listener?.onError(exception)
                    }
                }
                pendingResult.addStatusListener(statusListener)
            }
        }

        // show cast device name
        val castDevice = getCastSession()?.castDevice
        // Published right after launching, before the load result is known.
        mutableCastDeviceName.value = castDevice?.friendlyName
    }

    override fun play() {
        val remoteMediaClient = getCastSession()?.remoteMediaClient ?: return
        remoteMediaClient.play()
    }

    override fun pause() {
        val remoteMediaClient = getCastSession()?.remoteMediaClient ?: return
        remoteMediaClient.pause()
    }

    /**
     * RESUME_STATE_UNCHANGED keeps the receiver playing or paused as it was before the seek.
     */
    override fun seekTo(positionMillis: Long) {
        val seekOptions =
            MediaSeekOptions.Builder()
                .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
                .setPosition(positionMillis)
                .build()
        getCastSession()?.remoteMediaClient?.seek(seekOptions)
    }

    override fun setPlaybackSpeed(speed: AudioPlayerPlaybackSpeed) {
        val rate = speed.speed.toDouble()
        val remoteMediaClient = getCastSession()?.remoteMediaClient ?: return
        remoteMediaClient.setPlaybackRate(rate)
    }

    /**
     * Always clears both guids. The session is ended, with the receiver stopped, only when the
     * published state is Connected; in any other state only the guids are reset.
     */
    override fun stop() {
        Timber.d("Stop called")
        currentlyCastingGuid = null
        currentlyLoadingGuid = null
        var isConnected = false
        when (castConnectionStateFlow.value) {
            CastConnectionState.Connected -> {
                isConnected = true
            }
            else -> Unit
        }
        Timber.d("isConnected $isConnected")
        if (isConnected) {
            Timber.d("Stop current session")
            castContext?.sessionManager?.endCurrentSession(true)
        }
    }

    private fun getCastSession() = castContext?.sessionManager?.currentCastSession

    /**
     * Builds a new ImageLoader on each call and asks for a software bitmap. Returns null when the
     * request does not succeed or the drawable is not a BitmapDrawable.
     */
    private suspend fun getBitmap(data: Uri, context: Context): Bitmap? {
        val loader = ImageLoader(context)

        val request = ImageRequest.Builder(context)
            .data(data)
            .allowHardware(false)
            .build()

        val result = (loader.execute(request) as? SuccessResult)?.drawable ?: return null
        return (result as? BitmapDrawable)?.bitmap
    }

    /**
     * Has a side effect: it stores a fresh guid in currentlyLoadingGuid, which loadRemoteMedia
     * reads right after on Main. The isbn becomes the contentId.
     */
    @Suppress("LongParameterList")
    private suspend fun buildMediaInfo(
        bookId: Int,
        title: String,
        author: String,
        isbn: String,
        coverImage: Uri?,
        tracks: List<Track>?,
        context: Context
    ): MediaInfo {
        val metadata =
            MediaMetadata(MediaMetadata.MEDIA_TYPE_AUDIOBOOK_CHAPTER).apply {
                putString(MediaMetadata.KEY_TITLE, title)
                putString(MediaMetadata.KEY_SUBTITLE, author)
                setCoverUri(coverImage, context)
            }

        val guid = UUID.randomUUID().toString()
        currentlyLoadingGuid = guid
        // Each track becomes a Chapter with an empty title and duration end minus start. For
        // example, start 0 and end 120000 give a duration of 120000. Null tracks leave chapters
        // null.
        val customUniqueUrl = runCatching {
            val metaData = CustomLoadMetadata(
                bookId = bookId,
                chapters = tracks?.let { list ->
                    Chapters(
                        Chapters.Type.Tracks,
                        list.map { Chapter(start = it.start, end = it.end, title = "", duration = it.end - it.start) },
                    )
                },
                guid = guid,
            )
            moshi.adapter(CustomLoadMetadata::class.java).toJson(
                metaData
            )
        }.map { JSONObject(it).toString() }
            .getOrThrow()

        // The metadata JSON round-trips through JSONObject, so the custom data is the same object
        // the receiver parses back as CustomLoadMetadata.
        return MediaInfo.Builder(isbn)
            .setMetadata(metadata)
            .setCustomData(JSONObject(customUniqueUrl))
            .build()
    }

    /**
     * The cover is attached only when its bitmap loads and both sides are under 1000 pixels. An
     * 800x800 image is added; a 1000x600 image is not, because the comparison is strict. With no
     * cover image, metadata carries no image.
     */
    private suspend fun MediaMetadata.setCoverUri(coverImage: Uri?, context: Context) {
        coverImage ?: return
        val listPreferredWidth = 1000
        val bitmap = getBitmap(coverImage, context)
        val preferredUri = coverImage.takeIf {
            bitmap != null &&
                bitmap.width < listPreferredWidth &&
                bitmap.height < listPreferredWidth
        }
        preferredUri?.let {
            addImage(
                WebImage(it)
            )
        }
    }

    /**
     * Translates session lifecycle into listener calls. Ended, start-failed and resume-failed
     * count as disconnects. Started and resumed re-attach the media callbacks.
     */
    inner class SessionListener : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) {
            Timber.i("Cast receiver sessionEnded reason = ${error.toCastStatusCodeString()}")
            handleSessionDisconnected()
        }

        override fun onSessionEnding(session: CastSession) {
            Timber.d("Cast receiver sessionEnding, castSession: $session")
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Timber.i("Cast receiver resumeFailed, reason = ${error.toCastStatusCodeString()}")
            handleSessionDisconnected()
            // Every resume failure is treated as a disconnect. For this particular code the
            // session is also ended without stopping the receiver.
            if (error == 2152) {
                val error = Exception("Cast resume failed with reason 2152")
                Timber.e(error, "Failed to resume cast session. End current session")
                castContext?.sessionManager?.endCurrentSession(false)
            }
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Timber.i("Cast receiver resumed, castSession: $session, wasSuspended: $wasSuspended")
            handleSessionStartedOrResumed(session)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            Timber.i("Cast receiver resuming, castSession: $session, sessionId: $sessionId")
        }

        override fun onSessionSuspended(session: CastSession, error: Int) {
            Timber.i("Cast receiver suspended, reason = ${error.toCastStatusCodeString()}")
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Timber.i("Cast receiver startFailed, reason = ${error.toCastStatusCodeString()}")
            handleSessionDisconnected()
        }

        override fun onSessionStarting(session: CastSession) {
            // no events needed when starting
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Timber.i("Cast receiver sessionStarted, castSession: $session, sessioId: $sessionId")
            handleSessionStartedOrResumed(session)
        }
    }

    private fun Int.toCastStatusCodeString(): String {
        return CastStatusCodes.getStatusCodeString(this)
    }

    /**
     * Clearing currentlyLoadingGuid means a load success that arrives later fails the guid check
     * and is not promoted.
     */
    private fun handleSessionDisconnected() {
        listener?.onSessionDisconnected()
        mutableCastDeviceName.value = null
        currentlyCastingGuid = null
        currentlyLoadingGuid = null
    }

    /**
     * Removing before adding keeps repeated resumes from registering duplicate callbacks. Progress
     * is polled every 500 ms.
     */
    private fun handleSessionStartedOrResumed(session: CastSession?) {
        listener?.onSessionConnected()

        getCastSession()?.remoteMediaClient?.removeProgressListener(progressListener)
        getCastSession()?.remoteMediaClient?.addProgressListener(
            progressListener,
            500L
        )

        getCastSession()?.remoteMediaClient?.unregisterCallback(audioStateListener)
        // Resetting the state lets the new session's first non-Idle state reach the listener even
        // if it equals the last state of the previous session.
        audioStateListener.previousAudioState = null
        getCastSession()?.remoteMediaClient?.registerCallback(audioStateListener)

        // updateMediaMetadata runs when the status request completes, whatever its result.
        session?.remoteMediaClient?.let { client ->

            client.requestStatus().setResultCallback { updateMediaMetadata(session) }
        }
    }

    /**
     * Reads the receiver's current media back into a CustomMediaMetadata. The device name is
     * refreshed first, even when no custom data is present. Any missing custom data, metadata,
     * title or subtitle ends the method without a callback, since the returns inside run exit the
     * function.
     */
    private fun updateMediaMetadata(session: CastSession?) {
        mutableCastDeviceName.value = getCastSession()?.castDevice?.friendlyName

        val customDataJson =
            session?.remoteMediaClient?.mediaInfo?.customData?.toString() ?: return

        val metaDataFromReceiver =
            moshi.adapter<CustomLoadMetadata>(CustomLoadMetadata::class.java)
                .fromJson(customDataJson)
                ?.run {
                    Timber.d("got bookId from customData: $bookId")
                    val mediaMetadata = session.remoteMediaClient?.mediaInfo?.metadata ?: return
                    // A null contentId becomes an empty string; chapters that are absent become an
                    // empty track list.
                    val uuid = session.remoteMediaClient?.mediaInfo?.let { it.contentId ?: "" } ?: return

                    CustomMediaMetadata(
                        bookId = bookId,
                        bookTitle = mediaMetadata.getString(MediaMetadata.KEY_TITLE) ?: return,
                        author = mediaMetadata.getString(MediaMetadata.KEY_SUBTITLE) ?: return,
                        isbn = uuid,
                        imageUrl = mediaMetadata.images.firstOrNull()?.url?.toString(),
                        tracks = chapters?.items.orEmpty().map { Track(it.start, it.end) }
                    )
                } ?: return

        // Receiver metadata is withheld while a local load is in flight, so media that was playing
        // before this load is not reported as the new book.
        if (currentlyLoadingGuid == null) {
            listener?.onMediaMetadataUpdated(metaDataFromReceiver)
        }
    }

    /**
     * Converts RemoteMediaClient callbacks into listener events. previousAudioState suppresses
     * repeats and is reset on each session start or resume.
     */
    inner class AudioStateListener : RemoteMediaClient.Callback() {
        var previousAudioState: AudioPlayerState? = null

        override fun onMetadataUpdated() {
            Timber.d("onMetadataUpdated")
            val castSession = getCastSession()

            val customDataJson =
                castSession?.remoteMediaClient?.mediaInfo?.customData?.toString()

            val guidFromReceiver =
                customDataJson?.let {
                    moshi.adapter<CustomLoadMetadata>(CustomLoadMetadata::class.java)
                        .fromJson(it)?.guid
                }

            Timber.d("onMetaDataUpdated currentlyCastingGuid: $currentlyCastingGuid guidFromReceiver: $guidFromReceiver")

            // Fires only when both guids are known and differ, meaning the receiver is now playing
            // media from a different load. The unselect reaches onRouteUnselected with
            // ROUTE_CHANGED, which ends the session and leaves the receiver running. Clearing the
            // guid makes this happen once.
            if (currentlyCastingGuid != guidFromReceiver &&
                currentlyCastingGuid != null &&
                guidFromReceiver != null
            ) {
                // we have casts books and the new one doesn't match, current cast must have closed
                mediaRouter?.unselect(MediaRouter.UNSELECT_REASON_ROUTE_CHANGED)

                currentlyCastingGuid = null
            }

            updateMediaMetadata(getCastSession())
        }

        override fun onStatusUpdated() {
            // Without a session the state is 0, which matches none of the listed constants and
            // maps to Unknown.
            val playerState = getCastSession()?.remoteMediaClient?.playerState ?: 0

            Timber.d("onStatusUpdated playerState: $playerState")

            val state = when (playerState) {
                MediaStatus.PLAYER_STATE_BUFFERING -> AudioPlayerState.Buffering
                MediaStatus.PLAYER_STATE_PAUSED -> AudioPlayerState.Paused
                MediaStatus.PLAYER_STATE_PLAYING -> AudioPlayerState.Playing
                MediaStatus.PLAYER_STATE_IDLE -> AudioPlayerState.Idle
                MediaStatus.PLAYER_STATE_LOADING -> AudioPlayerState.Loading
                else -> AudioPlayerState.Unknown
            }

            // Finished and canceled callbacks fire on every Idle status, before the duplicate
            // filtering below.
            if (state == AudioPlayerState.Idle) {
                val idleReason =
                    getCastSession()?.remoteMediaClient?.idleReason
                Timber.d("idleReason: $idleReason")

                when (idleReason) {
                    MediaStatus.IDLE_REASON_FINISHED -> listener?.onPlaybackFinished()
                    MediaStatus.IDLE_REASON_CANCELED -> listener?.onPlaybackCanceled()
                    else -> Unit
                }
            }

            // An Idle status before any other state in this session is not reported as a state
            // change.
            if (previousAudioState == null && state == AudioPlayerState.Idle) {
                return
            }

            // Only changes are forwarded, so repeated status callbacks with the same state emit
            // nothing.
            if (state != previousAudioState) {
                Timber.d("new state $state")
                previousAudioState = state
                listener?.onAudioStateUpdated(state)
            }
        }

        /**
         * Media errors are logged only; the listener is not notified.
         */
        override fun onMediaError(mediaError: MediaError) {
            Timber.w(
                CastManager.CastMediaErrorException("ErrorCode: [${mediaError.detailedErrorCode}] Reason: [${mediaError.reason}]"),
                "onMediaError"
            )
        }
    }
}
