/*
 * Converts ApiCreateAccountResponse to and from a JSON object with lowercase keys such as "userid"
 * and "iskid", plus "_links" and "_embedded". Reading collects each known key into a nullable
 * local and skips unknown keys. Only after the closing brace does it check that all nine were
 * seen, and then it builds the response. Writing emits all nine keys in one fixed order. The
 * nested objects under "_links" and "_embedded" are handed to whatever adapters the Moshi instance
 * supplies for CreateAccountLinks and Embedded.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiCreateAccountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateAccountResponse>() {

    /**
     * A key's position in this list is the number matched in fromJson's when, so reordering or
     * inserting a key means renumbering those branches. Matching is exact, so a key sent as
     * "userId" is not matched, gets skipped, and the read then fails with userId missing.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "userid", "firstname", "lastname", "displayname", "market", "iskid", "_links", "_embedded")

    /**
     * This one String adapter serves all five string properties, so the "email" argument only
     * labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * This is a primitive int adapter, so a userid such as 3000000000, which is above
     * Int.MAX_VALUE (2147483647), fails to read rather than wrapping.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "userId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isKid")
    private val createAccountLinksAdapter: JsonAdapter<ApiCreateAccountResponse.CreateAccountLinks> =
        moshi.adapter(ApiCreateAccountResponse.CreateAccountLinks::class.java, emptySet(), "links")
    private val embeddedAdapter: JsonAdapter<ApiCreateAccountResponse.Embedded> =
        moshi.adapter(ApiCreateAccountResponse.Embedded::class.java, emptySet(), "embedded")

    /**
     * Key order in the JSON does not matter, and if a key appears twice the later value overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse {
        var email: String? = null
        var userId: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var market: String? = null
        var isKid: Boolean? = null
        var links: ApiCreateAccountResponse.CreateAccountLinks? = null
        var embedded: ApiCreateAccountResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once with an error naming both the property
                // and the JSON key, rather than being treated as an absent key.
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("email", "email", reader)
                1 -> userId = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("userId", "userid", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("firstName", "firstname", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastName", "lastname", reader)
                4 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("displayName", "displayname", reader)
                5 -> market = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("market", "market", reader)
                6 -> isKid = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isKid", "iskid", reader)
                7 -> links = createAccountLinksAdapter.fromJson(reader)
                    ?: throw unexpectedNull("links", "_links", reader)
                8 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value, or the reader falls out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only here, after the whole object is read. A response lacking
        // "market" fails at this point and reports the first absent property in this argument
        // order.
        return ApiCreateAccountResponse(
            email = (email ?: throw missingProperty("email", "email", reader)),
            userId = (userId ?: throw missingProperty("userId", "userid", reader)),
            firstName = (firstName ?: throw missingProperty("firstName", "firstname", reader)),
            lastName = (lastName ?: throw missingProperty("lastName", "lastname", reader)),
            displayName = (displayName
                ?: throw missingProperty("displayName", "displayname", reader)),
            market = (market ?: throw missingProperty("market", "market", reader)),
            isKid = (isKid ?: throw missingProperty("isKid", "iskid", reader)),
            links = (links ?: throw missingProperty("links", "_links", reader)),
            embedded = (embedded
                ?: throw missingProperty("embedded", "_embedded", reader))
        )
    }

    /**
     * A null value is refused rather than written as JSON null, so callers with nullable values
     * need this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiCreateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("userid")
        intAdapter.toJson(writer, value_.userId)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("displayname")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("market")
        stringAdapter.toJson(writer, value_.market)
        writer.name("iskid")
        booleanAdapter.toJson(writer, value_.isKid)
        writer.name("_links")
        createAccountLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value_.embedded)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact result length: 21 for "GeneratedJsonAdapter(", 24 for the type name and
        // 1 for the closing parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("ApiCreateAccountResponse")
            append(')')
        }
    }
}
