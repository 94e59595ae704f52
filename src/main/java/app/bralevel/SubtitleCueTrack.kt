/*
 * Keeps five untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the form it needs. The d_2 overrides use the h3.c form: cueTimesUs is a sorted
 * LongArray, a and b convert between times and indexes, d counts them, and c builds the cues for
 * one time from the node, the two maps and Base64 bitmap data. The dispatch methods use the
 * HashSet form, and loadCuesForLanguage uses the w_2 database form.
 */
package app.bralevel

import D3.w_2
import H.a0_2
import V.r0_2
import ah.D_2
import ah.E_2
import android.graphics.BitmapFactory
import android.os.Trace
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import b3.d_2
import daocalls.DaoListCall
import dbadapters.DatabaseAdapter
import dbstatements.DatabaseStatement
import dh.D0_2
import dh.g_2
import dh.j_2
import dh.k0_2
import dh.l0_2
import j2.y_2
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import app.state5.f_2

class SubtitleCueTrack : d_2 {
    val layoutSource: Any?
    val cueTimesUs: Any?
    val cuesById: Any?
    val stylesById: Any?
    var bitmapsById: Any? = null

    /**
     * Only this form works with loadCuesForLanguage, which casts layoutSource back to w_2.
     */
    constructor(database: w_2) {
        this.layoutSource = database
        this.cueTimesUs = DatabaseAdapter(database, 15)
        this.cuesById = DatabaseStatement(database, 11)
        this.stylesById = DatabaseStatement(database, 12)
        this.bitmapsById = DatabaseStatement(database, 13)
    }

    constructor(source: J4.a_2, cueTimes: J4.b_2, cues: J4.b_2, styles: J4.b_2, bitmaps: J4.b_2) {
        this.layoutSource = source
        this.cueTimesUs = cueTimes
        this.cuesById = cues
        this.stylesById = styles
        this.bitmapsById = bitmaps
    }

    constructor(src: g_2<*>, scope: D_2) {
        this.layoutSource = a0_2(13, false)
        this.cueTimesUs = l0_2.a(1, Int.MAX_VALUE, 1)
        val onSubscription = f_2(this, null)
        @Suppress("UNCHECKED_CAST")
        this.cuesById = D0_2(cueTimesUs as k0_2<Any?>, onSubscription)
        val job = E_2.y(scope, null, 2, u3.e_2(src, this, null), 1)
        job.p(V.l0_2(this, 18))
        this.stylesById = job
        val collector = u3.c(this, null)
        this.bitmapsById = j_2(collector, 2)
    }

    constructor(node: h3.c, cuesMap: HashMap<*, *>, stylesMap: HashMap<*, *>, bitmapsMap: HashMap<*, *>) {
        this.layoutSource = node
        this.stylesById = stylesMap
        this.bitmapsById = bitmapsMap
        // cuesById is a read-only view over cuesMap, while the style and bitmap maps are stored as
        // passed.
        this.cuesById = Collections.unmodifiableMap(cuesMap)

        // The TreeSet sorts the times node.d adds and drops repeats, so the times 5, 1 and 5 give
        // cueTimesUs [1, 5].
        val timesUs = TreeSet<Long>()
        node.d(timesUs, false)

        val cueTimesUs = LongArray(timesUs.size)
        var index = 0
        for (timeUs in timesUs) {
            cueTimesUs[index++] = timeUs
        }
        this.cueTimesUs = cueTimesUs
    }

    /**
     * cueTimesUs and cuesById start as empty lists that the dispatch methods read as remembered
     * and forgotten entries; bitmapsById stays null, so every V.j_2 later gets b().
     */
    constructor(set: HashSet<*>) {
        this.layoutSource = set
        this.cueTimesUs = ArrayList<Any?>()
        this.cuesById = ArrayList<Any?>()
        this.stylesById = ArrayList<Any?>()
    }

    /**
     * Any y_2.b result at or past the array length becomes -1, so callers never get an index that
     * b would reject.
     */
    override fun a(timeUs: Long): Int {
        val times = cueTimesUs as LongArray
        val index = y_2.b(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    override fun b(cueIndex: Int): Long {
        return (cueTimesUs as LongArray)[cueIndex]
    }

    /**
     * Image pairs from node.g become bitmap cues; then every text builder that node.i put in
     * styleOverrides is trimmed, given its region's values from regions and built.
     */
    override fun c(timeUs: Long): List<i2.b_2> {
        val node = layoutSource as h3.c
        val images = ArrayList<Pair<String, String>>()
        node.g(timeUs, node.h, images)
        val styleOverrides = TreeMap<String, i2.a_2>()
        node.i(timeUs, false, node.h, styleOverrides)
        val styles = cuesById as Map<*, *>
        val regions = stylesById as Map<*, *>
        node.h(timeUs, styles, regions, node.h, styleOverrides)
        val result = ArrayList<i2.b_2>()
        for (pair in images) {
            // Pairs whose second value has no string in bitmapsById are skipped; the string is
            // decoded from Base64 to bytes and then to a Bitmap.
            val bitmapDataString = (bitmapsById as Map<*, *>)[pair.second] as String? ?: continue
            val bitmapBytes = Base64.decode(bitmapDataString, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
            val aStyle = regions[pair.first] as h3.e_2
            result.add(
                i2.b_2(
                    null, null, null, bitmap, aStyle.c, 0, aStyle.e, aStyle.b, 0,
                    Int.MIN_VALUE, -3.4028235E38f, aStyle.f, aStyle.g, false,
                    -16777216, aStyle.j, 0.0f
                )
            )
        }
        for (entry in styleOverrides.entries) {
            val style = regions[entry.key] as h3.e_2
            val cueBuilder = entry.value
            val builder = cueBuilder.a!! as SpannableStringBuilder
            for (span in builder.getSpans(0, builder.length, h3.a_2::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into a single space
            var i = 0
            // Keeps the first space of a run and deletes the rest at once: for "a   b", at i = 1 j
            // stops at 4, spaces = 2, and delete(1, 3) leaves "a b".
            while (i < builder.length) {
                if (builder[i] == ' ') {
                    var j = i + 1
                    val start = j
                    while (j < builder.length && builder[j] == ' ') {
                        j++
                    }
                    val spaces = j - start
                    if (spaces > 0) {
                        builder.delete(i, spaces + i)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            // Drop spaces that follow a line break
            i = 0
            // Runs are single by now, so removing one character after each newline is enough, and
            // stopping at length - 1 keeps i + 1 in range.
            while (i < builder.length - 1) {
                if (builder[i] == '\n' && builder[i + 1] == ' ') {
                    builder.delete(i + 1, i + 2)
                }
                i++
            }
            // The trailing space goes before the final newline check, so "ab\n " ends as "ab".
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Drop spaces that precede a line break
            i = 0
            while (i < builder.length - 1) {
                if (builder[i] == ' ' && builder[i + 1] == '\n') {
                    builder.delete(i, i + 1)
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Every key in styleOverrides needs a matching entry in regions, because its values
            // are copied onto the builder before cueBuilder.a() makes the cue.
            cueBuilder.e = style.c
            cueBuilder.f = style.d
            cueBuilder.g = style.e
            cueBuilder.h = style.b
            cueBuilder.l = style.f
            cueBuilder.k = style.i
            cueBuilder.j = style.h
            cueBuilder.p = style.j
            result.add(cueBuilder.a())
        }
        return result
    }

    override fun d(): Int {
        return (cueTimesUs as LongArray).size
    }

    /**
     * Each element is removed before its T0 runs, so the set ends empty, and the finally block
     * ends the trace section even if T0 throws.
     */
    fun dispatchAbandons() {
        @Suppress("UNCHECKED_CAST")
        val set = (layoutSource as MutableSet<r0_2>)
        if (set.isNotEmpty()) {
            Trace.beginSection("Compose:abandons")
            try {
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    iterator.remove()
                    next.T0()
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    fun dispatchForgottenAndRemembered() {
        val forgetting = cuesById as ArrayList<*>
        @Suppress("UNCHECKED_CAST")
        val set = layoutSource as MutableSet<Any?>
        if (forgetting.isNotEmpty()) {
            Trace.beginSection("Compose:onForgotten")
            try {
                @Suppress("UNCHECKED_CAST")
                val releasing = bitmapsById as w.q_2<Any?>?
                for (i in forgetting.size - 1 downTo 0) {
                    val aHold = forgetting[i]
                    set.remove(aHold)

                    if (aHold is r0_2) {
                        aHold.W0()
                    }
                    if (aHold is V.j_2) {
                        if (releasing != null && releasing.c(aHold)) {
                            aHold.a()
                        } else {
                            aHold.b()
                        }
                    }
                }
            } finally {
                Trace.endSection()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val remembering = cueTimesUs as ArrayList<r0_2>
        if (remembering.isNotEmpty()) {
            Trace.beginSection("Compose:onRemembered")
            try {
                // size is read once, so entries added during the loop are skipped, and the rest
                // get b1 in list order after all the forgotten ones.
                val size = remembering.size
                for (index in 0 until size) {
                    val instance = remembering[index]
                    set.remove(instance)
                    instance.b1()
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun loadCuesForLanguage(track: SubtitleCueTrack, key: String, items: List<*>) {
            // Runs a DaoStringCall with key and then a DaoListCall with items on the same
            // database.
            Ee.b_2.C(track.layoutSource as w_2, DaoStringCall(track, key, 1))
            Ee.b_2.C(track.layoutSource as w_2, DaoListCall(10, track, items))
        }
    }
}
