/*
 * Converts an Embedded wrapper to and from a JSON object with a single "user" key, delegating the
 * nested object to the Moshi adapter for CreateAccountUser. fromJson skips other keys and throws
 * on a null user value or on a missing key. toJson writes only "user" and rejects a null wrapper.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCreateAccountResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCreateAccountResponse.Embedded>() {
    /**
     * Index 0 of these options is "user"; selectName gives -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val createAccountUserAdapter: JsonAdapter<ApiCreateAccountResponse.CreateAccountUser> =
        moshi.adapter(ApiCreateAccountResponse.CreateAccountUser::class.java,
            emptySet(), "user")

    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("ApiCreateAccountResponse.Embedded").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse.Embedded {
        var user: ApiCreateAccountResponse.CreateAccountUser? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = createAccountUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object {} reaches this line with user still null and throws missingProperty.
        return ApiCreateAccountResponse.Embedded(
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        // The nested user fields are written by the CreateAccountUser adapter inside this object.
        createAccountUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
