/*
 * Reads and writes Embedded as a JSON object with a single "user" key, passing its value to the
 * CreateAccountUser adapter that the Moshi instance supplies. Unknown keys are skipped, and a null
 * "user" or an object without it fails. toJson always writes exactly the one key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiCreateAccountResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateAccountResponse.Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val createAccountUserAdapter: JsonAdapter<ApiCreateAccountResponse.CreateAccountUser> =
        moshi.adapter(
            ApiCreateAccountResponse.CreateAccountUser::class.java,
            emptySet(),
            "user"
        )

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse.Embedded {
        var user: ApiCreateAccountResponse.CreateAccountUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once, and a repeated "user" key keeps the last value read.
                0 -> user = createAccountUserAdapter.fromJson(reader)
                    ?: throw unexpectedNull("user", "user", reader)
                -1 -> {
                    // The name must be skipped before the value, because selectName left it
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with user still null, so this throws missingProperty for
        // "user".
        return ApiCreateAccountResponse.Embedded(
            user = (user ?: throw missingProperty("user", "user", reader))
        )
    }

    /**
     * A null Embedded is refused rather than written as JSON null; wrap the adapter with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, embedded: ApiCreateAccountResponse.Embedded?) {
        if (embedded == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        createAccountUserAdapter.toJson(writer, embedded.user)
        writer.endObject()
    }

    override fun toString(): String {
        // 55 = 21 for the prefix + 33 for the type name + 1 for the parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(")
            append("ApiCreateAccountResponse.Embedded")
            append(')')
        }
    }
}
