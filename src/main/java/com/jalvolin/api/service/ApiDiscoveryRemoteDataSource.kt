/*
 * Turns the discovery response into the domain Discovery, which pairs market settings with a set
 * of route links. The nested API objects are walked with let and map, and each one is rebuilt as
 * its domain counterpart. The output therefore mirrors the input's shape field by field, apart
 * from a few renamed fields. Lists keep their length and order, since map rebuilds them one
 * element at a time.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.android.domain.market.Market
import com.jalvolin.api.DiscoveryApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.DiscoveryRemoteDataSource
import com.jalvolin.domainmodels.Discovery
import com.jalvolin.domainmodels.DiscoveryLinks

class ApiDiscoveryRemoteDataSource(
  private val api: DiscoveryApi,
) : DiscoveryRemoteDataSource {
  /**
   * Each call makes a new getDiscovery request, and this class caches nothing.
   */
  override suspend fun getDiscovery(): FetchResult<Discovery> =
    api.getDiscovery().mapSuccess {
      Discovery(
        market =
          it.market.let {
            // Country and blocked features are copied as they are; only the nested structures
            // below are converted.
            Market(
              country = it.country,
              blockedAppFeatures = it.blockedAppFeatures,
              webLinks =
                it.webLinks.let {
                  // Every web link is copied across under the same name, unchanged.
                  Market.WebLinks(
                    root = it.root,
                    account = it.account,
                    accountConsumption = it.accountConsumption,
                    consumptionFaq = it.consumptionFaq,
                    login = it.login,
                    support = it.support,
                    privacyPolicy = it.privacyPolicy,
                    signup = it.signup,
                    subscription = it.subscription,
                    termsAndConditions = it.termsAndConditions,
                    accountFaq = it.accountFaq,
                  )
                },
              languages =
                it.languages.map {
                  // The API field language becomes languageName, and preSelected, default and
                  // optional gain an is prefix.
                  Market.Language(
                    displayName = it.displayName,
                    languageName = it.language,
                    languageCode = it.languageCode,
                    isPreSelected = it.preSelected,
                    isDefault = it.default,
                    isOptional = it.optional,
                  )
                },
              reviewReportReasons =
                it.reviewReportReasons.map {
                  // Review and book report reasons share the ReportReasons type, so both lists are
                  // built the same way.
                  Market.ReportReasons(
                    reasonKey = it.reasonKey,
                    translation = it.translation,
                  )
                },
              bookReportReasons =
                it.bookReportReasons.map {
                  Market.ReportReasons(
                    reasonKey = it.reasonKey,
                    translation = it.translation,
                  )
                },
              translations = it.translations.map { Market.Translation(key = it.key, translation = it.translation) },
              createAccountTermsKey = it.createAccountTermsKey,
            )
          },
        discoveryLinks =
          it.routes.let {
            // searchView is exposed as searchAppLink; every other route keeps its name.
            DiscoveryLinks(
              reviews = it.reviews,
              swiftReviews = it.swiftReviews,
              searchSuggestions = it.searchSuggestions,
              searchAppLink = it.searchView,
              books = it.books,
              appSearchBooks = it.appSearchBooks,
              appSearchAuthors = it.appSearchAuthors,
              appSearchNarrators = it.appSearchNarrators,
              appSearchSuggestions = it.appSearchSuggestions,
              myUpvotes = it.myUpvotes,
              chapters = it.chapters,
              contributor = it.contributor,
              booksByBadge = it.booksByBadge,
            )
          },
      )
    }
}
