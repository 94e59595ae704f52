/*
 * Moshi adapter for ApiMarket.Language that reads and writes its six JSON keys. While reading, it
 * records in mask0 which of the four later parameters actually appeared. If all four appeared, the
 * normal constructor is called. Otherwise a reflective call to Kotlin's default-argument
 * constructor, with mask0 passed along, lets the class supply its own defaults for the missing
 * ones. That constructor is looked up once and cached in constructorRef.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiMarket_LanguageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMarket.Language>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "languagecode",
      "displayname", "preselected", "default", "optional")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "preSelected")

  /**
   * Looked up on the first read that needs it and then reused. Two threads racing on that first
   * read may each do the lookup, and whichever write comes last is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<ApiMarket.Language>? = null

  override fun fromJson(reader: JsonReader): ApiMarket.Language {
    var language: String? = null
    var languageCode: String? = null
    var displayName: String? = null
    var preSelected: Boolean = false
    var default_: Boolean = false
    var optional: Boolean = false
    // Starts with every bit set. A set bit tells the default-argument constructor to use the
    // declared default for that parameter. Bits 0 and 1, for language and languageCode, are never
    // cleared.
    var mask0: Int = -1
    reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> language = stringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("language", "language", this)
          1 -> languageCode = stringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("languageCode", "languagecode", this)
          2 -> {
            displayName = nullableStringAdapter.fromJson(this)
            // Clears bit 2, which belongs to displayName, so an explicit value, even a JSON null,
            // overrides the default. For example, -1 and 0xFFFFFFFB gives 0xFFFFFFFB.
            mask0 = mask0 and 0xFFFFFFFB.toInt()
          }
          3 -> {
            // The false that the local starts with is only a placeholder. If the key is absent,
            // bit 3 stays set and the class default is used instead.
            preSelected = booleanAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("preSelected", "preselected", this)
            mask0 = mask0 and 0xFFFFFFF7.toInt()
          }
          4 -> {
            default_ = booleanAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("default", "default", this)
            mask0 = mask0 and 0xFFFFFFEF.toInt()
          }
          5 -> {
            optional = booleanAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("optional", "optional", this)
            mask0 = mask0 and 0xFFFFFFDF.toInt()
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
    // 0xFFFFFFC3 is the mask with bits 2 to 5 all cleared, meaning displayName, preSelected,
    // default and optional were all present. In that case the plain constructor can be called
    // directly.
    return if (mask0 == 0xFFFFFFC3.toInt()) {
      ApiMarket.Language(
          language = language ?: throw Util.missingProperty("language", "language", reader),
          languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languagecode", reader),
          displayName = displayName,
          preSelected = preSelected,
          default = default_,
          optional = optional
      )
    } else {
      // At least one of the four defaulted keys was absent, so construction goes through the
      // default-argument constructor. Its parameter list is the six values, then the Int mask,
      // then the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiMarket.Language> =
          this.constructorRef ?:
          ApiMarket.Language::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // language and languageCode have no mask bit, so they are still required here. The trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          language ?: throw Util.missingProperty("language", "language", reader),
          languageCode ?: throw Util.missingProperty("languageCode", "languagecode", reader),
          displayName,
          preSelected,
          default_,
          optional,
          mask0,
          null
      )
    }
  }



  override fun toJson(writer: JsonWriter, value: ApiMarket.Language?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("language")
      stringAdapter.toJson(this, value.language)
      name("languagecode")
      stringAdapter.toJson(this, value.languageCode)
      name("displayname")
      nullableStringAdapter.toJson(this, value.displayName)
      name("preselected")
      booleanAdapter.toJson(this, value.preSelected)
      name("default")
      booleanAdapter.toJson(this, value.default)
      name("optional")
      booleanAdapter.toJson(this, value.optional)
      endObject()
    }
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiMarket.Language").append(')') }

}
