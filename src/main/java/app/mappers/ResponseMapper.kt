/*
 * Turns network response objects into domain models and answers small questions about lists of
 * download files, all behind one (Any) -> Any function. The kind passed to the constructor fixes
 * which branch of invoke runs for the life of the instance, and no other state is held, so one
 * instance can serve any number of calls. Each branch casts its input to the type it expects and
 * builds a new result from it. Kind 19 creates a second mapper of kind 20 and hands it on. Callers
 * must pair each kind with the input type its branch casts to.
 */
package app.mappers

import B4.j_2
import J0.k_2
import J0.m_2
import J0.t_2
import i0.l_2
import s3.F_2
import app.ui.util2.UiUtils
import com.jalvolin.api.book.lite.BookLiteMapper
import com.jalvolin.api.model.ApiMyReview
import com.jalvolin.api.model.ApiReviews
import com.jalvolin.api.model.toReview
import com.jalvolin.api.model.toReviews
import com.jalvolin.api.openidproviders.ApiOpenIdProviders
import com.jalvolin.api.promo.ApiBookPromo
import com.jalvolin.api.promo.ApiSeriesPromo
import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.api.reviews.ApiReviewBooks
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import com.jalvolin.api.reviews.ApiUpvotesResponse
import com.jalvolin.api.search.ApiContributorsCollectionResponse
import com.jalvolin.api.search.ApiSearchResponse
import com.jalvolin.api.search.ApiSearchResponseMapper
import com.jalvolin.api.search.ApiSearchSuggestions
import com.jalvolin.api.series.ApiSeries
import com.jalvolin.api.dalrorel.ApiDalroRelBooks
import com.jalvolin.api.dalrorel.ApiDalroRelInterests
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.MyReview
import com.jalvolin.domainmodels.OpenIdProvider
import com.jalvolin.domainmodels.ProgressResponse
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.domainmodels.PushNotificationSettings
import com.jalvolin.domainmodels.ReviewBooks
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.isRetryable
import com.jalvolin.domainmodels.dynamiccontent.BookPromo
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.Sort
import com.jalvolin.domainmodels.target.Target
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import com.jalvolin.domainmodels.dalrorel.DalroRelBooks
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests
import com.jalvolin.progressreporting.datasource.remote.api.ApiProgressResponse

// Several mapping and callback functions in one class; kind selects which one runs.
internal class ResponseMapper(
    private val kind: Int,
) : Function1<Any, Any> {

    /**
     * No cast is checked against kind, so the wrong input type throws ClassCastException. For List
     * casts only the List itself is checked here, and a wrong element type fails later, when an
     * element is used. Any kind outside 0 to 28, including a negative one, reaches the else
     * branch.
     */
    override operator fun invoke(input: Any): Any {
        return when (kind) {
            // Keeps only the id and name of each provider, in the order received; an empty
            // provider list yields an empty list.
            0 -> (input as ApiOpenIdProviders)
                .let { api ->
                    api.providers.map { dto ->
                        OpenIdProvider(
                            id = dto.id,
                            name = dto.name
                        )
                    }
                }

            // The embedded book is optional, so book stays null when the response carries none
            // instead of failing.
            1 -> (input as ApiBookPromo)
                .let { api ->
                    BookPromo(
                        id = api.id,
                        title = api.title,
                        description = api.description,
                        links = api.links,
                        book = api.embeddedBook.book?.let(BookLiteMapper::toBook)
                    )
                }

            // Copies the embedded series field by field, renaming count to bookCount and
            // description to summary; series is null when nothing is embedded.
            2 -> (input as ApiSeriesPromo)
                .let { api ->
                    SeriesPromo(
                        id = api.id,
                        title = api.title,
                        description = api.description,
                        series = api.embeddedSeries.series?.let { apiSeries ->
                            SeriesPromo.Series(
                                bookCount = apiSeries.count,
                                id = apiSeries.id,
                                seriesLinks = apiSeries.links.let { apiSeriesLinks ->
                                    SeriesPromo.Series.SeriesLinks(
                                        self = apiSeriesLinks.self,
                                        follow = apiSeriesLinks.follow,
                                        unfollow = apiSeriesLinks.unfollow
                                    )
                                },
                                summary = apiSeries.description,
                                image = apiSeries.image,
                                name = apiSeries.name,
                                authors = apiSeries.authors
                            )
                        },
                        imageUrl = api.imageUrl,
                        links = api.links
                    )
                }

            3 -> (input as ApiPushNotificationSettings)
                .let { apiPush ->
                    PushNotificationSettings(
                        upcomingEbookPush = apiPush.upcomingEbookPush,
                        upcomingAudioBookPush = apiPush.upcomingAudioBookPush,
                        seriesEbookPush = apiPush.seriesEbookPush,
                        seriesAudioBookPush = apiPush.seriesAudioBookPush,
                        contributorsEbookPush = apiPush.contributorsEbookPush,
                        contributorsAudioBookPush = apiPush.contributorsAudioBookPush,
                        marketingPush = apiPush.marketingPush,
                        recommendationsPush = apiPush.recommendationsPush,
                        jalvolinInfoPush = apiPush.jalvolinInfoPush
                    )
                }

            4 -> (input as ApiDalroRelBooks).let { apiBooks ->
                DalroRelBooks(
                    apiBooks.links,
                    apiBooks.embedded.recommendations.map {
                        // The recommendation's own title replaces the title of the mapped book, so
                        // a book mapped with title A inside a recommendation titled B comes out
                        // titled B.
                        DalroRelBook(
                            id = it.id,
                            book = BookLiteMapper.toBook(it.embedded.book).copy(
                                title = it.title
                            ),
                            type = it.type
                        )
                    }
                )
            }

            5 -> (input as ApiDalroRelInterests).let { apiInterests ->
                DalroRelInterests(
                    apiInterests.links,
                    apiInterests.embedded.interests.map {
                        DalroRelInterests.Interest(
                            id = it.id,
                            title = it.title,
                            description = it.description,
                            selected = it.selected
                        )
                    }
                )
            }
            // Returns whatever t_2.f produces for the input; kind 21 makes the same call.
            6 -> (input as k_2).let { t_2.f(it) }
            // Casts the input and returns Unit, discarding the value.
            7 -> (input as k_2).let {}
            // True for any string of at least one character, including one made only of spaces.
            8 -> (input as String).let { it.length > 0 }
            // Maps each category through UiUtils.toSwiftReviewCategory, keeping the order.
            9 -> (input as List<ApiSwiftReviewCategory>).let {
                it.map {
                    UiUtils.toSwiftReviewCategory(it)
                }
            }

            // A response without a review yields a MyReview whose review is null.
            10 -> (input as ApiMyReview).let {
                MyReview(
                    review = it.review?.toReview()
                )
            }

            // Returns only the review ids of the upvotes, keeping their order and any duplicates.
            11 -> (input as ApiUpvotesResponse).let {
                it.embedded.upvotes.map { apiUpvote -> apiUpvote.reviewId }
            }

            12 -> (input as ApiReviews).toReviews()
            // Rebuilds the link set as Links with self, next and prev; items are passed on without
            // mapping.
            13 -> (input as ApiReviewBooks).let {
                ReviewBooks(
                    total = it.count,
                    items = it.embedded.items,
                    links = Links(self = it.links.self, next = it.links.next, prev = it.links.prev)
                )
            }

            // Kinds 14 and 15 run the same conversion and give the same result for the same input.
            14 -> (input as ApiSearchResponse).let(ApiSearchResponseMapper::toSearchResultResponse)
            15 -> (input as ApiSearchResponse).let(ApiSearchResponseMapper::toSearchResultResponse)
            // Maps each contributor to its id and name only, and copies count, isCapped and the
            // filter items.
            16 -> (input as ApiContributorsCollectionResponse).let {
                ContributorSearchCollectionResponse(
                    items = it.embedded.contributors.map {
                        SearchContributor(
                            id = it.id,
                            name = it.name
                        )
                    },
                    links = it.links.let {
                        ContributorSearchCollectionResponse.Links(
                            next = it.next,
                            prev = it.prev,
                            self = it.self
                        )
                    },
                    count = it.count,
                    isCapped = it.isCapped,
                    filter = ContributorSearchCollectionResponse.Filter(
                        items = it.filter.items
                    ),
                    sort = it.sort?.let {
                        // A missing sort stays null; otherwise its sortBy and sortOrder are
                        // copied.
                        Sort(
                            sortBy = it.sortBy,
                            sortOrder = it.sortOrder
                        )
                    }
                )
            }

            // Translates each suggestion type string by exact, case-sensitive match, then drops
            // every suggestion that matched nothing. Types "Author" and "author" therefore give
            // one kept and one removed suggestion, and the kept ones stay in order.
            17 -> (input as ApiSearchSuggestions).let {
                it.suggestions.map {
                    SearchSuggestion(
                        suggestionTitle = it.value,
                        suggestionType = when (it.suggestionType) {
                            "BookTitle" -> SuggestionsType.BookTitle
                            "Category" -> SuggestionsType.Category
                            "Keyword" -> SuggestionsType.Keyword
                            "Author" -> SuggestionsType.Author
                            "Narrator" -> SuggestionsType.Narrator
                            "Series" -> SuggestionsType.Series
                            else -> {
                                // Unknown only marks a suggestion for the filter below and never
                                // appears in the returned list.
                                SuggestionsType.Unknown
                            }
                        },
                        score = it.score,
                        highlightValue = it.highlightValue,
                        link = it.links.self.href
                    )
                }.filter { it.suggestionType != SuggestionsType.Unknown }
            }

            18 -> (input as ApiProgressResponse).let {
                val value = it.value

                // The reason string picks the stop reason: "otherDevice" wraps value in
                // OtherDevice, "consumptionLimit" gives ConsumptionLimit without the value, and
                // any other string, including an empty one, wraps value in Unknown. stop is copied
                // unchanged.
                val reason: ProgressStopReason =
                    if (it.reason == "otherDevice") {
                        ProgressStopReason.OtherDevice(value)
                    } else if (it.reason == "consumptionLimit") {
                        ProgressStopReason.ConsumptionLimit
                    } else {
                        ProgressStopReason.Unknown(value)
                    }
                ProgressResponse(
                    stop = it.stop,
                    reason = reason
                )
            }
            // Passes the input to m_2.a together with a new mapper of kind 20, so that call
            // receives the kind 20 branch as its function argument.
            19 -> (input as l_2).let { m_2.a(it, ResponseMapper(20)) }
            // Returns what t_2.g produces for the input; this is the function that kind 19
            // supplies.
            20 -> (input as k_2).let { t_2.g(it) }
            21 -> (input as k_2).let { t_2.f(it) }
            // Casts to Target and returns Unit without using the value.
            22 -> (input as Target).let {  }
            // Pops the back stack up to and including the login screen
            23 -> (input as F_2).let {
                // Sets e to "login_screen", d to -1 and g to false. f ends as the a of a fresh j_2
                // on which a was set to true.
                require(!"login_screen".isBlank()) { "Cannot pop up to an empty route" }
                it.d = -1
                it.e = "login_screen"
                it.f = false
                it.f = j_2().apply { a = true }.a
                it.g = false
            }

            // Makes the same field settings as kind 23, so either kind leaves the input in the
            // same state.
            24 -> (input as F_2).let {
                require(!"login_screen".isBlank()) { "Cannot pop up to an empty route" }
                it.d = -1
                it.e = "login_screen"
                it.f = false
                it.f = j_2().apply { a = true }.a
                it.g = false
            }

            // Maps each series part in order. A part without an embedded book keeps its number and
            // links, with book null. In the links, authorsBooks becomes author and previous
            // becomes prev.
            25 -> (input as ApiSeries).let { series ->
                Series(
                    id = series.id,
                    name = series.name,
                    summary = series.description,
                    image = series.image,
                    bookCount = series.count,
                    series = series.embeddedSeriesParts.map { part ->
                        Series.SeriesPart(
                            partNumber = part.partNumber,
                            book = part.embeddedBook.book?.let(BookLiteMapper::toBook),
                            links = part.links
                        )
                    },
                    seriesLinks = series.seriesLinks.let { seriesLinks ->
                        Series.SeriesLinks(
                            self = seriesLinks.self,
                            unfollow = seriesLinks.unfollow,
                            author = seriesLinks.authorsBooks,
                            follow = seriesLinks.follow,
                            prev = seriesLinks.previous,
                            next = seriesLinks.next
                        )
                    }
                )
            }
            // True as soon as one file has an error whose isRetryable is true. Files without
            // errors count as not retryable, and an empty list gives false.
            26 -> (input as List<DownloadFile>).let {
                it.any { it.error?.isRetryable == true }
            }

            27 -> (input as List<DownloadFile>).let {
                // Files without errors are ignored, so the check below looks at errors only.
                val filtered = it.filter { it.error != null }
                // Needs at least one error and every error to be Fatal. Errors [Fatal, Fatal] give
                // true, and [Fatal, any other] give false. No errors at all give false, because
                // all alone returns true on an empty list.
                filtered.isNotEmpty() && filtered.all { it.error == DownloadError.Fatal }
            }

            // Returns the files that have an error, keeping their order; the list passed in is
            // left as it was.
            28 -> (input as List<DownloadFile>).let {
                it.filter { it.error != null }
            }

            else -> (input as List<DownloadFile>).let {
                // Adds up the progress of all files; an empty list sums to zero.
                it.sumOf { it.progress }
            }
        }
    }
}
