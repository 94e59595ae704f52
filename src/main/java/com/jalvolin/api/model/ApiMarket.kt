/*
 * Describes a market's configuration as read from JSON: country, blocked feature names, languages,
 * web links, an email map and two report reason lists, with nested types for the structured parts.
 * At the top level only createAccountTermsKey may be absent or null, and the nested types supply
 * their own defaults.
 */
package com.jalvolin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMarket(
  @Json(name = "country") val country: String,
  @Json(name = "blockedappfeatures") val blockedAppFeatures: List<String>,
  @Json(name = "languages") val languages: List<Language>,
  @Json(name = "weblinks") val webLinks: WebLinks,
  @Json(name = "emails") val emails: Map<String, String>,
  @Json(name = "reviewreportreasons") val reviewReportReasons: List<ReportReasons>,
  @Json(name = "bookreportreasons") val bookReportReasons: List<ReportReasons>,
  @Json(name = "createaccounttermskey") val createAccountTermsKey: String?,
) {

  /**
   * Every link has a default, so an absent key falls back to an empty string or null, but a JSON
   * null for a non-null String field still fails.
   */
  @JsonClass(generateAdapter = true)
  data class WebLinks(
    @Json(name = "root") val root: String = "",
    @Json(name = "account") val account: String = "",
    @Json(name = "accountconsumption") val accountConsumption: String = "",
    @Json(name = "consumptionfaq") val consumptionFaq: String? = null,
    @Json(name = "login") val login: String = "",
    @Json(name = "support") val support: String = "",
    @Json(name = "privacypolicy") val privacyPolicy: String = "",
    @Json(name = "signup") val signup: String = "",
    @Json(name = "subscription") val subscription: String? = null,
    @Json(name = "termsandconditions") val termsAndConditions: String? = null,
    @Json(name = "accountfaq") val accountFaq: String? = null,
  )

  /**
   * language and languageCode must be present, and the three flags default to false when missing.
   */
  @JsonClass(generateAdapter = true)
  data class Language(
    @Json(name = "language") val language: String,
    @Json(name = "languagecode") val languageCode: String,
    @Json(name = "displayname") val displayName: String? = null,
    @Json(name = "preselected") val preSelected: Boolean = false,
    @Json(name = "default") val default: Boolean = false,
    @Json(name = "optional") val optional: Boolean = false,
  )

  /**
   * Shared by the review and book report reason lists, and both keys are required.
   */
  @JsonClass(generateAdapter = true)
  data class ReportReasons(
    @Json(name = "reasonkey") val reasonKey: String,
    @Json(name = "translation") val translation: String,
  )
}
