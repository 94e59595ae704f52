/*
 * Rebuilds many unrelated Parcelable types from one creator class, choosing the type by the
 * integer kind fixed when the instance is made. createFromParcel reads a kind's fields in one of
 * three ways: it hands the whole Parcel to the target's constructor, reads primitives in a fixed
 * sequence, or walks a bounded block of header-tagged fields. newArray returns an array typed for
 * the same kind. Both methods must map each kind to the same type, and each kind's read order must
 * match how the data was written; any kind above 28 uses the final string-and-array layout.
 */
package app.parcel

import Af.b_2
import D1.k_2
import Df.i_2
import Eb.f_2
import Eb.p_2
import Jd.g_2
import L3.j_2
import S2.l_2
import S2.m_2
import S2.n
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import app.review.ui.e_2
import java.util.Locale
import kd.u_2
import ye.N_2

/**
 * kind is checked on every call, so one instance serves one target type; an unknown value is not
 * rejected but falls to the else branches of both methods.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every read moves the parcel's data position forward, so reading one field out of order
     * misreads all later fields; the result is typed Any and callers must cast it.
     */
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        0 -> b_2(source)
        1 -> {
            // The constructor consumes its own fields first, and then one more int is assigned to
            // b, so the writer must put that int after everything k_2 reads.
            val state = k_2(source)
            state.b = source.readInt()
            state
        }
        2 -> {
            val first = source.readLong()
            val second = source.readLong()
            i_2(first, second)
        }
        3 -> {
            // The order is string, long, long, double, long; the string is not null-checked and
            // may come back null.
            val text = source.readString()
            val first = source.readLong()
            val second = source.readLong()
            val amount = source.readDouble()
            val third = source.readLong()
            f_2(text, first, second, amount, third)
        }
        4 -> {
            val text = source.readString()
            val otherText = source.readString()
            val amount = source.readDouble()
            val number = source.readLong()
            p_2(text, otherText, amount, number)
        }
        5 -> {
            // The tagged block ends at the offset returned by e_2.a0. Fields can arrive in any
            // order because each header names its field, and a repeated id overwrites the earlier
            // value. A field that is absent keeps its default: for example, a block holding only
            // id 3 yields (0, 0, intent).
            val end = e_2.a0(source)
            var intent: Intent? = null
            var first = 0
            var second = 0
            while (source.dataPosition() < end) {
                val header = source.readInt()
                // Field ids are kept in the low 16 bits of the header
                when (header.toChar()) {
                    '\u0001' -> first = e_2.Q(source, header)
                    '\u0002' -> second = e_2.Q(source, header)
                    '\u0003' -> intent = e_2.x(source, header, Intent.CREATOR) as Intent?
                    else -> e_2.X(source, header)
                }
            }
            // The end offset is handed to e_2.C after the loop and before the object is built.
            e_2.C(source, end)
            Jd.b_2(first, second, intent)
        }
        6 -> {
            val end = e_2.a0(source)
            // Ids 1 and 2 fill list and text, but the constructor takes them the other way round,
            // as (text, list).
            var list: ArrayList<String>? = null
            var text: String? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header.toChar()) {
                    '\u0001' -> list = e_2.z(source, header)
                    '\u0002' -> text = e_2.y(source, header)
                    else -> e_2.X(source, header)
                }
            }
            e_2.C(source, end)
            Jd.f_2(text, list)
        }
        7 -> {
            val end = e_2.a0(source)
            // Same tagged layout; the constructor takes (number, status, response) from ids 1, 2
            // and 3.
            var status: gd.a_2? = null
            var number = 0
            var response: u_2? = null
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header.toChar()) {
                    '\u0001' -> number = e_2.Q(source, header)
                    '\u0002' -> status = e_2.x(source, header, gd.a_2.CREATOR) as gd.a_2?
                    '\u0003' -> response = e_2.x(source, header, u_2.CREATOR) as u_2?
                    else -> e_2.X(source, header)
                }
            }
            e_2.C(source, end)
            g_2(number, status, response)
        }
        8 -> j_2(source)
        9 -> {
            // Each nested object is preceded by an int flag: 0 means null, and any other value
            // means the object follows. For example, flags 0 then 5 give (null, e_2 object).
            val first = if (source.readInt() == 0) null else M8.d_2.CREATOR.createFromParcel(source)
            val second = if (source.readInt() != 0) M8.e_2.CREATOR.createFromParcel(source) else null
            M8.f_2(first, second)
        }
        // Kinds 10 and 11 rebuild an enum from its name; a null name fails at !!, and an unknown
        // name makes valueOf throw IllegalArgumentException.
        10 -> M8.d_2.valueOf(source.readString()!!)
        11 -> M8.e_2.valueOf(source.readString()!!)
        12 -> {
            // The string comes before the int in the parcel, while the constructor takes (number,
            // text).
            val text = source.readString()!!
            val number = source.readInt()
            O2.a_2(number, text)
        }
        13 -> ParcelImpl(source)
        14 -> {
            val state = Od.b_2(0)
            state.j = 255
            state.l = -2
            state.m = -2
            state.n = -2
            state.u = true
            state.b = source.readInt()
            // Nullable fields are read with readSerializable, so a written null comes back as
            // null; if a different type was written, the cast throws ClassCastException.
            state.c = source.readSerializable() as Int?
            state.d = source.readSerializable() as Int?
            state.e = source.readSerializable() as Int?
            state.f = source.readSerializable() as Int?
            state.g = source.readSerializable() as Int?
            state.h = source.readSerializable() as Int?
            state.i = source.readSerializable() as Int?
            state.j = source.readInt()
            state.k = source.readString()
            state.l = source.readInt()
            state.m = source.readInt()
            state.n = source.readInt()
            state.p = source.readString()
            state.q = source.readString()
            state.r = source.readInt()
            // The serialized tail order is t, v, w, x, y, z, A, D, B, C, u, o, E, which is not
            // alphabetical (D comes before B); the writer must use exactly this order.
            state.t = source.readSerializable() as Int?
            state.v = source.readSerializable() as Int?
            state.w = source.readSerializable() as Int?
            state.x = source.readSerializable() as Int?
            state.y = source.readSerializable() as Int?
            state.z = source.readSerializable() as Int?
            state.A = source.readSerializable() as Int?
            state.D = source.readSerializable() as Int?
            state.B = source.readSerializable() as Int?
            state.C = source.readSerializable() as Int?
            state.u = source.readSerializable() as Boolean?
            state.o = source.readSerializable() as Locale?
            state.E = source.readSerializable() as Boolean?
            state
        }
        // Kinds 15 to 28 pass the Parcel to the constructor, so their read order is defined by
        // those types.
        15 -> P2.a_2(source)
        16 -> Q2.a_2(source)
        17 -> Q2.b_2(source)
        18 -> R2.b_2(source)
        19 -> R2.c(source)
        20 -> S2.a_2(source)
        21 -> S2.b_2(source)
        22 -> S2.c(source)
        23 -> S2.d_2(source)
        24 -> S2.e_2(source)
        25 -> S2.f_2(source)
        26 -> S2.k_2(source)
        27 -> l_2(source)
        28 -> m_2(source)
        else -> {
            // The first string and the array must not be null (!! throws otherwise), while the
            // second string may be null; the array reaches the constructor only through N_2.u.
            val first = source.readString()!!
            val second = source.readString()
            val array = source.createStringArray()!!
            val values = N_2.u(array)
            n(first, second, values)
        }
    }

    /**
     * The unchecked cast keeps each array's real element type at run time, so storing an element
     * of another type in it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<b_2>(size)
        1 -> arrayOfNulls<k_2>(size)
        2 -> arrayOfNulls<i_2>(size)
        3 -> arrayOfNulls<f_2>(size)
        4 -> arrayOfNulls<p_2>(size)
        5 -> arrayOfNulls<Jd.b_2>(size)
        6 -> arrayOfNulls<Jd.f_2>(size)
        7 -> arrayOfNulls<g_2>(size)
        8 -> arrayOfNulls<j_2>(size)
        9 -> arrayOfNulls<M8.f_2>(size)
        10 -> arrayOfNulls<M8.d_2>(size)
        11 -> arrayOfNulls<M8.e_2>(size)
        12 -> arrayOfNulls<O2.a_2>(size)
        13 -> arrayOfNulls<ParcelImpl>(size)
        14 -> arrayOfNulls<Od.b_2>(size)
        15 -> arrayOfNulls<P2.a_2>(size)
        16 -> arrayOfNulls<Q2.a_2>(size)
        17 -> arrayOfNulls<Q2.b_2>(size)
        18 -> arrayOfNulls<R2.b_2>(size)
        19 -> arrayOfNulls<R2.c>(size)
        20 -> arrayOfNulls<S2.a_2>(size)
        21 -> arrayOfNulls<S2.b_2>(size)
        22 -> arrayOfNulls<S2.c>(size)
        23 -> arrayOfNulls<S2.d_2>(size)
        24 -> arrayOfNulls<S2.e_2>(size)
        25 -> arrayOfNulls<S2.f_2>(size)
        26 -> arrayOfNulls<S2.k_2>(size)
        27 -> arrayOfNulls<l_2>(size)
        28 -> arrayOfNulls<m_2>(size)
        else -> arrayOfNulls<n>(size)
    } as Array<Any?>
}
