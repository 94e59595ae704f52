/*
 * Holds one delegate object chosen by whichever constructor ran. Each method casts that field to
 * the single type it expects, so a method works only on an instance built with the matching
 * constructor; any other pairing throws ClassCastException. The seek methods share a
 * PlayerControlsViewModel's seek tracker, seek controller and isSeeking flag. A seek begins with
 * onSeekStarted or startSeek, moves with onSeekChanged, and ends with onSeekFinished or
 * releaseSeek. Other methods forward ContentInfo.Builder calls, enqueue an upvote request, show or
 * hide the soft keyboard, and pair pointer input changes with each pointer's last pressed state.
 */
package app.finish

import E0.D_2

import ah.E_2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.jalvolin.android.rating.UpvoteWorker
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition

import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantLock

import playbackposition.PlayerPositions
import playback.PlayerStateSource
import playercontrols.PlayerControlsViewModel
import playercontrols.SavedPosition
import app.player3.SeekController
import playercontrols.SeekFinishJob
import playercontrols.SeekState
import screens.ScreenName

import app.state5.D0_2
import app.state5.H_2
import app.state5.W0_2
import app.state5.a1
import app.state5.c1_2

import y.N_2

open class PlayerActionDelegate : t2.c, c1_2, x1.c, id.m_2, z.t_2 {
    /**
     * Each constructor assigns this exactly once, and every method reads it back through a cast.
     */
    val delegate: Any?

    constructor(provider: Any?) {
        delegate = provider
    }

    constructor(client: xd.b_2, request: Uc.f_2) {
        delegate = request
    }

    constructor(density: Y0.b_2) {
        val friction = N_2.a
        val flingCalculator = O1.c()
        flingCalculator.a = friction
        // The stored value is the density from density.a() multiplied by a fixed product of three
        // constants.
        flingCalculator.b = density.a() * 386.0878f * 160.0f * 0.84f
        delegate = flingCalculator
    }

    constructor(enabled: Boolean) {
        // The created object receives this instance as well as the flag.
        delegate = B2.h_2(this, enabled)
    }

    // The kind selects which delegate object is created.
    constructor(kind: Int) {
        // Kind 2 builds the holder that hintFlowFor reads, with fresh b and c values and a new
        // ReentrantLock in e. Kinds 12 and 13 each store a different object, and every other
        // value, including 0 or negatives, falls to the last branch, so hintFlowFor on such an
        // instance throws ClassCastException.
        when (kind) {
            2 -> {
                val hints = mb.c()
                hints.b = u3.z_2()
                hints.c = u3.z_2()
                hints.e = ReentrantLock()
                delegate = hints
            }
            12 -> delegate = w.j_2(null)
            13 -> delegate = D_2(this)
            else -> delegate = o2.d_2(21)
        }
    }

    constructor(retryEventBus: e4.d_2) {
        delegate = retryEventBus
    }

    constructor(data: ClipData, source: Int) {
        delegate = p2.v_2.e(data, source)
    }

    /**
     * Needs the e4.d_2 constructor, and sends Unit through r.
     */
    override fun a() {
        (delegate as e4.d_2).r(Unit)
    }

    /**
     * These four overrides need an instance from the ClipData constructor, whose delegate is the
     * builder they update; build wraps the builder's result and can follow any mix of b, c and d
     * calls.
     */
    override fun b(bundle: Bundle?) {
        p2.v_2.m(delegate as ContentInfo.Builder, bundle)
    }

    override fun build(): x1.f_2 {
        return x1.f_2(md.b_2((delegate as ContentInfo.Builder).build()))
    }

    override fun c(uri: Uri?) {
        p2.v_2.l(delegate as ContentInfo.Builder, uri)
    }

    override fun d(flags: Int) {
        p2.v_2.k(delegate as ContentInfo.Builder, flags)
    }

    fun createAccessibilityNodeInfo(virtualViewId: Int): y1.h_2? {
        return null
    }

    /**
     * Builds input data holding "upvote_action" and "review_id", tags the request "UpvoteWorker",
     * requires a connected network, and passes it under a name made from "upvote_worker" and
     * reviewId. Different reviews therefore get different names, while a repeat for the same
     * review is passed under the same name. The delegate must be the V3.z_2 given to the
     * single-argument provider constructor.
     */
    fun enqueueUpvote(action: Int, reviewId: String?) {
        val pairs = arrayOfNulls<Dg.g_2>(2)
        pairs[0] = Dg.g_2("upvote_action", action)
        pairs[1] = Dg.g_2("review_id", reviewId)
        val dataBuilder = Q1.g_2(14)
        for (index in 0 until 2) {
            // Both slots are filled just above, so this non-null assertion cannot fail.
            val pair = pairs[index]!!
            dataBuilder.l(pair.b as String, pair.c)
        }
        val inputData = dataBuilder.c()
        val requestBuilder = pb.a_2(UpvoteWorker::class.java)
        (requestBuilder.e as LinkedHashSet<Any?>).add("UpvoteWorker")
        val contentUriTriggers = LinkedHashSet<Any?>()
        val networkType = V3.s_2.CONNECTED
        val triggers = Eg.r_2.q1(contentUriTriggers)
        // Only the network type is set: every boolean is false, both longs are -1 and the trigger
        // set is empty.
        val constraints = V3.e_2(networkType, false, false, false, false, -1L, -1L, triggers)
        val workSpec = requestBuilder.d as e4.n
        workSpec.j = constraints
        workSpec.e = inputData
        val request = requestBuilder.d()
        val uniqueName = f7.b_2.e("upvote_worker", reviewId)
        (delegate as V3.z_2).b(uniqueName, 1, request)
    }

    fun findFocus(focus: Int): y1.h_2? {
        return null
    }

    /**
     * The index is ignored, so every index returns the same delegate.
     */
    override fun get(index: Int): z.D_2 {
        return delegate as z.D_2
    }

    fun hideSoftKeyboard() {
        // A null delegate makes this a no-op, and a delegate that is not a View throws.
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Requires the kind 2 constructor. Ordinal 1 reads the b holder and ordinal 2 the c holder;
     * any other load type, such as ordinal 0, throws IllegalArgumentException.
     */
    fun hintFlowFor(loadType: H_2) = (delegate as mb.c).let { hints ->
        when (loadType.ordinal) {
            1 -> (hints.b as u3.z_2).b
            2 -> (hints.c as u3.z_2).b
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    fun onSeekChanged(positionMs: Long) {
        val viewModel = delegate as PlayerControlsViewModel
        val tracker = viewModel.seekTracker
        // The start position is captured only while startPositionMs is still null, so later
        // changes in the same seek move only the target. If the player has no current position,
        // the start stays null and the next change tries again.
        if (tracker.startPositionMs == null) {
            val position: AudioPlayerPosition? = PlayerPositions.current(tracker.playerState as PlayerStateSource)
            tracker.startPositionMs = position?.currentPositionMs
        }
        tracker.targetPositionMs = positionMs
        val controller = viewModel.seekController
        val seekFlow = controller.mutableSeekState
        // With no seek state yet, a new SeekState that starts at the controller's current position
        // and targets positionMs is offered to k. Each pass rereads the value and the position,
        // and the loop ends when k returns true. If a state already exists, it is updated toward
        // positionMs instead.
        if (seekFlow.value == null) {
            do {
                val expected = seekFlow.value
                val startMs = controller.currentPositionMs()
            } while (!seekFlow.k(expected, SeekState(startMs, false, positionMs)))
        } else {
            SeekController.updateSeek(controller, positionMs, null, null, null, 14)
        }
        // This runs in both branches above.
        controller.updatePosition(positionMs)
        val seeking = viewModel.isSeeking
        // l(true) is called only when the flag is false, so no write happens while it is already
        // true.
        if (!(seeking.value as Boolean)) {
            seeking.l(true)
        }
    }

    fun onSeekFinished() {
        val viewModel = delegate as PlayerControlsViewModel
        val controller = viewModel.seekController
        // Tracking runs before finishSeek, so it sees resumeAfterSeek as it stands at that moment.
        viewModel.seekTracker.trackSeek(ScreenName.FullscreenPlayer, controller.resumeAfterSeek)
        SeekController.finishSeek(controller)
        viewModel.isSeeking.l(false)
    }

    /**
     * The seek origin is the live position, else the saved position, else 0. For example, with no
     * live position and a saved position of 42000 ms, the new SeekState targets 42000.
     */
    fun onSeekStarted() {
        val viewModel = delegate as PlayerControlsViewModel
        val position = viewModel.positionSource.position.value as AudioPlayerPosition?
        val currentPositionMs: Long
        if (position != null) {
            currentPositionMs = position.currentPositionMs
        } else {
            val savedPosition = viewModel.savedPositionSource.position.value as SavedPosition?
            currentPositionMs = if (savedPosition != null) savedPosition.positionMs else 0L
        }
        val controller = viewModel.seekController
        // Any pending seek job gets a(null) before the state is checked; with no job, this step is
        // skipped.
        controller.seekJob?.a(null)
        // An existing seek state is kept as it is; only a missing one is created.
        if (controller.seekState.value == null) {
            do {
                val seekFlow = controller.mutableSeekState
                val expected = seekFlow.value
                val startMs = controller.currentPositionMs()
            } while (!seekFlow.k(expected, SeekState(startMs, false, currentPositionMs)))
        }
        val seeking = viewModel.isSeeking
        if (!(seeking.value as Boolean)) {
            seeking.l(true)
        }
    }

    /**
     * A true value sets resumeAfterSeek, but false never clears it here; releaseSeek is where it
     * becomes false.
     */
    fun setResumeAfterSeek(resume: Boolean) {
        val controller = (delegate as PlayerControlsViewModel).seekController
        if (controller.seekState.value == null) {
            controller.currentPositionMs()
            controller.currentPositionMs()
        } else {
            SeekController.updateSeek(controller, null, null, resume, null, 11)
        }
        if (resume) {
            controller.resumeAfterSeek = true
        }
    }

    /**
     * Unlike onSeekStarted, a new state here both starts and targets the controller's own current
     * position. An existing state is updated with false as its resume value, and isSeeking is set
     * to true unconditionally.
     */
    fun startSeek() {
        val viewModel = delegate as PlayerControlsViewModel
        val controller = viewModel.seekController
        controller.seekJob?.a(null)
        if (controller.seekState.value == null) {
            do {
                val seekFlow = controller.mutableSeekState
                val expected = seekFlow.value
                val startMs = controller.currentPositionMs()
                val targetMs = controller.currentPositionMs()
            } while (!seekFlow.k(expected, SeekState(startMs, false, targetMs)))
        } else {
            SeekController.updateSeek(controller, null, null, false, null, 11)
        }
        viewModel.isSeeking.l(true)
    }

    fun releaseSeek() {
        val viewModel = delegate as PlayerControlsViewModel
        val controller = viewModel.seekController
        val state = controller.seekState.value as SeekState?
        if (state != null && !state.isCompleting) {
            controller.resumeAfterSeek = false
            controller.seekJob?.a(null)
            controller.seekJob = E_2.y(controller, null, 0, SeekFinishJob(controller, false, null), 3)
        }
        viewModel.isSeeking.l(false)
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * For each input change, the previous uptime, position and pressed flag come from the state
     * saved for that pointer id in the delegate map, with the saved position passed through C of
     * positionCalculator. A pointer with no saved state uses its own current uptime and position
     * and pressed false, so its previous and current values match.
     */
    fun produce(pointerEvent: e4.r_2, positionCalculator: y0.w_2): C4.q_2 {
        val inputChanges = pointerEvent.c_2 as List<*>
        val changesById = w.j_2(inputChanges.size)
        val count = inputChanges.size
        for (index in 0 until count) {
            val input = inputChanges[index] as y0.s_2
            val previousPointers = delegate as w.j_2
            val previous = previousPointers.c(input.a) as y0.r_2?
            val previousUptime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            if (previous == null) {
                previousUptime = input.b
                previousPosition = input.d
                previousPressed = false
            } else {
                previousPosition = (positionCalculator as E0.x_2).C(previous.b)
                previousUptime = previous.a
                previousPressed = previous.c
            }
            changesById.g(
                y0.q_2(
                    input.a,
                    input.b,
                    input.d,
                    input.e,
                    input.f,
                    previousUptime,
                    previousPosition,
                    previousPressed,
                    input.g,
                    input.i,
                    input.j,
                    input.k,
                ),
                input.a,
            )
            // Only pressed pointers keep a saved state; a release removes the id, so the next
            // press starts with no history.
            val pressed = input.e
            if (pressed) {
                previousPointers.g(y0.r_2(input.b, pressed, input.c_2), input.a)
            } else {
                previousPointers.h(input.a)
            }
        }
        return C4.q_2(changesById, pointerEvent)
    }

    /**
     * The a1 wrapper receives this instance, and the catch below compares the cancellation's b
     * against it.
     */
    suspend fun runInIsolation(priority: Int, block: D0_2) {
        try {
            E_2.k(a1(this, priority, block, null))
        } catch (cancellation: W0_2) {
            // Only the cancellation raised by this runner is swallowed.
            if (cancellation.b !== this) {
                throw cancellation
            }
        }
    }

    fun showSoftKeyboard() {
        // Text editors and views in edit mode take focus themselves. Any other view defers to
        // whatever already has focus in its root, falling back to the root's android.R.id.content
        // view. The posted action runs only if the chosen view has window focus.
        val view = delegate as View? ?: return
        var focused: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            focused = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focused = view
        }
        if (focused == null) {
            focused = view.rootView.findViewById<View>(android.R.id.content)
        }
        if (focused != null && focused.hasWindowFocus()) {
            focused.post(pc.a_2(focused, 1))
        }
    }

    /**
     * Returns 0 when the MIME type is null or fails g2.M_2.j. It returns 4 for jpeg, webp, bmp and
     * png on any SDK, for avif from SDK 34, and for heic or heif from SDK 26. Every other accepted
     * type gets 1; for example, heic on SDK 25 falls out of the when and gets 1.
     */
    fun supportsFormat(format: g2.r_2): Int {
        val mimeType = format.n
        if (mimeType != null && g2.M_2.j(mimeType)) {
            val sdkInt = j2.y_2.a
            when (format.n) {
                "image/avif" -> if (sdkInt >= 34) {
                    return n2.d_2.c(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return n2.d_2.c(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return n2.d_2.c(4, 0, 0, 0)
            }
            return n2.d_2.c(1, 0, 0, 0)
        }
        return n2.d_2.c(0, 0, 0, 0)
    }

    /**
     * Requires the constructor that stores a Uc.f_2. kd.B_2.h runs on the request before anything
     * is written. A fresh parcel then receives the interface token, the callback binder, the int 1
     * and the request, in that order, and goes to service.U with 1.
     */
    override fun v(client: Any?, taskSource: Any?) {
        val apiClient: kd.e_2 = client as xd.c
        val completionSource = taskSource as Ld.h_2
        val callback = Wc.l_2(completionSource)
        val service: Ad.a_2 = apiClient.u() as xd.a_2
        val request: Parcelable = delegate as Uc.f_2
        kd.B_2.h(request)
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.g)
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        service.U(parcel, 1)
    }
}
