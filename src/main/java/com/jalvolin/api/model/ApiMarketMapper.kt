/*
 * Converts the API's market response into the domain Market field by field. Country, blocked
 * features, the terms key and every web link are copied unchanged, and each element of the
 * language and both report reason lists is rebuilt as its domain type.
 */
package com.jalvolin.api.model

import com.jalvolin.android.domain.market.Market

/**
 * Languages and report reasons keep the response's order; review and book report reasons share
 * one type but stay in separate lists.
 */
fun ApiMarket.toMarket(): Market = Market(
    country = country,
    blockedAppFeatures = blockedAppFeatures,
    webLinks = Market.WebLinks(
        root = webLinks.root,
        account = webLinks.account,
        accountConsumption = webLinks.accountConsumption,
        consumptionFaq = webLinks.consumptionFaq,
        login = webLinks.login,
        support = webLinks.support,
        privacyPolicy = webLinks.privacyPolicy,
        signup = webLinks.signup,
        subscription = webLinks.subscription,
        termsAndConditions = webLinks.termsAndConditions,
        accountFaq = webLinks.accountFaq,
    ),
    languages = languages.map {
        // Names change here: language becomes languageName, and preSelected, default and optional
        // gain an is prefix.
        Market.Language(
            languageName = it.language,
            languageCode = it.languageCode,
            displayName = it.displayName,
            isPreSelected = it.preSelected,
            isDefault = it.default,
            isOptional = it.optional,
        )
    },
    reviewReportReasons = reviewReportReasons.map { Market.ReportReasons(it.reasonKey, it.translation) },
    bookReportReasons = bookReportReasons.map { Market.ReportReasons(it.reasonKey, it.translation) },
    createAccountTermsKey = createAccountTermsKey,
)
