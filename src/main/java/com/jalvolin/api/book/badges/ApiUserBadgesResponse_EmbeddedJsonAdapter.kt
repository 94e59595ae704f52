package com.jalvolin.api.book.badges

import ag.C_2
import ag.J_2
import ag.O_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2

/**
 * Decoding fails unless badges is present and non-null, because Embedded has no default for it.
 */
class ApiUserBadgesResponse_EmbeddedJsonAdapter(moshi: J_2) :
    r_2<ApiUserBadgesResponse.Embedded>() {
    private val options: u_2 = u_2.a("badges")

    private val listOfApiUserBadgeAdapter: r_2<List<ApiUserBadge>> =
        moshi.c(O_2.f(List::class.java, ApiUserBadge::class.java), emptySet(),
            "badges")

    /**
     * The capacity of 52 is the exact result length: 21 for the prefix, 30 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ApiUserBadgesResponse.Embedded").append(')') }

    override fun fromJson(reader: w_2): ApiUserBadgesResponse.Embedded {
        var badges: List<ApiUserBadge>? = null
        reader.b()
        while (reader.h()) {
            when (reader.a0(options)) {
                // An explicit null throws here. An absent key throws only after the loop ends.
                0 -> badges = listOfApiUserBadgeAdapter.fromJson(reader) ?: throw f_2.m("badges",
                    "badges", reader)
                -1 -> { reader.i0()
                    reader.j0() }
            }
        }
        reader.e()
        return ApiUserBadgesResponse.Embedded(
            badges = badges ?: throw f_2.g("badges", "badges", reader)
        )
    }

    override fun toJson(writer: C_2, value: ApiUserBadgesResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("badges")
        listOfApiUserBadgeAdapter.toJson(writer, value.badges)
        writer.g() } }
