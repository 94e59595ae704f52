/*
 * Gives one class several unrelated roles, chosen by which constructor builds it. Each constructor
 * fills the shared Any?-typed slots host, provider, metrics, tracker and dispatcher with different
 * objects, and each method casts those slots back to the types it needs. The version checks use
 * the store, player and download manager from the first constructor. post and notifySession use
 * the manager and key from the ServiceManager constructor. Calling a method on an instance whose
 * constructor put something else in a slot fails at that cast.
 */
package app.runtime

import android.content.Context
import android.os.Build
import androidx.core.app.g_2
import api.ApiClient
import buildinfo.AppBuildInfo
import callbacks.VersionListener
import app.audioplayer.ValueCollector
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.isBlocked
import com.jalvolin.domainmodels.versioncheck.isValid
import app.download.DownloadManagerImpl
import lazylayout.NearestRangeWindow
import mediautil.ClockSource
import pager.PagerStateHolder
import app.audioplayer.AudioPlayer
import player.AudioPlayerImpl
import services.ClientSession
import services.ServiceKey
import services.ServiceManager
import snapshot.FloatStateBox
import snapshot.IntStateBox
import snapshot.SnapshotStates
import status.ConnectionOutcome
import persistence.ClientVersionStore
import media.browser.WrapperHolder

/**Holds the collaborators used for client version checks and related callbacks.*/
class ClientVersionGate : VersionListener {

    /**
     * Version-check setup: the store goes to provider, the player to metrics and the download
     * manager to tracker, which emitIfValid and isOutdated cast back later.
     */
    constructor(host: WrapperHolder,provider:ClientVersionStore,moniter:AudioPlayer,version:DownloadManagerImpl,buildInfo:AppBuildInfo) {
        this.host=host
        this.provider=provider
        this.metrics=moniter
        this.tracker=version
        this.dispatcher=buildInfo
    }

    @JvmField
    val host: Any?
    @JvmField
    val provider: Any?
    @JvmField
    var metrics: Any? = null
    @JvmField
    var tracker: Any? = null
    @JvmField
    var dispatcher: Any? = null
    /**
     * Defaults to false; while it is true, isOutdated returns false without reading the store.
     */
    @JvmField
    var blocked = false

    /**Emits [version] to [collector] when it is valid, first notifying the player and downloads if it is blocked.*/
    suspend fun emitIfValid(collector: ValueCollector, version: ClientVersion, versionCode: Int, release: String) {
        // Validity is judged against the versionCode and release the caller supplies; an invalid
        // version is dropped and nothing is emitted.
        val valid: Boolean = version.isValid(versionCode, release)
        if (valid) {
            // The blocked side effects run before emit, so the player and downloads are already
            // told by the time the collector receives the version.
            if (version.isBlocked()) {
                (metrics as AudioPlayerImpl).setAppBlocked(true)
                (tracker as DownloadManagerImpl).onAppBlocked()
            }
            collector.emit(version)
        }
    }

    /**
     * Posts a g_2 built from this gate and the event to the manager's handler instead of handling
     * the event on the calling thread.
     */
    override fun post(event: ConnectionOutcome) {
        (dispatcher as ServiceManager).handler.post(g_2(15, this, event, false))
    }

    fun currentIndex(): Int {
        return (provider as IntStateBox).intValue()
    }

    fun currentOffset(): Float {
        return (metrics as FloatStateBox).floatValue()
    }

    /**Returns true when the installed client version is valid but blocked.*/
    suspend fun isOutdated(): Boolean {
        return if (blocked){
            false
        }else{
            val version=(provider as ClientVersionStore).get()
            // Unlike emitIfValid, the inputs here are a fixed version code and the device's
            // Android release string, which is asserted non-null.
            val valid: Boolean =
                version.isValid(
                    1004022,
                    Build.VERSION.RELEASE!!
                )
            // Both conditions must hold, so a blocked but invalid version still yields false.
            valid && version.isBlocked()
        }

    }

    /**Forwards [event] to the session registered for this key, if any.*/
    fun notifySession(event: ConnectionOutcome) {
        // The session is looked up in the manager's clients under the key stored in provider; when
        // no session is registered, the event is dropped.
        val session = (dispatcher as ServiceManager).clients.get(provider as ServiceKey) as ClientSession?
        if (session != null) {
            session.handleOutcome(event)
        }
    }

    /**
     * Service setup: the manager goes to dispatcher and the key to provider, the pair that post
     * and notifySession cast back; metrics and tracker are cleared.
     */
    constructor(manager:ServiceManager,client:ApiClient,key:ServiceKey){
        this.dispatcher=manager
        this.metrics=null
        this.tracker=null
        this.blocked=false
        this.host=client
        this.provider=key

    }

    /**
     * Wraps the index and offset in snapshot state objects and builds a NearestRangeWindow around
     * the index with two fixed sizes.
     */
    constructor(index: Int, offset: Float, state: PagerStateHolder) {
        this.host = state
        this.provider = SnapshotStates.intStateOf(index)
        this.metrics = SnapshotStates.floatStateOf(offset)
        this.dispatcher = NearestRangeWindow(index, 30, 100)
    }

    /**
     * Keeps the application context rather than the context passed in, and leaves metrics and
     * tracker null.
     */
    constructor(context: Context, frameReleaseControl: FrameReleaseControl) {
        this.host = context.applicationContext
        this.provider = frameReleaseControl
        this.dispatcher = ClockSource.DEFAULT
    }

}
