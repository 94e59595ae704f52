/*
 * Moshi adapter for ApiMarket.WebLinks, covering eleven string keys. Seven of them reject JSON
 * null and four accept it. As each key is read, fromJson clears one bit of mask0. When every key
 * was present, it calls the normal constructor. Otherwise it calls Kotlin's default-argument
 * constructor by reflection, which applies the class's declared default for each parameter whose
 * bit is still set. That constructor is cached in constructorRef. toJson always writes all eleven
 * keys in the order of the options table.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiMarket_WebLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMarket.WebLinks>() {
  /**
   * The position of each name is both its branch in fromJson and the number of the mask bit it
   * clears, from bit 0 for root up to bit 10 for accountfaq.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("root", "account",
      "accountconsumption", "consumptionfaq", "login", "support", "privacypolicy", "signup",
      "subscription", "termsandconditions", "accountfaq")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "root")

  /**
   * Serves consumptionFaq, subscription, termsAndConditions and accountFaq, which may hold JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "consumptionFaq")

  @Volatile
  private var constructorRef: Constructor<ApiMarket.WebLinks>? = null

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
    // Unlike the Language adapter, every one of the eleven parameters here has a mask bit, so an
    // absent key never throws missingProperty; the class default fills it in instead.
    var mask0: Int = -1
    reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
            root = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("root", "root", this)
            // Clears bit 0 for root, for example turning -1 into 0xFFFFFFFE.
            mask0 = mask0 and 0xFFFFFFFE.toInt()
          }
          1 -> {
            account = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("account", "account", this)
            mask0 = mask0 and 0xFFFFFFFD.toInt()
          }
          2 -> {
            accountConsumption = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("accountConsumption", "accountconsumption", this)
            mask0 = mask0 and 0xFFFFFFFB.toInt()
          }
          3 -> {
            // Even a JSON null counts as present here, so it clears bit 3 and null replaces the
            // default.
            consumptionFaq = nullableStringAdapter.fromJson(this)
            mask0 = mask0 and 0xFFFFFFF7.toInt()
          }
          4 -> {
            login = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("login", "login", this)
            mask0 = mask0 and 0xFFFFFFEF.toInt()
          }
          5 -> {
            support = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("support", "support", this)
            mask0 = mask0 and 0xFFFFFFDF.toInt()
          }
          6 -> {
            privacyPolicy = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("privacyPolicy", "privacypolicy", this)
            mask0 = mask0 and 0xFFFFFFBF.toInt()
          }
          7 -> {
            signup = stringAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("signup", "signup", this)
            mask0 = mask0 and 0xFFFFFF7F.toInt()
          }
          8 -> {
            subscription = nullableStringAdapter.fromJson(this)
            mask0 = mask0 and 0xFFFFFEFF.toInt()
          }
          9 -> {
            termsAndConditions = nullableStringAdapter.fromJson(this)
            mask0 = mask0 and 0xFFFFFDFF.toInt()
          }
          10 -> {
            accountFaq = nullableStringAdapter.fromJson(this)
            mask0 = mask0 and 0xFFFFFBFF.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
    }
    // 0xFFFFF800 has exactly the low 11 bits cleared, which is the state reached only when all
    // eleven keys were read.
    return if (mask0 == 0xFFFFF800.toInt()) {
      ApiMarket.WebLinks(
          root = root as String,
          account = account as String,
          accountConsumption = accountConsumption as String,
          consumptionFaq = consumptionFaq,
          login = login as String,
          support = support as String,
          privacyPolicy = privacyPolicy as String,
          signup = signup as String,
          subscription = subscription, termsAndConditions = termsAndConditions, accountFaq =
              accountFaq
      )
    } else {
      // Reached when any key was absent. Its constructor signature is eleven Strings, then the Int
      // mask, then the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiMarket.WebLinks> =
          this.constructorRef ?:
          ApiMarket.WebLinks::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Locals for absent keys are still null, but their bits remain set, so the constructor uses
      // the defaults instead of these nulls. The final null fills the marker parameter.
      localConstructor.newInstance(
          root,
          account,
          accountConsumption,
          consumptionFaq,
          login,
          support,
          privacyPolicy,
          signup,
          subscription,
          termsAndConditions,
          accountFaq,
          mask0,
          null
      )
    }
  }



  override fun toJson(writer: JsonWriter, value: ApiMarket.WebLinks?) {
    // As with the other adapters, a null WebLinks must be handled by a nullSafe wrapper rather
    // than here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("root")
      stringAdapter.toJson(this, value.root)
      name("account")
      stringAdapter.toJson(this, value.account)
      name("accountconsumption")
      stringAdapter.toJson(this, value.accountConsumption)
      name("consumptionfaq")
      nullableStringAdapter.toJson(this, value.consumptionFaq)
      name("login")
      stringAdapter.toJson(this, value.login)
      name("support")
      stringAdapter.toJson(this, value.support)
      name("privacypolicy")
      stringAdapter.toJson(this, value.privacyPolicy)
      name("signup")
      stringAdapter.toJson(this, value.signup)
      name("subscription")
      nullableStringAdapter.toJson(this, value.subscription)
      name("termsandconditions")
      nullableStringAdapter.toJson(this, value.termsAndConditions)
      name("accountfaq")
      nullableStringAdapter.toJson(this, value.accountFaq)
      endObject()
    }
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiMarket.WebLinks").append(')') }

}
