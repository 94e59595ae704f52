/*
 * Implements many unrelated interfaces, mostly with empty or throwing bodies, plus a few working
 * helpers: card padding updates, a choice between two module versions, an enum lookup by value, a
 * horizontal gradient and back-stack entry creation. The byte-array methods that are not empty
 * throw IllegalStateException, and o throws MediaDrmException. The helpers share no state with
 * each other, and the companion's instance field is only declared here.
 */
package app.cynelia

import android.content.Context
import android.media.MediaDrmException
import android.os.Bundle

import androidx.cardview.widget.CardView
import androidx.lifecycle.C_2

import app.dialog.SheetActions
import app.rating.cache.ShutdownHandle

import java.util.HashMap
import java.util.UUID

import kotlin.math.ceil

import o0.y_2

import q2.p_2
import q2.r_2

import s3.k_2
import s3.q_2
import s3.w_2

import app.state5.A_2
import app.state5.f1_2

import app.reviews.L_2

import x2.S_2

// No-op DRM and sample stream: sessions cannot be opened and every DRM request is rejected.
class DummyMediaDrm : ig.b_2, r_2, SheetActions, td.a_2, td.b_2, A_2, ShutdownHandle, S_2 {

    /**
     * Copies the padding and the card's two flags into the background drawable, then sets content
     * insets: zero when compat padding is off, otherwise rounded-up horizontal and vertical insets
     * derived from the drawable.
     */
    fun setPadding(delegate: e4.r_2, padding: Float) {
        val background = delegate.c_2 as v.a_2
        val cardView = delegate.d as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // Comparing first means the drawable is reset and invalidated only when one of the three
        // values actually changed.
        if (padding != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = padding
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            delegate.x(0, 0, 0, 0)
        } else {
            // This is the same drawable updated above, so elevation here is the padding just
            // stored in e.
            val shadowBackground = delegate.c_2 as v.a_2
            val elevation = shadowBackground.e
            val radius = shadowBackground.a
            // ceil rounds a fractional inset up, so 2.3 becomes 3 and 2.0 stays 2.
            val horizontal = ceil(v.b_2.a(elevation, radius, cardView.preventCornerOverlap)).toInt()
            val vertical = ceil(v.b_2.b(elevation, radius, cardView.preventCornerOverlap)).toInt()
            delegate.x(horizontal, vertical, horizontal, vertical)
        }
    }

    override fun a() {}
    override fun c() {}
    override fun extract(o: Any?): Any? { return o }

    /**
     * Sets c on the buffer to 4 and returns -4 on every call; nothing is ever copied into the
     * buffer.
     */
    override fun b(holder: e4.d_2, buffer: m2.d_2, flags: Int): Int {
        buffer.c = 4
        return -4
    }
    override fun e(): Boolean = true
    override fun g(): Boolean = true

    // -1 selects the local version, 1 the remote one, 0 neither.
    override fun h(context: Context, moduleId: String, versions: td.a_2): C2.k_2 {
        // Example: w gives 3, so n is asked with false and gives 5; because 3 < 5, c becomes 1. If
        // w gives 0, n is asked with true instead, and if that also gives 0, c is 0.
        val result = C2.k_2()
        result.a = versions.w(context, moduleId)
        if (result.a != 0) {
            result.b = versions.n(context, moduleId, false)
        } else {
            result.b = versions.n(context, moduleId, true)
        }
        if (result.a == 0 && result.b == 0) {
            result.c = 0
            return result
        }
        // Ties go to -1, so w = 4 and n = 4 gives -1.
        result.c = if (result.a >= result.b) -1 else 1
        return result
    }
    override fun f(): q2.q_2 = throw IllegalStateException()
    override fun y(): Int = 1
    override fun j(value: f4.m_2) {}
    override fun s() {}
    override fun shutdown() {}
    override fun u(e: f1_2) {}
    override fun t(k: ByteArray, r: ByteArray): ByteArray = throw IllegalStateException()
    override fun v(k: ByteArray) { throw IllegalStateException() }
    override fun l(k: Long): Int = 0
    override fun r(k: ByteArray) {}
    override fun q(k: ByteArray, r: ByteArray) { throw IllegalStateException() }
    override fun z(k: String, c: ByteArray): Boolean = throw IllegalStateException()
    override fun i() {}
    @Throws(MediaDrmException::class)
    override fun o(): ByteArray = throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    override fun k() {}
    override fun x(s: ByteArray, k: MutableList<Any>, r: Int, c: HashMap<Any?, Any?>): p_2 = throw IllegalStateException()
    override fun w(a: Context, b: String): Int = td.c.a(a, b)
    override fun n(c: Context, k: String, r: Boolean): Int = td.c.d(c, k, r)
    override fun d(k: ByteArray): MutableMap<Any?, Any?> = throw IllegalStateException()
    override fun m(k: ByteArray): m2.a_2 = throw IllegalStateException()

    companion object {
        @JvmField
        var instance: DummyMediaDrm? = null

        @JvmStatic
        fun fromValue(value: Int): L_2? {
            // Scans the values in declaration order and returns the first whose b equals value, or
            // null when none does.
            for (success in L_2.values()) {
                if (success.b == value) return success
            }
            return null
        }

        @JvmStatic
        fun horizontalGradient(
            colors: List<*>,
            startX: Float,
            endX: Float
        ): y_2 {
            // Both points share y = 0, so only the x coordinates change the result.
            return y_2(
                colors,
                null,
                g9.r_2.f(startX, 0f),
                g9.r_2.f(endX, 0f),
                0
            )
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: w_2,
            arguments: Bundle?,
            hostLifecycleState: C_2,
            viewModel: q_2?
        ): k_2 {
            // Every call makes a fresh random id, so two entries for the same destination and
            // arguments still differ.
            val id = UUID.randomUUID().toString()
            return k_2(context, destination, arguments, hostLifecycleState, viewModel, id, null)
        }
    }
}
