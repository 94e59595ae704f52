/*
 * Converts ApiBookProgress to and from JSON with Moshi. fromJson reads keys in any order and
 * matches each one to an index in options. It holds every value in a nullable local, and once the
 * object closes it checks that every required field arrived. toJson writes all eleven keys in a
 * fixed order. There is one delegate adapter per value type, and it is reused by every field of
 * that type.
 */
package com.jalvolin.progressreporting.datasource.remote.api

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ApiBookProgressJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookProgress>() {
    /**
     * The position of each name sets the index that fromJson's when matches, from 0 to 10. For
     * example, "bookmark" is 2 and is stored as eBookPosition. Reordering this list breaks that
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "audioposition",
            "bookmark", "isbn", "format", "sessionstarttimestamp", "currentprogress",
            "startprogress", "timestamp", "owned", "periodid")

    /**
     * The last argument is the property name that Moshi uses in error messages for this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * Asking for the boxed Int gets Moshi's null-safe adapter, so a JSON null yields null instead
     * of an error. This adapter serves both audioPosition and periodId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "audioPosition")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "eBookPosition")

    /**
     * Shared by isbn and format. A null result from either is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "isbn")

    /**
     * Shared by sessionStartTimeStamp and timestamp.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "sessionStartTimeStamp")

    /**
     * Shared by currentProgress and startProgress.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "currentProgress")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isEditionOwned")

    override fun fromJson(reader: JsonReader): ApiBookProgress {
        // Every local starts as null, so a key that never arrives can be told apart from one that
        // did.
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _bookId = intAdapter.fromJson(reader)
                    // A required key that is present with a null value fails at once. The message
                    // names both the property and the JSON key.
                    if (_bookId == null) {
                        throw Util.unexpectedNull("bookId", "bookId", reader)
                    }
                }
                // Optional fields accept both null and absence, and either way end up as null.
                1 -> _audioPosition = nullableIntAdapter.fromJson(reader)
                2 -> _eBookPosition = nullableStringAdapter.fromJson(reader)
                3 -> {
                    _isbn = stringAdapter.fromJson(reader)
                    if (_isbn == null) {
                        throw Util.unexpectedNull("isbn", "isbn", reader)
                    }
                }
                4 -> {
                    _format = stringAdapter.fromJson(reader)
                    if (_format == null) {
                        throw Util.unexpectedNull("format", "format", reader)
                    }
                }
                5 -> {
                    _sessionStartTimeStamp = dateTimeAdapter.fromJson(reader)
                    if (_sessionStartTimeStamp == null) {
                        throw Util.unexpectedNull("sessionStartTimeStamp", "sessionstarttimestamp", reader)
                    }
                }
                6 -> {
                    _currentProgress = doubleAdapter.fromJson(reader)
                    if (_currentProgress == null) {
                        throw Util.unexpectedNull("currentProgress", "currentprogress", reader)
                    }
                }
                7 -> {
                    _startProgress = doubleAdapter.fromJson(reader)
                    if (_startProgress == null) {
                        throw Util.unexpectedNull("startProgress", "startprogress", reader)
                    }
                }
                8 -> {
                    _timestamp = dateTimeAdapter.fromJson(reader)
                    if (_timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                9 -> _isEditionOwned = nullableBooleanAdapter.fromJson(reader)
                10 -> _periodId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are checked only after the whole object is read, and the first one
        // missing in this order throws. For example, {"bookId":1,"isbn":"x"} fails on format.
        if (_bookId == null) {
            throw Util.missingProperty("bookId", "bookId", reader)
        }
        if (_isbn == null) {
            throw Util.missingProperty("isbn", "isbn", reader)
        }
        if (_format == null) {
            throw Util.missingProperty("format", "format", reader)
        }
        if (_sessionStartTimeStamp == null) {
            throw Util.missingProperty("sessionStartTimeStamp", "sessionstarttimestamp", reader)
        }
        if (_currentProgress == null) {
            throw Util.missingProperty("currentProgress", "currentprogress", reader)
        }
        if (_startProgress == null) {
            throw Util.missingProperty("startProgress", "startprogress", reader)
        }
        if (_timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", reader)
        }
        // The null checks above let the required locals be passed as non-null values.
        return ApiBookProgress(_bookId, _audioPosition, _eBookPosition, _isbn, _format,
                _sessionStartTimeStamp, _currentProgress, _startProgress, _timestamp, _isEditionOwned,
                _periodId)
    }

    override fun toJson(writer: JsonWriter, value_: ApiBookProgress?) {
        if (value_ == null) {
            // Writing a null value directly is rejected, and the message points to nullSafe() for
            // nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("audioposition")
        // With the writer's serializeNulls left at Moshi's default of off, a null value drops its
        // key from the output.
        nullableIntAdapter.toJson(writer, value_.audioPosition)
        writer.name("bookmark")
        nullableStringAdapter.toJson(writer, value_.eBookPosition)
        writer.name("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        writer.name("sessionstarttimestamp")
        dateTimeAdapter.toJson(writer, value_.sessionStartTimeStamp)
        writer.name("currentprogress")
        doubleAdapter.toJson(writer, value_.currentProgress)
        writer.name("startprogress")
        doubleAdapter.toJson(writer, value_.startProgress)
        writer.name("timestamp")
        dateTimeAdapter.toJson(writer, value_.timestamp)
        writer.name("owned")
        nullableBooleanAdapter.toJson(writer, value_.isEditionOwned)
        writer.name("periodid")
        nullableIntAdapter.toJson(writer, value_.periodId)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(ApiBookProgress)", which is 21
     * + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiBookProgress").append(')')
    }
}
