package com.jalvolin.progressreporting.datasource.remote.api

import ag.C_2
import ag.J_2
import ag.r_2
import ag.u_2
import ag.w_2
import bg.f_2
import org.joda.time.DateTime

class ApiBookProgressJsonAdapter(moshi: J_2) : r_2<ApiBookProgress>() {
    /**
     * Each name's index here is its `when` branch in fromJson. Reordering names means renumbering
     * the branches.
     */
    private val options: u_2 = u_2.a("bookId", "audioposition",
            "bookmark", "isbn", "format", "sessionstarttimestamp", "currentprogress",
            "startprogress", "timestamp", "owned", "periodid")

    /**
     * The last argument only labels errors. nullableIntAdapter also serves periodId, and
     * doubleAdapter and dateTimeAdapter each serve two fields.
     */
    private val intAdapter: r_2<Int> = moshi.c(Int::class.java, emptySet(), "bookId")

    private val nullableIntAdapter: r_2<Int?> = moshi.c(Int::class.javaObjectType,
            emptySet(), "audioPosition")

    private val nullableStringAdapter: r_2<String?> = moshi.c(String::class.java,
            emptySet(), "eBookPosition")

    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(),
            "isbn")

    private val dateTimeAdapter: r_2<DateTime> = moshi.c(DateTime::class.java,
            emptySet(), "sessionStartTimeStamp")

    private val doubleAdapter: r_2<Double> = moshi.c(Double::class.java, emptySet(),
            "currentProgress")

    private val nullableBooleanAdapter: r_2<Boolean?> = moshi.c(Boolean::class.javaObjectType,
            emptySet(), "isEditionOwned")

    override fun fromJson(reader: w_2): ApiBookProgress {
        var _bookId: Int? = null
        var _audioPosition: Int? = null
        var _eBookPosition: String? = null
        var _isbn: String? = null
        var _format: String? = null
        var _sessionStartTimeStamp: DateTime? = null
        var _currentProgress: Double? = null
        var _startProgress: Double? = null
        var _timestamp: DateTime? = null
        var _isEditionOwned: Boolean? = null
        var _periodId: Int? = null
        reader.b()
        while (reader.h()) {
            // For repeated keys the last value wins.
            when (reader.a0(options)) {
                -1 -> {
                    // Unknown keys have their name and value skipped, so extra server fields are
                    // ignored.
                    reader.i0()
                    reader.j0()
                }
                0 -> {
                    _bookId = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, at the offending key.
                    if (_bookId == null) {
                        throw f_2.m("bookId", "bookId", reader)
                    }
                }
                // Absent and explicit null both give null, so the two cannot be told apart.
                1 -> _audioPosition = nullableIntAdapter.fromJson(reader)
                2 -> _eBookPosition = nullableStringAdapter.fromJson(reader)
                3 -> {
                    _isbn = stringAdapter.fromJson(reader)
                    if (_isbn == null) {
                        throw f_2.m("isbn", "isbn", reader)
                    }
                }
                4 -> {
                    _format = stringAdapter.fromJson(reader)
                    if (_format == null) {
                        throw f_2.m("format", "format", reader)
                    }
                }
                5 -> {
                    _sessionStartTimeStamp = dateTimeAdapter.fromJson(reader)
                    if (_sessionStartTimeStamp == null) {
                        throw f_2.m("sessionStartTimeStamp", "sessionstarttimestamp", reader)
                    }
                }
                6 -> {
                    _currentProgress = doubleAdapter.fromJson(reader)
                    if (_currentProgress == null) {
                        throw f_2.m("currentProgress", "currentprogress", reader)
                    }
                }
                7 -> {
                    _startProgress = doubleAdapter.fromJson(reader)
                    if (_startProgress == null) {
                        throw f_2.m("startProgress", "startprogress", reader)
                    }
                }
                8 -> {
                    _timestamp = dateTimeAdapter.fromJson(reader)
                    if (_timestamp == null) {
                        throw f_2.m("timestamp", "timestamp", reader)
                    }
                }
                9 -> _isEditionOwned = nullableBooleanAdapter.fromJson(reader)
                10 -> _periodId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.e()
        // Missing required keys fail only after the object closes. For example, {"bookId":1}
        // passes the loop and then fails on isbn.
        if (_bookId == null) {
            throw f_2.g("bookId", "bookId", reader)
        }
        if (_isbn == null) {
            throw f_2.g("isbn", "isbn", reader)
        }
        if (_format == null) {
            throw f_2.g("format", "format", reader)
        }
        if (_sessionStartTimeStamp == null) {
            throw f_2.g("sessionStartTimeStamp", "sessionstarttimestamp", reader)
        }
        if (_currentProgress == null) {
            throw f_2.g("currentProgress", "currentprogress", reader)
        }
        if (_startProgress == null) {
            throw f_2.g("startProgress", "startprogress", reader)
        }
        if (_timestamp == null) {
            throw f_2.g("timestamp", "timestamp", reader)
        }
        return ApiBookProgress(_bookId, _audioPosition, _eBookPosition, _isbn, _format,
                _sessionStartTimeStamp, _currentProgress, _startProgress, _timestamp, _isEditionOwned,
                _periodId)
    }

    override fun toJson(writer: C_2, value_: ApiBookProgress?) {
        if (value_ == null) {
            // A null top-level value is rejected; callers must use nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("bookId")
        intAdapter.toJson(writer, value_.bookId)
        writer.l("audioposition")
        nullableIntAdapter.toJson(writer, value_.audioPosition)
        writer.l("bookmark")
        nullableStringAdapter.toJson(writer, value_.eBookPosition)
        writer.l("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        writer.l("format")
        stringAdapter.toJson(writer, value_.format)
        writer.l("sessionstarttimestamp")
        dateTimeAdapter.toJson(writer, value_.sessionStartTimeStamp)
        writer.l("currentprogress")
        doubleAdapter.toJson(writer, value_.currentProgress)
        writer.l("startprogress")
        doubleAdapter.toJson(writer, value_.startProgress)
        writer.l("timestamp")
        dateTimeAdapter.toJson(writer, value_.timestamp)
        writer.l("owned")
        nullableBooleanAdapter.toJson(writer, value_.isEditionOwned)
        writer.l("periodid")
        nullableIntAdapter.toJson(writer, value_.periodId)
        writer.g()
    }

    /**
     * 37 is the exact length: "GeneratedJsonAdapter(" 21 + "ApiBookProgress" 15 + ")" 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiBookProgress").append(')')
    }
}
