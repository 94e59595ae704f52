package com.jalvolin.domainmodels

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2

import bg.f_2

class AudioBookSynchBookmarkJsonAdapter(moshi: J_2) : r_2<AudioBookSynchBookmark>() {
    /**
     * Index 0 is the only option, matching the single field branch.
     */
    private val options: u_2 = u_2.a("audioposition")
    
    private val intAdapter: r_2<Int> = moshi.c(Int::class.java, emptySet(),
            "audioBookPosition")

    public override fun fromJson(reader: w_2): AudioBookSynchBookmark {
        var layoutItemForSearchResponse0: Int? = null
        reader.b()
        while (reader.h()) {
            when (reader.a0(options)) {
                0 -> {
                    // A null position throws; errors name both property and JSON key.
                    layoutItemForSearchResponse0 = intAdapter.fromJson(reader) ?: throw f_2.m("audioBookPosition",
                            "audioposition", reader)
                }
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
            }
        }

        reader.e()
        // Throws if "audioposition" never appeared, since the position is not optional.
        return AudioBookSynchBookmark(audioBookPosition =
                layoutItemForSearchResponse0 ?: throw f_2.g("audioBookPosition",
                "audioposition", reader))
    }

    public override fun toJson(writer: C_2, value_: AudioBookSynchBookmark?) {
        // A null bookmark is rejected, not written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("audioposition")
        intAdapter.toJson(writer, value_.audioBookPosition)
        writer.g()
    }

    /**
     * Capacity 44 = 21 ("GeneratedJsonAdapter(") + 22 (name) + 1 (")").
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AudioBookSynchBookmark").append(')')
    }
}
