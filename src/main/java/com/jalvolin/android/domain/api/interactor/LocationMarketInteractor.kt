/*
 * Chooses a market code by trying three sources in a fixed order: the device locale, the mobile
 * network country, and an IP location lookup. The first two emit nothing when their value is not
 * accepted, so concat moves on to the next source. The IP source always emits, falling back to gb.
 */
package com.jalvolin.android.domain.api.interactor

import android.content.Context
import android.telephony.TelephonyManager
import com.jalvolin.android.domain.location.service.LocationService
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale

class LocationMarketInteractor(
    val context: Context,
    private val locationService: LocationService
) {
    private val MARKET_SWEDEN = "se"
    private val MARKET_FINLAND = "fi"
    private val MARKET_GERMANY = "de"
    private val MARKET_ENGLAND = "gb"
    private val MARKET_POLAND = "pl"
    private val MARKET_DENMARK = "dk"

    private val TOKEN_COUNTRY_SWEDEN = "Sweden"
    private val TOKEN_COUNTRY_FINLAND = "Finland"
    private val TOKEN_COUNTRY_GERMANY = "Germany"
    private val TOKEN_COUNTRY_ENGLAND = "Uk"
    private val TOKEN_COUNTRY_POLAND = "Poland"
    private val TOKEN_COUNTRY_DENMARK = "Denmark"

    /**
     * Codes accepted from the device locale. This list leaves out gb, so a locale of gb falls
     * through to the later sources.
     */
    private val safeLocales = arrayOf(
        MARKET_SWEDEN,
        MARKET_FINLAND,
        MARKET_GERMANY,
        MARKET_POLAND,
        MARKET_DENMARK
    )

    /**
     * Codes accepted from the network country: every safe locale plus gb.
     */
    private val supportedMarkets =
        safeLocales.plus(
            MARKET_ENGLAND
        )

    private val DEFAULT_MARKET = MARKET_ENGLAND

    /**
     * Always yields exactly one value. Unmatched locations and lookup errors both give gb, which
     * makes this the end of the chain.
     */
    private fun getIpLookUpObservable(): Observable<String> =
        locationService.ipLookUp()
            .map { mapLocationToMarket(it.location) }
            .onErrorReturn { DEFAULT_MARKET }
            .toObservable()


    /**
     * The country is lowercased before the check, so DE becomes de and passes, while GB becomes gb
     * and is dropped.
     */
    private fun getLocaleObservable(): Observable<String> =
        Observable.just(Locale.getDefault().country.lowercase(Locale.getDefault()))
            .filter { safeLocales.contains(it) }

    /**
     * The network country is compared as reported, without lowercasing. A code not in
     * supportedMarkets leaves this source empty.
     */
    private fun getNetworkCountryIsoObservable(): Observable<String> {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return Observable.just(telephonyManager)
            .map { it.networkCountryIso }
            .filter { supportedMarkets.contains(it) }
    }

    /**
     * Matching is exact and case-sensitive. Sweden gives se, while sweden or United Kingdom fall
     * to else and give gb.
     */
    private fun mapLocationToMarket(location: String): String {
        return when (location) {
            TOKEN_COUNTRY_SWEDEN -> MARKET_SWEDEN
            TOKEN_COUNTRY_FINLAND -> MARKET_FINLAND
            TOKEN_COUNTRY_GERMANY -> MARKET_GERMANY
            TOKEN_COUNTRY_POLAND -> MARKET_POLAND
            TOKEN_COUNTRY_DENMARK -> MARKET_DENMARK
            else -> MARKET_ENGLAND
        }
    }

    /**
     * firstOrError keeps the first code emitted and stops there. It could only error if all three
     * sources were empty, which the IP fallback prevents.
     */
    fun getMarketCodeFromLocationSingle(): Single<String> {
        //Takes the first market found: locale, then network country, then IP lookup
        return Observable.concat(
            getLocaleObservable(),
            getNetworkCountryIsoObservable(),
            getIpLookUpObservable()
        )
            .firstOrError()

    }

    companion object {
        private const val TAG = "LocationMarketInteractor"
    }
}
