package com.jalvolin.android.quanenex.models

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2
import java.lang.reflect.Constructor

internal class LegacyBookmarkJsonAdapter(moshi: J_2) : r_2<LegacyBookmark>() {
    @Volatile
    private var constructorRef: Constructor<LegacyBookmark>? = null
    /**
     * Names must stay in this order, because the indices 0 to 3 in fromJson follow it.
     */
    private val options = u_2.a("docIndex", "docProgress", "chapterPath", "updateProgress")
    private val nullableIntAdapter: r_2<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "docIndex")
    private val nullableFloatAdapter: r_2<Float?> = moshi.c(Float::class.javaObjectType, emptySet(), "docProgress")
    private val nullableStringAdapter: r_2<String?> = moshi.c(String::class.java, emptySet(), "chapterPath")
    private val nullableBooleanAdapter: r_2<Boolean?> = moshi.c(Boolean::class.javaObjectType, emptySet(), "updateProgress")

    override fun fromJson(reader: w_2): LegacyBookmark {
        reader.b()
        var integer: Int? = null
        var f: Float? = null
        var s: String? = null
        var b: Boolean? = null
        // Cleared bits mark parameters with default values that were present in the JSON
        var mask = -1
        // Only chapterPath and updateProgress clear mask bits, because only they have default
        // values.
        while (reader.h()) {
            when (reader.a0(options)) {
                0 -> integer = nullableIntAdapter.fromJson(reader)
                1 -> f = nullableFloatAdapter.fromJson(reader)
                2 -> {
                    s = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    b = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
            }
        }
        reader.e()
        // -13 is -1 with bits 2 and 3 cleared, so both defaulted keys were present and every
        // argument is explicit.
        if (mask == -13) {
            return LegacyBookmark(integer, f, s, b)
        }
        // The constructor is cached after the first lookup; concurrent callers may each look it up
        // once, with the same result.
        val localConstructor = this.constructorRef ?: LegacyBookmark::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Float::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            f_2.c,
        ).also { this.constructorRef = it }
        // Bits still set in mask select the default for that parameter; a missing chapterPath
        // leaves bit 2 set, giving null.
        return localConstructor.newInstance(integer, f, s, b, mask, null)
    }

    override fun toJson(writer: C_2, value: LegacyBookmark?) {
        // A null bookmark is rejected rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("docIndex")
        nullableIntAdapter.toJson(writer, value.docIndex)
        writer.l("docProgress")
        nullableFloatAdapter.toJson(writer, value.docProgress)
        writer.l("chapterPath")
        nullableStringAdapter.toJson(writer, value.chapterPath)
        writer.l("updateProgress")
        nullableBooleanAdapter.toJson(writer, value.updateProgress)
        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LegacyBookmark)"
    }
}
