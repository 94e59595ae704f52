/*
 * Converts ApiAccount to and from a JSON object with Consents, Email, Password, FirstName,
 * LastName and CampaignCode. fromJson collects each value into a nullable local. It fails at once
 * on an explicit null for a required name, and after the object ends on a missing one, while mask0
 * tracks whether CampaignCode appeared. If it did, the primary constructor is used; if not, a
 * cached reflective constructor applies campaignCode's default. One stringAdapter serves all four
 * required strings.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiAccountJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccount>() {
    @Volatile
    private var constructorRef: Constructor<ApiAccount>? = null

    /**
     * Indices 0 to 5 must line up with the when branches in fromJson. They also match the
     * constructor parameter positions used for the mask bits, with CampaignCode at index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>(
        "Consents",
        "Email",
        "Password",
        "FirstName",
        "LastName",
        "CampaignCode"
    ))

    private val listOfApiAccountConsentAdapter: JsonAdapter<List<ApiAccount.ApiAccountConsent>>
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>

    override fun fromJson(reader: JsonReader): ApiAccount {
        reader.beginObject()
        var consents: List<ApiAccount.ApiAccountConsent>? = null
        var email: String? = null
        var password: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var campaignCode: String? = null
        // -1 sets every default bit, but only bit 5 matters because campaignCode is the only
        // parameter with a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> consents = listOfApiAccountConsentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("consents", "Consents", reader)
                // An explicit JSON null for any required string fails immediately. If a name
                // repeats, only its last value is kept.
                1 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "Email", reader)
                2 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "Password", reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "FirstName", reader)
                // The JSON name LastName fills the local lastName, and errors report the property
                // as lastname.
                4 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastname", "LastName", reader)
                5 -> {
                    // An explicit null still clears the bit, so an explicit null and an absent
                    // name both end up as a null campaignCode.
                    campaignCode = nullableStringAdapter.fromJson(reader)
                    // Clears the default bit of campaignCode (parameter index 5)
                    mask0 = -33
                }
            }
        }
        reader.endObject()
        // -33 equals -1 with bit 5 (value 32) cleared, meaning CampaignCode was present. The
        // primary constructor therefore receives all six values.
        if (mask0 == -33) {
            return ApiAccount(
                consents = consents ?: throw Util.missingProperty("consents", "Consents", reader),
                email = email ?: throw Util.missingProperty("email", "Email", reader),
                password = password ?: throw Util.missingProperty("password", "Password", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "FirstName", reader),
                lastname = lastName ?: throw Util.missingProperty("lastname", "LastName", reader),
                campaignCode = campaignCode
            )
        } else {
            // Uses the synthetic defaults constructor so absent parameters get their default values
            val localConstructor: Constructor<ApiAccount> = this.constructorRef
                ?: ApiAccount::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the parameter order, then mask0 with bit 5 still set so the default
            // is used, then null in the marker position. Missing required values throw before the
            // reflective call.
            return localConstructor.newInstance(
                consents ?: throw Util.missingProperty("consents", "Consents", reader),
                email ?: throw Util.missingProperty("email", "Email", reader),
                password ?: throw Util.missingProperty("password", "Password", reader),
                firstName ?: throw Util.missingProperty("firstName", "FirstName", reader),
                lastName ?: throw Util.missingProperty("lastname", "LastName", reader),
                campaignCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value0: ApiAccount?) {
        // Only the top-level object must be non-null. The nested adapters handle each property's
        // value.
        if (value0 == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Consents")
        listOfApiAccountConsentAdapter.toJson(writer, value0.consents)
        writer.name("Email")
        stringAdapter.toJson(writer, value0.email)
        writer.name("Password")
        stringAdapter.toJson(writer, value0.password)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value0.firstName)
        writer.name("LastName")
        stringAdapter.toJson(writer, value0.lastname)
        writer.name("CampaignCode")
        // A null campaignCode is passed on. With serializeNulls off, the writer drops the name
        // along with the null.
        nullableStringAdapter.toJson(writer, value0.campaignCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAccount)"

    init {
        // The parameterized type keeps the element type, so Moshi can choose the ApiAccountConsent
        // adapter for each list entry.
        val consentListType: Type = Types.newParameterizedType(List::class.java, ApiAccount.ApiAccountConsent::class.java)
        val annotations: Set<Annotation> = emptySet()
        listOfApiAccountConsentAdapter = moshi.adapter<List<ApiAccount.ApiAccountConsent>>(consentListType, annotations, "consents")
        stringAdapter = moshi.adapter<String>(String::class.java, annotations, "email")
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, annotations, "campaignCode")
    }
}
