/*
 * Models a market configuration payload as read from JSON: top-level country and settings data
 * plus four nested record types for links, languages, report reasons and translation pairs. Each
 * property is bound to an all-lowercase JSON key through @Json, and each class is marked for a
 * generated Moshi adapter. Only createAccountTermsKey may be null at the top level, so every other
 * top-level value must be present.
 */
package com.jalvolin.api.market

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
    @Json(name = "translations") val translations: List<Translation>,
    @Json(name = "createaccounttermskey") val createAccountTermsKey: String?,
) {

    /**
     * Fields with a default take it when their key is absent, so the seven non-null links become
     * empty strings and the four nullable ones become null instead of failing the parse.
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
        @Json(name = "accountfaq") val accountFaq: String? = null
    )

    /**
     * language and languagecode are required, while the three flags default to false and
     * displayName to null when their keys are missing.
     */
    @JsonClass(generateAdapter = true)
    data class Language(
        @Json(name = "language") val language: String,
        @Json(name = "languagecode") val languageCode: String,
        @Json(name = "displayname") val displayName: String? = null,
        @Json(name = "preselected") val preSelected: Boolean = false,
        @Json(name = "default") val default: Boolean = false,
        @Json(name = "optional") val optional: Boolean = false
    )

    /**
     * Pairs a reason key with its display text, and serves both the review and the book report
     * lists.
     */
    @JsonClass(generateAdapter = true)
    data class ReportReasons(
        @Json(name = "reasonkey") val reasonKey: String,
        @Json(name = "translation") val translation: String
    )

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "key") val key: String,
        @Json(name = "translation") val translation: String
    )
}
