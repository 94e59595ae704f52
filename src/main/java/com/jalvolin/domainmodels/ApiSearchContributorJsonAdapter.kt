package com.jalvolin.domainmodels

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2

import bg.f_2

class ApiSearchContributorJsonAdapter(moshi: J_2) : r_2<ApiSearchContributor>() {
    /**
     * Branch numbers follow this order, so reordering names here swaps fields.
     */
    private val options: u_2 = u_2.a("id", "name")
    
    private val intAdapter: r_2<Int> = moshi.c(Int::class.java, emptySet(), "id")
    
    private val stringAdapter: r_2<String> = moshi.c(String::class.java,
            emptySet(), "name")

    public override fun fromJson(reader: w_2): ApiSearchContributor {
        var layoutItemForSearchResponse0: Int? = null
        var string1: String? = null
        reader.b()
        while (reader.h()) {
            when (reader.a0(options)) {
                0 -> {
                    // An explicit null for id throws here rather than being treated as absent.
                    layoutItemForSearchResponse0 = intAdapter.fromJson(reader) ?: throw f_2.m("id", "id", reader)
                }
                1 -> {
                    string1 = stringAdapter.fromJson(reader) ?: throw f_2.m("name", "name", reader)
                }
                -1 -> {
                    // Branch -1 matches neither option and sets no field.
                    reader.i0()
                    reader.j0()
                }
            }
        }

        reader.e()
        // A field still null here was never present, so construction fails.
        return ApiSearchContributor(
            id = layoutItemForSearchResponse0 ?: throw f_2.g("id", "id", reader),
            name = string1 ?: throw f_2.g("name", "name", reader))
    }

    public override fun toJson(writer: C_2, value_: ApiSearchContributor?) {
        // Only non-null values are written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("id")
        intAdapter.toJson(writer, value_.id)
        writer.l("name")
        stringAdapter.toJson(writer, value_.name)
        writer.g()
    }

    /**
     * Capacity 42 = 21 ("GeneratedJsonAdapter(") + 20 (name) + 1 (")").
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSearchContributor").append(')')
    }
}
