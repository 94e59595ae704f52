/*
 * Reads and writes CreateAccountLinks as a JSON object with four camelCase keys, each holding a
 * Link handled by one shared adapter from the Moshi instance. fromJson gathers the keys in any
 * order and skips unknown ones, then requires all four after the closing brace. toJson always
 * writes all four, in the order self, update, changeEmail, changePassword.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiCreateAccountResponse_CreateAccountLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateAccountResponse.CreateAccountLinks>() {

    /**
     * Unlike the lowercase keys of the outer response, these names are camelCase, and they are
     * matched exactly.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("self", "update", "changeEmail", "changePassword")

    /**
     * This adapter is reused for all four links, so the "self" argument only labels the lookup.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse.CreateAccountLinks {
        var self: Link? = null
        var update: Link? = null
        var changeEmail: Link? = null
        var changePassword: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null link throws immediately, and a duplicate key overwrites the value read
                // earlier.
                0 -> self = linkAdapter.fromJson(reader)
                    ?: throw unexpectedNull("self", "self", reader)
                1 -> update = linkAdapter.fromJson(reader)
                    ?: throw unexpectedNull("update", "update", reader)
                2 -> changeEmail = linkAdapter.fromJson(reader)
                    ?: throw unexpectedNull("changeEmail", "changeEmail", reader)
                3 -> changePassword = linkAdapter.fromJson(reader)
                    ?: throw unexpectedNull("changePassword", "changePassword", reader)
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped first
                    // and its value second.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is detected only here. For example, an object holding only "self" and
        // "update" fails on changeEmail, the first absent property in this order.
        return ApiCreateAccountResponse.CreateAccountLinks(
            self = (self ?: throw missingProperty("self", "self", reader)),
            update = (update ?: throw missingProperty("update", "update", reader)),
            changeEmail = (changeEmail
                ?: throw missingProperty("changeEmail", "changeEmail", reader)),
            changePassword = (changePassword
                ?: throw missingProperty("changePassword", "changePassword", reader))
        )
    }

    /**
     * A null value is refused, so wrap the adapter with nullSafe() to write a JSON null.
     */
    override fun toJson(writer: JsonWriter, links: ApiCreateAccountResponse.CreateAccountLinks?) {
        if (links == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, links.self)
        writer.name("update")
        linkAdapter.toJson(writer, links.update)
        writer.name("changeEmail")
        linkAdapter.toJson(writer, links.changeEmail)
        writer.name("changePassword")
        linkAdapter.toJson(writer, links.changePassword)
        writer.endObject()
    }

    override fun toString(): String {
        // 65 = 21 for the prefix + 43 for the type name + 1 for the parenthesis.
        return buildString(65) {
            append("GeneratedJsonAdapter(")
            append("ApiCreateAccountResponse.CreateAccountLinks")
            append(')')
        }
    }
}
