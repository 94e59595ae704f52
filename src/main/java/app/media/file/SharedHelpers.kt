/*
 * Collects unrelated helpers. It answers codec queries from MediaCodecList, chooses between module
 * versions preferring the remote one, creates FileDataSource instances, positions a tab indicator,
 * fetches the Firebase messaging token and reads two row fields. The companion adds builders for
 * Base64, hex and UTF-8 byte strings, plus Paging logging. variant is stored but not read here.
 */
package app.media.file

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Log
import android.view.View

import app.dialog.SheetActions

import be.k_2

import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging

import hd.j_2

import l2.e_2
import l2.f_2

import le.h_2

import oh.m_2

import u2.u_2

import app.state5.c1_2

import timber.log.Timber

import app.devicetoken.await

class SharedHelpers(val variant: Int) : e_2, SheetActions, td.b_2, u_2, c1_2 {
    override fun j(
        name: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // True only for the exact pair secure-playback and video/avc; every other name or type
        // gives false.
        return "secure-playback" == name && "video/avc" == mimeType
    }

    override fun k(
        name: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return false
    }

    /**
     * Unlike the DummyMediaDrm version, n is asked with true first and any nonzero value picks 1
     * without calling w. Only when n gives 0 is w consulted: nonzero gives -1, and zero leaves c
     * unset, with both a and b possibly 0.
     */
    override fun h(context: Context, moduleId: String, versions: td.a_2): C2.k_2 {
        val result = C2.k_2()
        result.b = versions.n(context, moduleId, true)
        if (result.b != 0) {
            result.c = 1
        } else {
            result.a = versions.w(context, moduleId)
            if (result.a != 0) result.c = -1
        }
        return result
    }

    override fun a() {
    }

    override fun b(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun l(): Int = MediaCodecList.getCodecCount()

    override fun o(): f_2 = FileDataSource()

    override fun m(): Boolean = false

    fun updateIndicatorBounds(
        layout: TabLayout,
        startView: View?,
        endView: View?,
        fraction: Float,
        indicator: Drawable
    ) {
        // A null start or end view gives an empty rect, so that side is computed from edge 0.
        val startRect = tabIndicatorRect(layout, startView)
        val endRect = tabIndicatorRect(layout, endView)
        // Only left and right change, each from Nd.a_2.c applied to the start edge, fraction and
        // end edge; top and bottom keep their current values.
        indicator.setBounds(
            Nd.a_2.c(startRect.left.toInt(), fraction, endRect.left.toInt()),
            indicator.bounds.top,
            Nd.a_2.c(startRect.right.toInt(), fraction, endRect.right.toInt()),
            indicator.bounds.bottom
        )
    }

    suspend fun fetchFirebaseToken(): String? {
        // Any failure while getting or awaiting the token is logged and turned into null rather
        // than thrown.
        return try {
            val instance = FirebaseMessaging.getInstance()
            val token = instance.token
            val result: String = token.await()
            Timber.d("Got Firebase messaging token PROD!")
            result
        } catch (e: Exception) {
            Timber.e(e, "Error when fetching Firebase messaging token PROD")
            null
        }
    }

    fun readInt(rowData: Any?): Int {
        // Both readers cast the row to u1.f_2, so any other type or null throws.
        return (rowData as u1.f_2).c
    }

    fun readFlag(rowData: Any?): Boolean {
        return (rowData as u1.f_2).d
    }

    fun transform(category: j_2): Any? = null

    override fun c() {
    }

    override fun i() {
    }

    override fun s() {
    }

    companion object {
        @JvmStatic
        fun tabIndicatorRect(layout: TabLayout, tabView: View?): RectF {
            if (tabView == null) {
                return RectF()
            }

            // Example: a tab spanning left 100, right 300, top 0, bottom 48 with content 80 by 40
            // gives centre (200, 24) and the rect 160, 4, 240, 44. A content width below the
            // 24-unit minimum from k_2.d is raised to that minimum first.
            if (!layout.F && tabView is h_2) {
                val contentWidthPx = tabView.getContentWidth()
                val contentHeightPx = tabView.getContentHeight()
                val minWidthPxMinimum = k_2.d(tabView.context, 24).toInt()
                val contentWidthPx2 = if (contentWidthPx < minWidthPxMinimum) minWidthPxMinimum else contentWidthPx
                val left = (tabView.right + tabView.left) / 2
                val top = (tabView.bottom + tabView.top) / 2

                val tabWidth = contentWidthPx2 / 2
                val left2 = left - tabWidth
                val top2 = top - contentHeightPx / 2
                val bottom = top + contentHeightPx / 2

                return RectF(left2.toFloat(), top2.toFloat(), (tabWidth + left).toFloat(), bottom.toFloat())
            }

            // When layout.F is true or the view is not h_2, the indicator covers the whole tab
            // bounds.
            return RectF(
                tabView.left.toFloat(),
                tabView.top.toFloat(),
                tabView.right.toFloat(),
                tabView.bottom.toFloat(),
            )
        }

        // Accepts the standard and the URL-safe alphabet and skips whitespace; returns null on invalid input.
        @JvmStatic
        fun String.decodeBase64(): m_2? {
            // Trailing padding and whitespace are trimmed first so they do not count toward the
            // output size.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') break
                limit--
            }
            // Capacity assumes 6 bits per character, so 8 characters give 6 bytes; whitespace
            // inside the text makes this too large, and the array is trimmed later.
            val outCount = (limit * 6L / 8L).toInt()
            var out = ByteArray(outCount)
            var outIndex = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = this[pos++]
                // Offsets map A–Z to 0–25, a–z to 26–51 and 0–9 to 52–61; for example 'a' is 97 −
                // 71 = 26.
                val bits = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // Each character adds 6 bits, and every fourth one completes 24 bits, which are
                // written out as 3 bytes.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outIndex++] = (word shr 16).toByte()
                    out[outIndex++] = (word shr 8).toByte()
                    out[outIndex++] = word.toByte()
                }
            }
            // Leftover characters: 1 holds only 6 bits and cannot form a byte, so the input is
            // rejected; 2 hold 12 bits and give 1 byte; 3 hold 18 bits and give 2 bytes.
            when (inCount % 4) {
                1 -> return null
                // Shifting left 12 puts the 12 leftover bits at the top of 24, and shifting right
                // 16 keeps the top 8.
                2 -> out[outIndex++] = (word shl 12 shr 16).toByte()
                3 -> {
                    val shifted = word shl 6
                    out[outIndex++] = (shifted shr 16).toByte()
                    out[outIndex++] = (shifted shr 8).toByte()
                }
            }
            // The sizes differ only when whitespace was skipped or a partial group gave fewer
            // bytes than estimated.
            if (outIndex != outCount) {
                out = out.copyOf(outIndex)
            }
            return m_2(out)
        }

        @JvmStatic
        fun decodeHex(s: String): m_2 {
            // An odd length throws IllegalArgumentException. Each pair becomes one byte, with the
            // first character's value shifted into the high four bits.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val size = s.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val high = ph.b_2.a(s[i * 2]) shl 4
                bytes[i] = (ph.b_2.a(s[i * 2 + 1]) + high).toByte()
            }
            return m_2(bytes)
        }

        @JvmStatic
        fun String.encodeUtf8(): m_2 {
            val byteString = m_2(toByteArray(Charsets.UTF_8))
            // The byte string keeps the source text in d alongside its UTF-8 bytes.
            byteString.d = this
            return byteString
        }

        @JvmStatic
        fun log(level: Int, message: String) {
            // Level 3 logs through Log.d and level 2 through Log.v, both under the tag Paging; any
            // other level throws.
            if (level == 3) {
                Log.d("Paging", message)
            } else {
                if (level != 2) {
                    throw IllegalArgumentException(
                        "debug level $level is requested but Paging only supports default logging for level 2 (DEBUG) or level 3 (VERBOSE)"
                    )
                }
                Log.v("Paging", message)
            }
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): m_2 {
            val byteCount = bytes.size
            // copyOfRange makes a new array, so later changes to bytes do not reach the returned
            // value.
            oh.b_2.e(bytes.size.toLong(), 0L, byteCount.toLong())
            return m_2(bytes.copyOfRange(0, byteCount))
        }
    }
}
