/*
 * Models a market's configuration as read through Gson, together with string keys naming app
 * features a market can block. Market gathers the country, blocked feature keys, web links,
 * languages, and optional translations and report reasons. Nested types hold each part, and
 * @SerializedName maps lowercase JSON keys onto camel-case properties.
 */
package com.jalvolin.android.domain.market

import com.google.gson.annotations.SerializedName

/**
 * Of these keys, EROTIC_CONTENT_FEATURE, PUSH_NOTIFICATIONS_BB_UPDATES and USER_STATISTICS are
 * left out of the default blocked list below.
 */
const val EROTIC_CONTENT_FEATURE = "eroticcontent"
const val SIGN_UP_FEATURE = "signupinapp"
const val SEARCH_SUGGESTIONS_FEATURE = "search-suggestions"
const val REPORT_BOOK_FEATURE = "bookreports"
const val EXTERNAL_LOGIN_SIGNUP = "externalsignuplogin"
const val PUSH_NOTIFICATIONS_BB_UPDATES = "pushnotificationsbookbeatupdates"
const val TASTE_PROFILE = "dalrorel"
const val SINGLE_SALES = "singlesales"
const val BRAZE = "braze"
const val USER_STATISTICS = "user-statistics"

// Features treated as blocked until the market says otherwise
val POTENTIALLY_BLOCKED_FEATURES =
    listOf(
        SIGN_UP_FEATURE,
        SEARCH_SUGGESTIONS_FEATURE,
        REPORT_BOOK_FEATURE,
        EXTERNAL_LOGIN_SIGNUP,
        TASTE_PROFILE,
        SINGLE_SALES,
        BRAZE,
    )

/**
 * blockedAppFeatures defaults to all seven potentially blocked keys, so a Market built without
 * that argument starts with them all blocked; null is also allowed and differs from an empty list.
 */
data class Market(
    val country: String,
    val blockedAppFeatures: List<String>? = POTENTIALLY_BLOCKED_FEATURES,
    @SerializedName("weblinks") val webLinks: WebLinks,
    val languages: List<Language>,
    val translations: List<Translation>? = null,
    @SerializedName("reviewreportreasons") val reviewReportReasons: List<ReportReasons>? = null,
    @SerializedName("bookreportreasons") val bookReportReasons: List<ReportReasons>? = null,
    @SerializedName("createaccounttermskey") val createAccountTermsKey: String? = null,
) {

    // Most links default to an empty string, while consumptionFaq, subscription,
    // termsAndConditions and accountFaq default to null.
    data class WebLinks(
        val root: String = "",
        val account: String = "",
        val accountConsumption: String = "",
        val consumptionFaq: String? = null,
        val login: String = "",
        val support: String = "",
        val privacyPolicy: String = "",
        val signup: String = "",
        val subscription: String? = null,
        val termsAndConditions: String? = null,
        val accountFaq: String? = null,
    )

    data class Language(
        val languageName: String,
        val languageCode: String,
        val displayName: String? = null,
        val isPreSelected: Boolean = false,
        val isDefault: Boolean = false,
        val isOptional: Boolean = true,
    ) {
        /**
         * Returns languageName when displayName is null, e.g. displayName null and languageName
         * "Svenska" gives "Svenska".
         */
        fun safeDisplayName(): String {
            return displayName ?: languageName
        }
    }

    data class Translation(val key: String, val translation: String)

    // Used for both reviewReportReasons and bookReportReasons, with JSON "reasonkey" mapped to
    // reasonKey.
    data class ReportReasons(
        @SerializedName("reasonkey") val reasonKey: String,
        val translation: String,
    )
}
