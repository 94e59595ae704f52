/*
 * Converts ApiMarket.WebLinks to and from a JSON object with eleven lowercase keys. fromJson reads
 * each key into a local through a non-null or nullable String adapter and clears one mask bit per
 * key seen, bits 0 to 10 in options order. If all eleven appeared it calls the primary
 * constructor; otherwise it passes the locals and the mask to a defaults constructor found by
 * reflection and cached in constructorRef, where a set bit selects that parameter's declared
 * default. toJson writes all eleven keys in a fixed order.
 */
package com.jalvolin.api.market

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ApiMarket.WebLinks].
 */
public class ApiMarket_WebLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarket.WebLinks>() {

    /**
     * Each name's index is both its branch number in fromJson and its bit in the mask, so adding
     * or moving a name means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "root",
        "account",
        "accountconsumption",
        "consumptionfaq",
        "login",
        "support",
        "privacypolicy",
        "signup",
        "subscription",
        "termsandconditions",
        "accountfaq",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "root")
    /**
     * Serves consumptionFaq, subscription, termsAndConditions and accountFaq, which accept JSON
     * null; the other seven go through stringAdapter and throw unexpectedNull on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "consumptionFaq")

    override fun fromJson(reader: JsonReader): ApiMarket.WebLinks {
        var root: String? = null
        var account: String? = null
        var accountConsumption: String? = null
        var consumptionFaq: String? = null
        var login: String? = null
        var support: String? = null
        var privacyPolicy: String? = null
        var signup: String? = null
        var subscription: String? = null
        var termsAndConditions: String? = null
        var accountFaq: String? = null
        // Unlike the Language adapter, every property here has a bit, and this method raises no
        // missingProperty for any key.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    root = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("root", "root", reader)
                    // Clearing with and is idempotent, so a repeated key only replaces the stored
                    // value.
                    mask = mask and 0xfffffffe.toInt() // clear bit 0 (root)
                }
                1 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
                    mask = mask and 0xfffffffd.toInt() // clear bit 1 (account)
                }
                2 -> {
                    accountConsumption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountConsumption", "accountconsumption", reader)
                    mask = mask and 0xfffffffb.toInt() // clear bit 2 (accountConsumption)
                }
                3 -> {
                    // An explicit null still clears bit 3, so consumptionFaq ends up null instead
                    // of its default.
                    consumptionFaq = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt() // clear bit 3 (consumptionFaq)
                }
                4 -> {
                    login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login", "login", reader)
                    mask = mask and 0xffffffef.toInt() // clear bit 4 (login)
                }
                5 -> {
                    support = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("support", "support", reader)
                    mask = mask and 0xffffffdf.toInt() // clear bit 5 (support)
                }
                6 -> {
                    privacyPolicy = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("privacyPolicy", "privacypolicy", reader)
                    mask = mask and 0xffffffbf.toInt() // clear bit 6 (privacyPolicy)
                }
                7 -> {
                    signup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signup", "signup", reader)
                    mask = mask and 0xffffff7f.toInt() // clear bit 7 (signup)
                }
                8 -> {
                    subscription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt() // clear bit 8 (subscription)
                }
                9 -> {
                    termsAndConditions = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt() // clear bit 9 (termsAndConditions)
                }
                10 -> {
                    accountFaq = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt() // clear bit 10 (accountFaq)
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fast path: all fields present.
        if (mask == 0xfffff800.toInt()) {
            // 0xfffff800 is -1 with bits 0 to 10 cleared, reached only when all eleven keys
            // appeared; each non-null local was then set by a branch that throws on null, so the
            // as String casts hold.
            return ApiMarket.WebLinks(
                root = root as String,
                account = account as String,
                accountConsumption = accountConsumption as String,
                consumptionFaq = consumptionFaq,
                login = login as String,
                support = support as String,
                privacyPolicy = privacyPolicy as String,
                signup = signup as String,
                subscription = subscription,
                termsAndConditions = termsAndConditions,
                accountFaq = accountFaq,
            )
        }

        // Slow path: some fields missing — construct via the synthetic defaults constructor.
        constructorRef = constructorRef ?: ApiMarket.WebLinks::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Example: JSON lacking only accountfaq leaves bit 10 set, mask 0xfffffc00, so this path
        // runs and the constructor takes accountFaq's default in place of the null passed for it.
        // Arguments follow the eleven String parameters in declaration order, then the Int mask,
        // then null for the marker parameter.
        return constructorRef!!.newInstance(
            root, account, accountConsumption, consumptionFaq,
            login, support, privacyPolicy, signup,
            subscription, termsAndConditions, accountFaq,
            mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMarket.WebLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, the four nullable properties through
        // nullableStringAdapter and the rest through stringAdapter.
        writer.beginObject()
        writer.name("root")
        stringAdapter.toJson(writer, value.root)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("accountconsumption")
        stringAdapter.toJson(writer, value.accountConsumption)
        writer.name("consumptionfaq")
        nullableStringAdapter.toJson(writer, value.consumptionFaq)
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("support")
        stringAdapter.toJson(writer, value.support)
        writer.name("privacypolicy")
        stringAdapter.toJson(writer, value.privacyPolicy)
        writer.name("signup")
        stringAdapter.toJson(writer, value.signup)
        writer.name("subscription")
        nullableStringAdapter.toJson(writer, value.subscription)
        writer.name("termsandconditions")
        nullableStringAdapter.toJson(writer, value.termsAndConditions)
        writer.name("accountfaq")
        nullableStringAdapter.toJson(writer, value.accountFaq)
        writer.endObject()
    }

    /**
     * The capacity 40 is the text length.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ApiMarket.WebLinks)") }

    /**
     * Filled on the first slow-path parse and reused after; volatile so other threads see the
     * cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiMarket.WebLinks>? = null
}
