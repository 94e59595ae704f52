/*
 * Reads and writes ApiAccount JSON with Moshi. fromJson matches keys by their position in options,
 * hands each value to a per-type adapter, then builds the object either through the primary
 * constructor or, when CampaignCode was absent, through the reflective default-arguments
 * constructor driven by a bit mask. toJson writes all six fields in a fixed order.
 */
package com.jalvolin.api.model

import com.jalvolin.api.model.ApiAccount.ApiAccountConsent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiAccountJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccount?>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Consents", "Email", "Password", "FirstName", "LastName", "CampaignCode")
    private val listOfApiAccountConsentAdapter: JsonAdapter<List<ApiAccountConsent>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, ApiAccountConsent::class.java),
            emptySet(),
            "consents",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "campaignCode")

    @Volatile
    private var constructorRef: Constructor<ApiAccount>? = null

    override fun fromJson(reader: JsonReader): ApiAccount {
        // Each set bit asks the synthetic constructor to use a parameter's default; only bit 0x20,
        // for campaignCode, is ever cleared.
        var mask = -1
        var consents: List<ApiAccountConsent>? = null
        var email: String? = null
        var password: String? = null
        var firstName: String? = null
        var lastname: String? = null
        var campaignCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null in a required field fails at once, while a missing key is
                // reported only after the object has been read.
                0 ->
                    consents = listOfApiAccountConsentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consents", "Consents", reader)
                1 ->
                    email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "Email", reader)
                2 ->
                    password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "Password", reader)
                3 ->
                    firstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "FirstName", reader)
                4 ->
                    lastname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastname", "LastName", reader)
                5 -> {
                    campaignCode = nullableStringAdapter.fromJson(reader)
                    // Clears the default-argument bit of campaignCode, since it was present.
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask is 0x20.inv() (-33) only when CampaignCode appeared, meaning every argument is
        // known and the plain constructor suffices; if it is absent the mask stays -1.
        if (mask == 0x20.inv()) {
            // Required fields that never appeared are reported here as missing properties.
            return ApiAccount(
                consents = consents ?: throw Util.missingProperty("consents", "Consents", reader),
                email = email ?: throw Util.missingProperty("email", "Email", reader),
                password = password ?: throw Util.missingProperty("password", "Password", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "FirstName", reader),
                lastname = lastname ?: throw Util.missingProperty("lastname", "LastName", reader),
                campaignCode = campaignCode,
            )
        } else {
            // Uses the synthetic constructor so that missing optional values take their defaults.
            val localConstructor: Constructor<ApiAccount> = this.constructorRef
                ?: ApiAccount::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With bit 0x20 still set, campaignCode is given its default of null in place of the
            // passed value; the trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                consents ?: throw Util.missingProperty("consents", "Consents", reader),
                email ?: throw Util.missingProperty("email", "Email", reader),
                password ?: throw Util.missingProperty("password", "Password", reader),
                firstName ?: throw Util.missingProperty("firstName", "FirstName", reader),
                lastname ?: throw Util.missingProperty("lastname", "LastName", reader),
                campaignCode,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiAccount?,
    ) {
        // The adapter does not accept a null account; callers must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Consents")
        listOfApiAccountConsentAdapter.toJson(writer, value.consents)
        writer.name("Email")
        stringAdapter.toJson(writer, value.email)
        writer.name("Password")
        stringAdapter.toJson(writer, value.password)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("LastName")
        stringAdapter.toJson(writer, value.lastname)
        // A null campaignCode is passed on to the writer as a JSON null, which Moshi omits along
        // with its name unless the writer serializes nulls.
        writer.name("CampaignCode")
        nullableStringAdapter.toJson(writer, value.campaignCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAccount)"
}
