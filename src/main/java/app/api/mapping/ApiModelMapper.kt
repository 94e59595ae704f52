/*
 * Converts API response objects and other inputs into domain models or small results, picking one
 * conversion by the integer kind fixed when the mapper is built. Each instance is a one-argument
 * function from Any? to Any?, so it can be passed wherever such a function is expected. Inside
 * invoke, a when on kind casts the input to the type that branch expects and then builds the
 * output. Branches that only act on the input return Unit. Unknown strings in banner and chart
 * data fall back to default enum values instead of failing.
 */
package app.api.mapping

import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import bannertext.bannerTextStyleOf
import com.jalvolin.android.domain.market.Market
import com.jalvolin.api.download.ApiDownloadInfo
import com.jalvolin.api.dynamiccontent.ApiBannerData
import com.jalvolin.api.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.dynamiccontent.ApiDynamicContentList
import com.jalvolin.api.dynamiccontent.ApiDynamicContentViewsList
import com.jalvolin.api.dynamiccontent.ApiLinkCovers
import com.jalvolin.api.dynamiccontent.toDynamicContentItemList
import com.jalvolin.api.inbox.ApiInboxItemList
import com.jalvolin.api.inbox.toInboxItemList
import com.jalvolin.api.login.ApiTokenResponse
import com.jalvolin.api.market.ApiDiscovery
import com.jalvolin.api.recommendation.ApiRecommendationSeeds
import com.jalvolin.api.search.ApiSearchSampleList
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.domainmodels.Discovery
import com.jalvolin.domainmodels.DiscoveryLinks
import com.jalvolin.domainmodels.RecommendationSeed
import com.jalvolin.domainmodels.RecommendationSeedLinks
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.DownloadInfo
import com.jalvolin.domainmodels.dynamiccontent.AppLinkCovers
import com.jalvolin.domainmodels.dynamiccontent.BannerColorScheme
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme
import com.jalvolin.domainmodels.dynamiccontent.ChartDataPoint
import com.jalvolin.domainmodels.dynamiccontent.ChartType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList
import com.jalvolin.domainmodels.dynamiccontent.ListRowText
import com.jalvolin.domainmodels.target.Target
import downloadfile.downloadProgress
import downloadfile.downloadState
import downloadstate.CompletedState
import downloadstate.DownloadingState
import downloadstate.FailedState
import downloadstate.QueuedState
import downloadstatus.Completed
import downloadstatus.DownloadItem
import downloadstatus.Failed
import downloadstatus.IdleStatus
import downloadstatus.InProgress
import dynamicbanner.ApiElementType
import kotlin.NoWhenBranchMatchedException

/**
 * The kind never changes after construction, so each instance always performs the same single
 * conversion.
 */
class ApiModelMapper(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Every branch casts input with a hard cast, so a value of the wrong type throws instead
        // of producing null. Only kinds 2 and 23 accept a null input.
        return when (kind) {
            0 -> {
                val info = input as ApiDownloadInfo
                // Downloads without a format are dropped, not rejected. For example, three
                // downloads where one has a null format give a DownloadInfo with two entries, in
                // their original order.
                val downloads = info.embedded.downloads.mapNotNull { download ->
                    download.format?.let { DownloadInfo.Download(download.size, it) }
                }
                DownloadInfo(info.bookId, downloads)
            }
            1 -> {
                input as Float
                Unit
            }
            2 -> {
                // A null file is valid here and means nothing has been downloaded yet.
                val file = input as DownloadFile?
                if (file != null) {
                    // The status comes from the state that downloadState derives from the file.
                    // Failed keeps the current progress, and its flag is true unless the file's
                    // error equals DownloadError.Fatal, so a null error also gives true.
                    val status = when (downloadState(file)) {
                        is QueuedState -> IdleStatus.Queued
                        is DownloadingState -> InProgress(downloadProgress(file))
                        is CompletedState -> Completed
                        is FailedState -> Failed(downloadProgress(file), file.error != DownloadError.Fatal)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    DownloadItem(status, file.fileName)
                } else {
                    // The empty file name stands for the case where no file exists.
                    DownloadItem(IdleStatus.NotDownloaded, "")
                }
            }
            3 -> (input as ApiRecommendationSeeds).let { api ->
                val seeds = api.seeds.map { RecommendationSeed(it.id, it.title, it.type) }
                // The self link of the seed list is carried over, and the seeds keep their API
                // order.
                RecommendationSeeds(seeds, RecommendationSeedLinks(api.links.self))
            }
            4 -> {
                val banner = input as ApiDynamicBanner
                // Matching is exact and case-sensitive. Any other string falls back to Color1, so
                // "color-scheme8" and "Color-Scheme2" both give Color1.
                val scheme = when (banner.colorScheme) {
                    "color-scheme1" -> BannerColorScheme.Color1
                    "color-scheme2" -> BannerColorScheme.Color2
                    "color-scheme3" -> BannerColorScheme.Color3
                    "color-scheme4" -> BannerColorScheme.Color4
                    "color-scheme5" -> BannerColorScheme.Color5
                    "color-scheme6" -> BannerColorScheme.Color6
                    "color-scheme7" -> BannerColorScheme.Color7
                    else -> BannerColorScheme.Color1
                }
                // Each API element maps to exactly one domain element, so the output list has the
                // same length and order as banner.elements.
                val elements = banner.elements.map { element ->
                    val elementType = ApiElementType.entries.firstOrNull { it.type.equals(element.type, ignoreCase = true) }
                        ?: ApiElementType.Unknown
                    // The target is null when the element has none or when its type matches no
                    // TargetType entry, ignoring case. The button branch then receives that null.
                    val target = element.target?.let { apiTarget ->
                        Target.TargetType.entries
                            .firstOrNull { it.type.equals(apiTarget.type, ignoreCase = true) }
                            ?.let { Target(it, apiTarget.id, apiTarget.url) }
                    }
                    // Element kinds follow the declaration order of ApiElementType
                    val bannerElement: DynamicBannerElement = when (elementType.ordinal) {
                        0, 1 -> DynamicBannerElement.Text(element.content, bannerTextStyleOf(element.style))
                        2 -> DynamicBannerElement.Image(element.content)
                        3 -> {
                            // An unrecognised or missing style string falls back to
                            // BannerElementButtonStyle.Default.
                            val style = BannerElementButtonStyle.entries
                                .firstOrNull { it.style.equals(element.style, ignoreCase = true) }
                                ?: BannerElementButtonStyle.Default
                            DynamicBannerElement.Button(element.content, style, target)
                        }
                        4 -> DynamicBannerElement.Spacer(element.content)
                        5 -> DynamicBannerElement.Divider
                        // These three kinds are decided by the runtime type of element.data rather
                        // than by the type string. Data of any other type, including null, becomes
                        // Unknown.
                        6, 7, 8 -> when (val data = element.data) {
                            is ApiBannerData.ApiChart -> {
                                // Values are converted to Float for the chart model, so very large
                                // or very precise values lose precision.
                                val points = data.dataPoints.map { ChartDataPoint(it.label, it.value.toFloat()) }
                                // Unlike element types, chart type names are compared
                                // case-sensitively, so "Pie" becomes UNKNOWN.
                                val chartType = when (data.type) {
                                    "pie" -> ChartType.PIE
                                    "bar" -> ChartType.BAR
                                    else -> ChartType.UNKNOWN
                                }
                                // Only five chart schemes exist, so "color-scheme6" or
                                // "color-scheme7", which are valid for banners, fall back to
                                // SCHEME_1 here.
                                val chartScheme = when (data.colorScheme) {
                                    "color-scheme1" -> ChartColorScheme.SCHEME_1
                                    "color-scheme2" -> ChartColorScheme.SCHEME_2
                                    "color-scheme3" -> ChartColorScheme.SCHEME_3
                                    "color-scheme4" -> ChartColorScheme.SCHEME_4
                                    "color-scheme5" -> ChartColorScheme.SCHEME_5
                                    else -> ChartColorScheme.SCHEME_1
                                }
                                DynamicBannerElement.Chart(points, chartType, chartScheme)
                            }
                            is ApiBannerData.ApiImageTextRow -> DynamicBannerElement.ImageTextRow(
                                data.imageUrl,
                                ListRowText(data.title.text, bannerTextStyleOf(data.title.style)),
                                ListRowText(data.subtitle.text, bannerTextStyleOf(data.subtitle.style)),
                            )
                            is ApiBannerData.ApiSimpleList -> DynamicBannerElement.SimpleList(BannerElementTextStyle.Body3, data.items)
                            else -> DynamicBannerElement.Unknown
                        }
                        9 -> DynamicBannerElement.Unknown
                        else -> throw NoWhenBranchMatchedException()
                    }
                    bannerElement
                }
                // The banner's id and title pass through unchanged. Only the colour scheme and
                // elements are converted.
                DynamicBanner(banner.id, banner.title, scheme, elements)
            }
            5 -> {
                val covers = input as ApiLinkCovers
                val urls = covers.covers.map { it.url }
                // Cover URLs keep the order of covers.covers.
                AppLinkCovers(covers.title, covers.link, urls)
            }
            6 -> {
                val list = input as ApiDynamicContentViewsList
                val views = list.embedded.views.map {
                    // The arguments are positional, so their order must match the
                    // DynamicContentView constructor.
                    DynamicContentViewList.DynamicContentView(it.id, it.title, it.type, it.links, it.position, it.subtitle)
                }
                DynamicContentViewList(list.id, list.links, views)
            }
            // Returns a plain list, not a wrapper, and takes each sample's link from
            // links.self.href.
            7 -> (input as ApiSearchSampleList).embedded.samples.map {
                SearchSample(it.id, it.title, it.type, it.links.self.href)
            }
            8 -> (input as ApiDynamicContentList).toDynamicContentItemList()
            9 -> {
                J0.t_2.f(input as J0.k_2)
                Unit
            }
            // For a match of "ab" starting at index 3, this gives the range 3..4.
            10 -> (input as MatchResult).range
            // For that same match, this gives the matched text "ab".
            11 -> (input as MatchResult).value
            12 -> {
                input as J0.k_2
                Unit
            }
            13 -> {
                input as J0.k_2
                Unit
            }
            14 -> {
                (input as o0.G_2).b(0F)
                Unit
            }
            15 -> {
                J0.t_2.g(input as J0.k_2)
                Unit
            }
            16 -> {
                J0.t_2.o(input as J0.k_2)
                Unit
            }
            17 -> {
                input as J0.k_2
                Unit
            }
            // Kinds 18 and 19 produce the same conversion.
            18 -> (input as ApiInboxItemList).toInboxItemList()
            19 -> (input as ApiInboxItemList).toInboxItemList()
            // Returns only the count field, without converting any items.
            20 -> (input as ApiInboxItemList).count
            21 -> {
                J0.t_2.j(input as J0.k_2, 1)
                Unit
            }
            // The refresh token is passed before the auth token. Swapping them would silently mix
            // up the two tokens, because both are passed by position.
            22 -> (input as ApiTokenResponse).run { AuthTokens(refreshToken, authToken) }
            23 -> {
                input as Int?
                Unit
            }
            24 -> {
                J0.t_2.f(input as J0.k_2)
                Unit
            }
            // Builds a Discovery from two independent parts: the market, taken from api.market,
            // and the route links, taken from api.routes.
            25 -> (input as ApiDiscovery).let { api ->
                val lower = api.market
                // Each language keeps its preselected, default and optional flags exactly as the
                // API sends them.
                val languages = lower.languages.map {
                    Market.Language(it.language, it.languageCode, it.displayName, it.preSelected, it.isDefault, it.optional)
                }
                // All eleven web links are passed by position, so their order must match the
                // Market.WebLinks constructor.
                val webLinks = lower.webLinks.let {
                    Market.WebLinks(
                        it.root,
                        it.account,
                        it.accountConsumption,
                        it.consumptionFaq,
                        it.login,
                        it.support,
                        it.privacyPolicy,
                        it.signup,
                        it.subscription,
                        it.termsAndConditions,
                        it.accountFaq,
                    )
                }
                // Review and book report reasons share the ReportReasons type but stay in separate
                // lists.
                val reviews = lower.reviewReportReasons.map { reason ->
                    Market.ReportReasons(
                        reason.reasonKey,
                        reason.translation,
                    )
                }
                val books = lower.bookReportReasons.map {
                    Market.ReportReasons(
                        it.reasonKey,
                        it.translation,
                    )
                }
                val translations = lower.translations.map {
                    Market.Translation(it.key, it.translation)
                }
                // The arguments are positional: country, blocked features, web links, languages,
                // translations, review reasons, book reasons, then the terms key.
                val market = Market(
                    lower.country,
                    lower.blockedAppFeatures,
                    webLinks,
                    languages,
                    translations,
                    reviews,
                    books,
                    lower.createAccountTermsKey,
                )
                // All thirteen routes are passed by position into DiscoveryLinks, so adding or
                // reordering a route must follow the constructor's order.
                val links = api.routes.let {
                    DiscoveryLinks(
                        it.reviews,
                        it.swiftReviews,
                        it.searchSuggestions,
                        it.searchView,
                        it.books,
                        it.appSearchBooks,
                        it.appSearchAuthors,
                        it.appSearchNarrators,
                        it.appSearchSuggestions,
                        it.myUpvotes,
                        it.chapters,
                        it.contributor,
                        it.booksByBadge,
                    )
                }
                Discovery(market, links)
            }
            26 -> {
                J0.t_2.g(input as J0.k_2)
                Unit
            }
            27 -> {
                J0.t_2.g(input as J0.k_2)
                Unit
            }
            // Only transitions involving the report book screen are animated
            28 -> {
                val scope = input as y.l_2<*>
                // Compares the route string of the entry read from the scope with
                // "report-book-screen". The match is exact, and any other route yields null.
                if ((scope.a() as NavBackStackEntry).c.i == "report-book-screen") {
                    // tween(250) gives a 250-millisecond animation.
                    y.l_2.i(scope, 0, tween(250))
                } else {
                    null
                }
            }
            else -> {
                // This branch handles every kind not listed above, including negative values and
                // values above 28. An input that is not a y.l_2 therefore throws.
                val scope = input as y.l_2<*>
                // Reads the entry through c() where branch 28 uses a(), then applies the same
                // route check.
                if ((scope.c() as NavBackStackEntry).c.i == "report-book-screen") {
                    y.l_2.k(scope, 0, tween(250))
                } else {
                    null
                }
            }
        }
    }
}
