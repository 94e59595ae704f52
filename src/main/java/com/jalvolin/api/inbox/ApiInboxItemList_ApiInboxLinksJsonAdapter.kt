/*
 * Moshi adapter for the links object: self and read are required links, and next is optional.
 * toJson writes all three names every time, passing next through the nullable adapter even when it
 * is null. fromJson rejects a null or missing self or read. It uses bit 2 of a mask to record
 * whether "next" appeared: if so, the plain constructor runs; otherwise a cached reflective
 * constructor receives the mask so next takes its declared default.
 */
package com.jalvolin.api.inbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.Link
import java.lang.reflect.Constructor

class ApiInboxItemList_ApiInboxLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInboxItemList.ApiInboxLinks>() {
    @Volatile
    private var constructorRef: Constructor<ApiInboxItemList.ApiInboxLinks>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("self", "read", "next")

    /**
     * Shared by self and read, which both reject null.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, kotlin.collections.emptySet(), "self")

    /**
     * Only next may be null, so it alone uses the nullable adapter.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
        kotlin.collections.emptySet(), "next")

    override fun toJson(writer: JsonWriter, value: ApiInboxItemList.ApiInboxLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("read")
        linkAdapter.toJson(writer, value.read)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiInboxItemList.ApiInboxLinks {
        reader.beginObject()
        // Only bit 2 is tracked, matching next as the third constructor parameter; self and read
        // are required and need no bit. Clearing bit 2 from -1 gives -5.
        var mask0 = -1
        var self: Link? = null
        var read: Link? = null
        var next: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                }

                1 -> {
                    read = linkAdapter.fromJson(reader)
                    if (read == null) {
                        throw Util.unexpectedNull("read", "read", reader)
                    }
                }

                2 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so {"next": null} yields
                    // null rather than the default.
                    mask0 = mask0 and -5 // 0xfffffffb
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-field checks run only after the whole object is consumed, so a missing self is
        // reported even when other keys follow it.
        return if (mask0 == -5) {
            ApiInboxItemList.ApiInboxLinks(
                self = self ?: throw Util.missingProperty("self", "self", reader),
                read = read ?: throw Util.missingProperty("read", "read", reader),
                next = next
            )
        } else {
            // Fields left unset fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<ApiInboxItemList.ApiInboxLinks> = this.constructorRef
                ?: ApiInboxItemList.ApiInboxLinks::class.java.getDeclaredConstructor(
                    Link::class.java,
                    Link::class.java,
                    Link::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, a body with self and read but no next leaves mask0 at -1 with bit 2
            // set, so the constructor applies the default for next.
            localConstructor.newInstance(
                self ?: throw Util.missingProperty("self", "self", reader),
                read ?: throw Util.missingProperty("read", "read", reader),
                next,
                mask0,
                null)
        }
    }

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(ApiInboxItemList.ApiInboxLinks)") }
}
