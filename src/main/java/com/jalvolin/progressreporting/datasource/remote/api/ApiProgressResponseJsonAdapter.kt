package com.jalvolin.progressreporting.datasource.remote.api

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2

class ApiProgressResponseJsonAdapter : r_2<ApiProgressResponse> {
    private val options: u_2

    /**
     * Adapters are assigned here; the declarations below have no initialisers, so order does not
     * matter.
     */
    constructor(moshi: J_2) {
        options = u_2.a("stop", "reason", "value")
        booleanAdapter = moshi.c(Boolean::class.java, emptySet(), "stop")
        // nullableStringAdapter is used for both reason and value.
        nullableStringAdapter = moshi.c(String::class.java, emptySet(), "reason")
    }

    private val booleanAdapter: r_2<Boolean>

    private val nullableStringAdapter: r_2<String?>

    override fun fromJson(reader: w_2): ApiProgressResponse {
        var _stop: Boolean? = null
        var _reason: String? = null
        var _value: String? = null
        reader.b()
        while (reader.h()) {
            when (reader.a0(options)) {
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
                0 -> {
                    _stop = booleanAdapter.fromJson(reader)
                    // "stop": null fails immediately; a missing "stop" fails after the loop.
                    if (_stop == null) {
                        throw f_2.m("stop", "stop", reader)
                    }
                }
                1 -> _reason = nullableStringAdapter.fromJson(reader)
                2 -> _value = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.e()
        if (_stop == null) {
            throw f_2.g("stop", "stop", reader)
        }
        return ApiProgressResponse(_stop, _reason, _value)
    }

    override fun toJson(writer: C_2, value_: ApiProgressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("stop")
        booleanAdapter.toJson(writer, value_.stop)
        writer.l("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.l("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.g()
    }

    /**
     * 41 = "GeneratedJsonAdapter(" 21 + "ApiProgressResponse" 19 + ")" 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiProgressResponse").append(')')
    }
}
