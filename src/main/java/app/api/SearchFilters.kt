/*
 * Builds query URLs from the selected filter buckets of an aggregation state, and tells whether
 * the selection narrows results beyond an all-or-nothing language choice.
 */
package app.api

import timber.log.Timber
import com.jalvolin.domainmodels.search.AggregationsInfo
import okhttp3.HttpUrl.Companion.toHttpUrl

fun AggregationsInfo.buildAggregationUrl(
    totalValue: Int? = null
): String {
    val urlWithParams = this.initialUrl.toHttpUrl().newBuilder()
    this.aggregationList.flatMap { aggregation ->
        aggregation.buckets.filter { it.isSelected }.map { selectedValue ->
            aggregation.key to selectedValue.value
        }
    }.toTypedArray().let {
        // Keys with any selection are stripped from initialUrl before the pairs are added, so the
        // selected values replace existing ones; keys with nothing selected keep whatever
        // initialUrl holds.
        this.aggregationList.filter { it.buckets.any { it.isSelected } }.map {
            it.key
        }.forEach {
            urlWithParams.removeAllQueryParameters(it)
        }
        it.forEach {
            urlWithParams.addQueryParameter(it.first, it.second)
        }
    }
    // Any non-null totalValue, whatever its number, forces limit=0 in place of any existing limit.
    totalValue?.let {
        urlWithParams.removeAllQueryParameters("limit")
        urlWithParams.addQueryParameter("limit", "0")
    }
    val FinalURl = urlWithParams.build().toString()
    Timber.d("CONSTRUCTED URL: $FinalURl")

    return FinalURl
}

fun AggregationsInfo.hasNonLanguageSelection(): Boolean {
    val languageAggregation =
        this.aggregationList.find { it.key == "language" }
    val hasOtherSelectedLanguageFilters =
        this.aggregationList
            .any { it.key != "language" && it.buckets.any { it.isSelected } }
    // Selecting no languages or every language counts as no language filter, so only other
    // selections matter; a partial pick, e.g. 2 of 5 languages, returns true by itself.
    return when {
        languageAggregation?.buckets == null || languageAggregation.buckets.isEmpty() ->
            hasOtherSelectedLanguageFilters

        languageAggregation.buckets.none { it.isSelected } -> hasOtherSelectedLanguageFilters
        languageAggregation.buckets.all { it.isSelected } -> hasOtherSelectedLanguageFilters
        // Only part of the languages selected
        else -> true
    }
}
