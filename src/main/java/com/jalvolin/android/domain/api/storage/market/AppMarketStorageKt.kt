/*
 * Resolves web links from the stored market, and each one falls back to a default endpoint when
 * the market or the link is missing.
 */
@file:JvmName("AppMarketStorageKt")

package com.jalvolin.android.domain.api.storage.market

import com.jalvolin.domain.storage.MarketStorage

fun MarketStorage.getSignUpUrl(): String = market?.webLinks?.signup ?: DEFAULT_ENDPOINT
/**
 * A missing subscription link falls back to the sign-up link, so with no market both resolve to
 * the default endpoint.
 */
fun MarketStorage.getSubscriptionUrl(): String =
    market?.webLinks?.subscription ?: getSignUpUrl()

fun MarketStorage.getAccountUrl(): String = market?.webLinks?.account ?: DEFAULT_ENDPOINT

/**
 * A missing consumption link falls back to the account link, then to the default endpoint.
 */
fun MarketStorage.getAccountConsumptionUrl(): String =
    market?.webLinks?.accountConsumption ?: getAccountUrl()

internal const val PREFS_APP_MARKET = "boookbeat.com.app.market"
internal const val MARKET_PREFS_FILE_NAME = "jalvolin.com.market_prefs"

private const val DEFAULT_ENDPOINT = "https://jalvolin.com"
