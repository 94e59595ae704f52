/*
 * Wraps one untyped delegate, chosen by an integer kind, and exposes the operations of several
 * unrelated roles by casting that delegate to the role each method needs. Those roles are consent
 * sources, session tracking, swipe dismissal, scroll distance, profile install results, parcel
 * encoding, paging data sources and onboarding prompts. Constructors set the kind and build or
 * store the delegate, so each method works only on a holder built for the matching role; any other
 * delegate makes its cast throw ClassCastException. For kind 13, the companion parse and toString
 * turn the consent EnumMap into a string and back.
 */
package app.state

import scroll.ApproachAnimation
import scroll.BringIntoViewDefaults
import scroll.ScrollScope

import profiles.InstallDiagnostics

import gestures.DecayResult
import gestures.ScrollIntoViewSpec
import gestures.StepListener
import gestures.animateDecay

import nodes.NodeEntry

import measurement.AnalyticsService
import measurement.ConsentSource
import app.events.ConsentType
import measurement.EventLogger
import measurement.EventSink
import measurement.Flags
import measurement.ServiceContext
import measurement.SessionTracker
import measurement.UploadCallback
import measurement.Uploader

import config.AppConfig

import containers.GrowableArray

import units.TextUnitBits
import units.TextUnitTypes

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.internal.measurement.l4_2
import com.google.android.material.behavior.SwipeDismissBehavior

import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet

import checks.Checks

import accessibility.ViewCommand

import motion.DecaySpec
import motion.MotionSpec
import motion.animationState

import connector.AnalyticsConnector
import crash.CrashEventLogger
import onboarding.OnboardingStorage
import prompts.Prompt
import platform.Api28Variant
import legacy.BaseVariant
import content.ContentDataSource
import overview.OverviewDataSource
import lookup.LookupDataSource
import listing.ListingDataSource
import remote.RemoteDataSource
import remote.ResultMappers
import details.DetailsDataSource
import mapping.OverviewMappers
import results.mapResult

/**
 * Holds a single delegate whose role is selected by [kind].
 */
class TypedHolder : ApproachAnimation, InstallDiagnostics, ScrollIntoViewSpec, UploadCallback, EventSink, ViewCommand, CrashEventLogger {
    companion object {
        /**
         * Volatile, so a holder written to this field on one thread is seen by reads on other
         * threads.
         */
        @Volatile
        @JvmField
        var instance: TypedHolder? = null

        /**
         * Decodes the consent source string written by [toString]; anything else yields an empty map.
         */
        @JvmStatic
        fun parse(s: String): TypedHolder {
            // With N consent types, a valid string is "1" followed by one code character per type,
            // so it needs at least N+1 characters; the length check keeps s[i] in range for every
            // type.
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            if (s.length > ConsentType.values().size && s[0] == '1') {
                var i = 1
                for (type in ConsentType.values()) {
                    val code = s[i]
                    i++
                    var source = ConsentSource.UNSET
                    // A code character that matches no ConsentSource leaves that type as UNSET
                    // instead of failing the whole parse.
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == code) {
                            source = candidate
                            break
                        }
                    }
                    map[type] = source
                }
                return TypedHolder(map)
            }
            // Kind 13 goes through the Int constructor, which gives an empty consent map.
            return TypedHolder(13)
        }
    }

    /**
     * Selects which of the constructor paths built this holder, and toString uses it to decide
     * whether to encode consent.
     */
    @JvmField
    val kind: Int
    /**
     * Its runtime type must match what the called method casts it to, and it stays null for
     * holders from the (kind, include) constructor.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int, include: Boolean) {
        this.kind = kind
    }

    /**
     * Stores any value unchecked; the kind must agree with the value's real type for later casts
     * to work.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        delegate = value
    }

    /**
     * The context goes through Checks.checkNotNull before it is stored under kind 14.
     */
    constructor(storeCategory: ServiceContext) {
        kind = 14
        Checks.checkNotNull(storeCategory)
        delegate = storeCategory
    }

    /**
     * Copies the entries into a fresh EnumMap, so later setSource calls do not change the caller's
     * map.
     */
    constructor(statuses: EnumMap<ConsentType, ConsentSource>) {
        kind = 13;
        delegate = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java);
        (delegate as EnumMap<ConsentType, ConsentSource>).putAll(statuses);
    }

    /**
     * Only the storage is kept, under kind 8; the config argument is not stored.
     */
    constructor(options: OnboardingStorage, destination: AppConfig?) {
        kind = 8
        delegate = options
    }

    /**
     * Builds a default delegate for kinds 2, 12, 13 and 29; every other kind gets an empty
     * HashSet.
     */
    constructor(x: Int) {
        kind = x
        when (kind) {
            2 -> {
                delegate = BringIntoViewDefaults.scrollAnimationSpec
            }

            12 -> {
                delegate = GrowableArray(arrayOfNulls<NodeEntry>(16))
            }

            13 -> {
                delegate = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java);
            }

            29 -> {
                // Chooses a variant by platform level at build time, and both variants get the
                // same argument.
                if (Build.VERSION.SDK_INT >= 28) {
                    delegate = Api28Variant(11)
                } else {
                    delegate = BaseVariant(11)
                }
            }

            else -> {
                delegate = HashSet<Any>()
            }
        }
    }

    constructor(message: Any) {
        kind = 5;
        // The cast fails at construction if message is not an InputContentInfo.
        delegate = message as InputContentInfo
    }

    /**
     * After a timeout, the pending-start flag is always set, but a session starts here only when
     * the process is in the foreground. Otherwise the flag waits for a later updateSession to
     * start it.
     */
    fun checkForegroundSession() {
        var string = delegate as SessionTracker;
        string.checkOnWorkerThread();
        var prefs = string.prefs();
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            string.prefs().pendingSessionStart.set(true)
            val applicationProcessState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(applicationProcessState)
            // 100 is ActivityManager's foreground importance level.
            if (applicationProcessState.importance == 100) {
                string.logger().verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * viewId is treated as a millisecond timestamp. It is compared against the session timeout,
     * stored as the last activity time and passed to startSession.
     */
    fun updateSession(viewId: Long, disabled: Boolean) {
        var flags = delegate as SessionTracker;
        flags.checkOnWorkerThread();
        flags.checkInitialized();
        val he = viewId;
        if (flags.prefs().isSessionTimedOut(he)) {
            flags.prefs().pendingSessionStart.set(true)
            l4_2.a()
            val s = flags.service as AnalyticsService;
            // The remote service learns of the timeout only when the reset flag is on. The
            // pending-start flag is set either way.
            if (s.config.isEnabled(null, Flags.sessionResetFlag)) {
                s.remoteService().onSessionTimeout()
            }
        }
        flags.prefs().lastActivityTime.set(he)
        // This also starts a session left pending by an earlier call, for example one skipped
        // because the service was disabled.
        if (flags.prefs().pendingSessionStart.get()) {
            startSession(he);
        }
    }

    /**
     * Maps -30, -20, -10, 0 and 30 to sources; -20 and 0 both give API, and any other priority
     * stores UNSET.
     */
    fun setSourceFromPriority(type: ConsentType, priority: Int) {
        var status = ConsentSource.UNSET;
        when (priority) {
            -30 -> {
                status = ConsentSource.TCF;
            }

            -20 -> {
                status = ConsentSource.API;
            }

            -10 -> {
                status = ConsentSource.MANIFEST;
            }

            30 -> {
                status = ConsentSource.INITIALIZATION;
            }

            0 -> {
                status = ConsentSource.API;
            }
        }
        (delegate as EnumMap<ConsentType, ConsentSource>).set(type, status);
    }

    fun setSource(type: ConsentType, source: ConsentSource) {
        (delegate as EnumMap<ConsentType, ConsentSource>).set(type, source)
    }

    /**
     * Returns early when the service is disabled, which leaves pendingSessionStart true so a later
     * update can retry.
     */
    fun startSession(time: Long) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val service = tracker.service as AnalyticsService
        if (!service.isEnabled()) {
            return
        }
        tracker.prefs().lastActivityTime.set(time)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        tracker.logger().verbose.logValue(elapsedRealtime, "Session started, time")
        // The session id is the start time in whole seconds, so 5_432_100 ms gives 5432. It is set
        // as the "_sid" user property and sent with the "_s" event.
        val sessionId = time / 1000L
        tracker.eventLogger().setUserProperty(time, sessionId, "auto", "_sid")
        tracker.prefs().sessionId.set(sessionId)
        // Clearing the flag after the id is stored stops updateSession from starting the same
        // session again.
        tracker.prefs().pendingSessionStart.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        tracker.eventLogger().logEventAt(time, bundle, "auto", "_s")
        val referrer = tracker.prefs().sessionReferrer.get()
        // The "_ssr" event is logged only when a session referrer is stored, and it carries that
        // referrer as "_ffr".
        if (!TextUtils.isEmpty(referrer)) {
            val referrerBundle = Bundle()
            referrerBundle.putString("_ffr", referrer)
            tracker.eventLogger().logEventAt(time, referrerBundle, "auto", "_ssr")
        }
    }

    override fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<View>
        if (behavior.canSwipeDismissView(view)) {
            // Layout direction 1 is right-to-left.
            val isRtl = view.layoutDirection == 1
            val direction = behavior.swipeDirection
            // Slide the view off towards the side it would be swiped to.
            view.offsetLeftAndRight(if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width)
            view.alpha = 0.0f
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * Distance to scroll so the item becomes visible; zero when it already fits or covers the container.
     */
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val trailingEdge = size + offset
        // Zero when the item lies fully inside the container, or when it sticks out past both
        // edges so no single scroll can show it all.
        if (offset >= 0.0f && trailingEdge <= containerSize || offset < 0.0f && trailingEdge > containerSize) {
            return 0.0f
        }
        val leadingDistance = Math.abs(offset)
        val trailingDistance = trailingEdge - containerSize
        // Returns whichever edge needs the smaller move, and ties go to the trailing edge. For
        // offset 80, size 50 and container 100, trailingEdge is 130, so leading distance 80
        // against trailing 30 returns 30. For offset -10 and size 50, trailing is -60, so it
        // returns -10.
        if (!(leadingDistance < Math.abs(trailingDistance))) {
            return trailingDistance
        }
        return offset
    }

    override fun onUploadComplete(appId: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        (delegate as Uploader).onUploadResult(appId, status, error, response, headers)
    }

    override fun scrollAnimationSpec(): MotionSpec {
        return delegate as MotionSpec
    }

    fun encodeByte(p0: Byte) {
        (delegate as Parcel).writeByte(p0);
    }

    fun encodeFloat(p0: Float) {
        (delegate as Parcel).writeFloat(p0);
    }

    override fun onEvent(data: String?, flags: String?, string: Bundle?) {
        val logger = delegate as EventLogger
        // A non-empty first argument throws. Otherwise the bundle is logged as an "_err" event
        // with the current wall-clock time.
        if (!TextUtils.isEmpty(data)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent("auto", "_err", string, true, true, System.currentTimeMillis());
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResult(resultCode: Int, data: Any?) {
        // Codes with no case here, such as 9, log an empty message.
        var s = ""
        when (resultCode) {
            1 -> {
                s = "RESULT_INSTALL_SUCCESS"
            }

            2 -> {
                s = "RESULT_ALREADY_INSTALLED"
            }

            3 -> {
                s = "RESULT_UNSUPPORTED_ART_VERSION"
            }

            4 -> {
                s = "RESULT_NOT_WRITABLE"
            }

            5 -> {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }

            6 -> {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }

            7 -> {
                s = "RESULT_IO_EXCEPTION"
            }

            8 -> {
                s = "RESULT_PARSE_EXCEPTION"
            }

            10 -> {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }

            11 -> {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
        }
        when (resultCode) {
            // Codes 6 to 8 are failures and are logged as errors with data cast to a Throwable.
            // All other codes are logged at debug level.
            6, 7, 8 -> {
                Log.e("ProfileInstaller", s, data as Throwable?)
            }
            else -> {
                Log.d("ProfileInstaller", s)
            }
        }
        (delegate as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Writes the unit type tag, then the value unless the raw type is zero.
     */
    fun encodeTextUnit(g: Long) {
        // The type tag is 0, 1 or 2 for raw types 0, 1 shl 32 and 2 shl 32; the float value
        // follows whenever the raw type is not 0.
        val input = TextUnitBits.rawType(g)
        encodeByte(
            when {
                TextUnitTypes.matches(input, 0L) -> 0
                TextUnitTypes.matches(input, 4294967296L) -> 1
                TextUnitTypes.matches(input, 8589934592L) -> 2
                else -> 0
            }.toByte()
        )
        if (!TextUnitTypes.matches(TextUnitBits.rawType(g), 0L)) {
            encodeFloat(TextUnitBits.value(g))
        }
    }

    override suspend fun approachAnimation(scope: ScrollScope, offset: Float, velocity: Float, onAnimationStep: StepListener): DecayResult {
        // The decay always starts from value 0 with the given velocity, and uses the delegate as
        // its decay spec.
        return animateDecay(scope, offset, animationState(0.0f, velocity), delegate as DecaySpec, onAnimationStep)
    }

    suspend fun fetchContent(godDomain: String): Any {
        val context = delegate as ContentDataSource;
        // Each fetch method casts the delegate to its data source and passes the raw result
        // through mapResult with its own ResultMappers or OverviewMappers instance.
        return mapResult(context.fetch(godDomain), ResultMappers(1));
    }

    override fun logEvent(params: Bundle?) {
        (delegate as AnalyticsConnector).logEvent("clx", "_ae", params);
    }

    suspend fun fetchOverview(): Any {
        val context = delegate as OverviewDataSource;
        return mapResult(context.fetch(), OverviewMappers(6));
    }

    suspend fun lookup(productId: String): Any {
        val context = delegate as LookupDataSource;
        return mapResult(context.fetch(productId), ResultMappers(25));
    }

    suspend fun fetchRelatedContent(productId: String): Any {
        val context = delegate as ContentDataSource;
        return mapResult(context.fetchRelated(productId), ResultMappers(2));
    }

    suspend fun fetchPage(environment: Int, filter: ArrayList<*>, id: Boolean): Any {
        val context = delegate as ListingDataSource;
        // fetchPage and loadPage always pass 0 as the first argument to the data source.
        return mapResult(context.fetchPage(0, environment, filter, id), ResultMappers(4));
    }

    suspend fun loadPage(environment: Int, filter: ArrayList<*>, id: Boolean): Any {
        val context = delegate as ListingDataSource;
        return mapResult(context.loadPage(0, environment, filter, id), ResultMappers(5));
    }

    suspend fun fetchRemote(): Any {
        val context = delegate as RemoteDataSource;
        return mapResult(context.fetch(), ResultMappers(0));
    }

    fun resetPresented(ageRange: Prompt) {
        val string = (delegate as OnboardingStorage);
        // Only the "<key>_presented" flag is cleared; the check count kept under the bare key is
        // left as it is. apply writes to storage asynchronously.
        string.sharedPrefs.edit().apply {
            putBoolean("${ageRange.key}_presented", false);
            apply();
        }
    }

    override fun toString(): String {
        // Produces the format parse reads: "1" followed by one code per ConsentType in declaration
        // order, with UNSET for missing entries.
        if (kind == 13) {
            var sb = StringBuilder("1");
            ConsentType.values()
                .forEach { s -> sb.append(((delegate as EnumMap<ConsentType, ConsentSource>)[s] ?: ConsentSource.UNSET).code) };
            return sb.toString();
        }
        return super.toString()
    }

    fun requestPermission() {
        (delegate as InputContentInfo).requestPermission();
    }

    suspend fun fetchSummary(key: String): Any {
        val context = delegate as DetailsDataSource;
        return mapResult(context.fetchSummary(key), ResultMappers(14));
    }

    suspend fun fetchExtras(key: String): Any {
        val context = delegate as DetailsDataSource;
        return mapResult(context.fetchExtras(key), ResultMappers(16));
    }

    suspend fun fetchDetails(key: String): Any {
        val context = delegate as DetailsDataSource;
        return mapResult(context.fetch(key), ResultMappers(15));
    }

    /**
     * Counts one more check for the prompt; once the count reaches its threshold the stored
     * presented flag decides the result.
     */
    fun shouldShow(gadget: Prompt): Boolean {
        val d = delegate as OnboardingStorage;
        val sharedPrefs = d.sharedPrefs
        val key = gadget.key
        // The stored count is advanced only while below the threshold. With showAfterCount 3, the
        // first two calls store 1 and 2 and return false. The third computes 3, returns the
        // presented flag (true if never stored) and leaves the count at 2, so every later call
        // returns the flag too.
        val count = sharedPrefs.getInt(key, 0) + 1
        if (count >= gadget.showAfterCount) {
            return d.sharedPrefs.getBoolean(key + "_presented", true)
        }
        val editor = d.sharedPrefs.edit()
        editor.putInt(key, count)
        editor.apply()
        return false
    }

}
