/*
 * Reads and writes ApiAccountGoogle as a JSON object with IdToken, Consents and CampaignCode.
 * fromJson gathers the values into nullable locals and uses mask0 to track whether CampaignCode
 * appeared. If it did, the primary constructor is called; if not, a reflective constructor applies
 * campaignCode's default. Consent elements go through a list adapter built in init, which gets its
 * element adapter from the same Moshi instance. toJson writes all three names in a fixed order.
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

class ApiAccountGoogleJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAccountGoogle>() {
    @Volatile
    private var constructorRef: Constructor<ApiAccountGoogle>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>(
        "IdToken",
        "Consents",
        "CampaignCode"
    ))

    private val stringAdapter: JsonAdapter<String>
    private val listOfApiAccountConsentAdapter: JsonAdapter<List<ApiAccount.ApiAccountConsent>>
    private val nullableStringAdapter: JsonAdapter<String?>

    override fun fromJson(reader: JsonReader): ApiAccountGoogle {
        reader.beginObject()
        var googleIdToken: String? = null
        var consents: List<ApiAccount.ApiAccountConsent>? = null
        var campaignCode: String? = null
        // Starts at -1, meaning every bit is set and every parameter takes its default. Only
        // campaignCode declares a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> googleIdToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("googleIdToken", "IdToken", reader)
                1 -> consents = listOfApiAccountConsentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("consents", "Consents", reader)
                2 -> {
                    // An explicit JSON null is accepted and still counts as present for the mask.
                    campaignCode = nullableStringAdapter.fromJson(reader)
                    // Clears the default bit of campaignCode (parameter index 2)
                    mask0 = -5
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 (value 4) cleared, so this branch runs only when CampaignCode was
        // read. Every argument is then known, and the primary constructor is called directly.
        if (mask0 == -5) {
            return ApiAccountGoogle(
                googleIdToken = googleIdToken ?: throw Util.missingProperty("googleIdToken", "IdToken", reader),
                consents = consents ?: throw Util.missingProperty("consents", "Consents", reader),
                campaignCode = campaignCode
            )
        } else {
            // Uses the synthetic defaults constructor so absent parameters get their default values
            val localConstructor: Constructor<ApiAccountGoogle> = this.constructorRef
                ?: ApiAccountGoogle::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // After the three values come mask0, whose set bit 2 makes the constructor use
            // campaignCode's default of null, and null in the marker position. Missing required
            // values throw before the reflective call.
            return localConstructor.newInstance(
                googleIdToken ?: throw Util.missingProperty("googleIdToken", "IdToken", reader),
                consents ?: throw Util.missingProperty("consents", "Consents", reader),
                campaignCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value0: ApiAccountGoogle?) {
        // Only the top-level object must be non-null. A null campaignCode still goes through
        // nullableStringAdapter, and the writer's serializeNulls setting decides whether it
        // appears.
        if (value0 == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("IdToken")
        stringAdapter.toJson(writer, value0.googleIdToken)
        writer.name("Consents")
        listOfApiAccountConsentAdapter.toJson(writer, value0.consents)
        writer.name("CampaignCode")
        nullableStringAdapter.toJson(writer, value0.campaignCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAccountGoogle)"

    init {
        val annotations: Set<Annotation> = emptySet()
        stringAdapter = moshi.adapter<String>(String::class.java, annotations, "googleIdToken")
        // Types.newParameterizedType keeps the List element type, which List::class.java alone
        // would lose. This lets Moshi pick the ApiAccountConsent adapter for the elements.
        val consentListType: Type = Types.newParameterizedType(List::class.java, ApiAccount.ApiAccountConsent::class.java)
        listOfApiAccountConsentAdapter = moshi.adapter<List<ApiAccount.ApiAccountConsent>>(consentListType, annotations, "consents")
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, annotations, "campaignCode")
    }
}
