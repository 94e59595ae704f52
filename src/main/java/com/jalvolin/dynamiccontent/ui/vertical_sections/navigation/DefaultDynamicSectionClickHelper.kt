/*
 * Turns taps inside dynamic content sections into analytics events and navigation or book actions.
 * Most overrides first send a JalvoLinAnalyticsEvent through Tracker, with an event name,
 * parameters and a per-event schema_version. They then hand off to DynamicContentNavigation, a
 * fragment transaction, BookActionHandler or a view model passed in by the caller. Following a
 * series and saving a book first check the auth repository and show a login dialog when no user is
 * logged in. The class keeps no mutable state, and each call gets its screen context from its
 * AppCompatActivity argument.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections.navigation

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.android.common.extensions.promptAppUpdate
import com.jalvolin.android.consumption.AppConsumptionNavigationHandler
import com.jalvolin.android.dynamiccontent.DynamicContentNavigationImpl
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.util.AudioUtils
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.common.util.toListenToBookAudioOutput
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.domain.usecase.GetIsUserLoggedInUseCase
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.EntityType
import com.jalvolin.domainmodels.RecommendationSource
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTargetType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElementTarget
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.toSaveAction
import com.jalvolin.extensions.showSingle
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.dynamiccontent.ui.dynamicbanner.DynamicBannerPopupFragment
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.launch

/**
 * Implements DynamicSectionClickHelper. The constructor parameters without val are not kept
 * directly; they are stored below under narrower interface types.
 */
class DefaultDynamicSectionClickHelper(
    val isUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    dynamicContentNavigationImpl: DynamicContentNavigationImpl,
    val bookActionHandler: BookActionHandler,
    prepareConsumptionNavigationHandlerImpl: AppConsumptionNavigationHandler,
    val tracker: Tracker,
    val availabilityService: AvailabilityService,
) : DynamicSectionClickHelper {

    /**
     * Holds the implementation typed as the DynamicContentNavigation interface, so the methods
     * here can only reach what that interface declares.
     */
    val dynamicContentNavigation: DynamicContentNavigation = dynamicContentNavigationImpl
    /**
     * Holds the consumption handler typed as PrepareConsumptionNavigationHandler; only
     * readBookClicked uses it.
     */
    val prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler =
        prepareConsumptionNavigationHandlerImpl

    override fun appInspirationLinkClicked(activity: AppCompatActivity) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "find_a_book_by_inspiration",
                parameters = buildMap {
                    // Each event carries its own schema_version, and the value differs by event
                    // name: 1 here, 2 for open_book and 4 for listen_to_book.
                    put("schema_version", 1)
                }
            )
        )
        dynamicContentNavigation.goToInspiration(activity)
    }

    override fun appSearchLinkClicked(activity: AppCompatActivity) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "find_a_book_by_search",
                parameters = buildMap {
                    put("schema_version", 1)
                }
            )
        )
        dynamicContentNavigation.goToSearch(activity)
    }

    override fun showRecommendationsClicked(
        activity: AppCompatActivity,
        searchQuery: String?,
        selectedCount: Int,
    ) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "find_a_book_by_categories",
                parameters = buildMap {
                    // The selected count is recorded exactly as given. searchQuery is not tracked;
                    // it is only forwarded, possibly as null, to showFindABookResult.
                    put("categories_selected", selectedCount)
                    put("schema_version", 1)
                }
            )
        )
        dynamicContentNavigation.showFindABookResult(activity, searchQuery)
    }

    override fun bookClicked(
        activity: AppCompatActivity,
        book: Book,
        showDislike: Boolean,
        tags: List<String>,
        listTrackingId: String?,
    ) {
        // When the dislike option is on, the tap opens the context menu instead of the details
        // screen, and no open_book event is sent on that path.
        if (showDislike) {
            val id = book.id.toString()
            // The book id is turned into a string for the dislike entity id, while the open_book
            // event below puts book.id in as it is.
            val dislikeData = RecommendationDislike(
                entityId = id,
                entityType = EntityType.Book,
                tags = tags,
                source = RecommendationSource.hideRecommendation(listTrackingId.orEmpty()),
            )
            dynamicContentNavigation.showContextMenu(
                activity = activity,
                book = book,
                config = ContextMenuConfig(recommendationDislike = dislikeData, listTrackingId = listTrackingId),
            )
        } else {
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    name = "open_book",
                    parameters = buildMap {
                        put("book_id", book.id)
                        // The list id is added only when it is non-null, so the map holds either 2
                        // or 3 entries.
                        listTrackingId?.let { put("list_tracking_id", listTrackingId) }
                        put("schema_version", 2)
                    }
                )
            )
            dynamicContentNavigation.showBookDetails(activity, book)
        }
    }

    override fun bookListClicked(
        activity: AppCompatActivity,
        url: String,
        title: String?,
        tags: List<String>,
        listTrackingId: String?,
    ) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "open_book_list",
                parameters = buildMap {
                    listTrackingId?.let { put("list_tracking_id", listTrackingId) }
                    put("schema_version", 2)
                }
            )
        )

        // The collection type is always Book here, and the tags list is copied into an array for
        // showBookList.
        dynamicContentNavigation.showBookList(
            activity, title, url, CollectionType.Book, tags.toTypedArray(),
            listTrackingId = listTrackingId,
        )
    }

    override fun categoryClicked(activity: AppCompatActivity, url: String, category: Category) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "open_category",
                parameters = buildMap {
                    // Only the category id is tracked; the url and the other category fields go to
                    // navigation alone.
                    put("category_id", category.id)
                    put("schema_version", 1)
                }
            )
        )

        // The parcelable packs the category's id, title, self link href and image URL for the
        // category list screen, next to the separate action URL.
        dynamicContentNavigation.showCategoryList(
            context = activity,
            actionUrl = url,
            parcelable = CategoryItemParcelable(
                categoryId = category.id,
                title = category.title,
                categoryUrl = category.links.self.href,
                imageUrl = category.imageUrl
            )
        )
    }

    override fun categoryHeaderClicked(
        activity: AppCompatActivity,
        url: String,
        title: String,
    ) {
        // No analytics event is sent for a header tap. The isRoot argument is false because this
        // list is pushed on top of an existing screen.
        val fragment = DcVerticalCategoryListFragment()
        fragment.arguments = bundleOf(
            "verticalCategoryListFragment.startUrl" to url,
            "verticalCategoryListFragment.title" to title,
            "verticalCategoryListFragment.isRoot" to false,
        )
        val fragmentManager = activity.supportFragmentManager
        // Replaces whatever is in R.id.fragment, using fade animations for enter, exit, pop-enter
        // and pop-exit in that order. Reordering is allowed, and the transaction goes on the back
        // stack so Back returns to the previous list.
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .setReorderingAllowed(true)
            .replace(
                R.id.fragment,
                fragment,
                "vertical.category.fragment",
            )
            .addToBackStack(null)
            .commit()
    }

    override fun dynamicBannerClicked(
        activity: AppCompatActivity,
        target: DynamicBannerElementTarget?,
        trackingId: String,
    ) {
        val fragmentManager = activity.supportFragmentManager

        // Branches on the target type. A null target, or a type not listed here, falls through to
        // the else branch. Inside a matched branch the type is non-null, so target itself is
        // non-null there.
        when (target?.type) {
            BannerElementTargetType.Weblink -> {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        name = "open_banner_link",
                        parameters = buildMap {
                            put("tracking_id", trackingId)
                            put("schema_version", 2)
                        }
                    )
                )
                // Weblinks open through goToWeblink without the tracking id, unlike deeplinks
                // below, which receive it.
                dynamicContentNavigation.goToWeblink(target.link, activity)
                // After a link is opened the popup is dismissed, so a banner tapped inside the
                // popup does not leave it on screen. The call is made on this path whether or not
                // a popup is showing.
                DynamicBannerPopupFragment.dismiss(fragmentManager)
            }

            BannerElementTargetType.Deeplink -> {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        name = "open_banner_link",
                        parameters = buildMap {
                            put("tracking_id", trackingId)
                            put("schema_version", 2)
                        }
                    )
                )
                dynamicContentNavigation.goToDeeplink(
                    activity,
                    target.link,
                    trackingId,
                )
                DynamicBannerPopupFragment.dismiss(fragmentManager)
            }

            // A Popup target opens the banner popup instead of navigating away. It sends
            // open_banner at schema_version 1 rather than open_banner_link.
            BannerElementTargetType.Popup -> {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        name = "open_banner",
                        parameters = buildMap {
                            put("tracking_id", trackingId)
                            put("schema_version", 1)
                        }
                    )
                )
                val fragment = DynamicBannerPopupFragment()
                // The popup gets only the target link as its "arg_url" argument; the tracking id
                // is not passed in.
                fragment.arguments = bundleOf("arg_url" to target.link)
                fragment.showSingle(fragmentManager, "dynamic_banner_popup")
            }

            else -> {
                // Reached for a null or unhandled target type. The user is prompted to update the
                // app, and the prompt is told whether Google Play Services is available.
                activity.promptAppUpdate(
                    availabilityService.isGooglePlayServicesAvailable()
                )
                DynamicBannerPopupFragment.dismiss(fragmentManager)
            }
        }
    }

    override fun followSeriesClicked(
        activity: AppCompatActivity,
        followSeriesData: FollowSeriesData,
        followViewModel: FollowViewModel,
    ) {
        // When logged out, only the login dialog is shown: no event is tracked and the follow
        // state is not toggled.
        if (!isUserLoggedInUseCase.authRepository.isLoggedIn()) {
            dynamicContentNavigation.showLoginDialog(activity)
        } else {
            // The event name comes from the state before the toggle below. For example,
            // isFollowing = true records unfollow_series.
            if (followSeriesData.isFollowing) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        name = "unfollow_series",
                        parameters = buildMap {
                            put("series_id", followSeriesData.id)
                            put("schema_version", 2)
                        }
                    )
                )
            } else {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        name = "follow_series",
                        parameters = buildMap {
                            put("series_id", followSeriesData.id)
                            put("schema_version", 2)
                        }
                    )
                )
                // Only a new follow can show the push soft prompt. The check runs in a coroutine
                // in the activity's lifecycleScope, so it may finish after toggleFollowSeries has
                // run and is cancelled if that lifecycle is destroyed.
                activity.lifecycleScope.launch {
                    if (followViewModel.pushOnboardingActionHandler.shouldShowPushPromptBehaviour(PushTrigger.Follow)) {
                        dynamicContentNavigation.showPushSoftPrompt(
                            activity, activity.supportFragmentManager
                        )
                    }
                }
            }

            // Runs for both follow and unfollow, after the event has been tracked.
            followViewModel.toggleFollowSeries(followSeriesData = followSeriesData)
        }
    }

    override fun listenToBookClicked(
        activity: AppCompatActivity,
        book: Book,
        prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    ) {
        // The current audio route and playback speed are read when the tap happens, so the event
        // records the output and speed in effect at that moment.
        val audioOutput = AudioUtils.audioRoute.toListenToBookAudioOutput()
        val speed = prepareBookConsumptionViewModel.audioBookConsumptionActionHandler.getPlaybackSpeed()
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "listen_to_book",
                parameters = buildMap {
                    put("book_id", book.id)
                    put("audio_output", audioOutput.audio_output)
                    put(
                        "playback_speed",
                        speed
                    )
                    // The context is always the literal "app" for both listen_to_book and
                    // read_book.
                    put("context", "app")
                    put("schema_version", 4)
                }
            )
        )
        // Playback preparation is delegated to the view model; this method does no navigation of
        // its own.
        prepareBookConsumptionViewModel.prepareAudioPlayback(book, false)
    }

    override fun readBookClicked(
        activity: AppCompatActivity,
        book: Book,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    ) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                name = "read_book",
                parameters = buildMap {
                    put("book_id", book.id)
                    put("context", "app")
                    put("schema_version", 2)
                }
            )
        )
        // The view model's prepareQuaneNex result goes straight to the consumption handler,
        // together with the caller's activity result launcher, which this method passes along
        // without using itself.
        prepareConsumptionNavigationHandler.handlePrepareReaderResult(
            activity,
            prepareBookConsumptionViewModel.prepareQuaneNex(book, activity),
            launcher,
        )
    }

    /**
     * This is a suspend function, so callers must invoke it from a coroutine. No analytics event
     * is sent here.
     */
    override suspend fun saveOrRemoveBookClicked(
        activity: AppCompatActivity,
        state: UserBookState,
        book: Book,
    ) {
        // When no user is logged in, the login dialog is shown and no book action runs.
        if (!isUserLoggedInUseCase.authRepository.isLoggedIn()) {
            dynamicContentNavigation.showLoginDialog(activity)
        } else {
            // The action comes from the book's current state. If handleBookAction is reached, it
            // receives the same action on both branches.
            val action = state.toSaveAction()
            if (bookActionHandler.shouldPromptDownload(action, book)) {
                // When a download prompt is needed, handleBookAction is given to the confirmation
                // dialog as a callback instead of being called directly.
                dynamicContentNavigation.showRemoveDownloadConfirmation(activity) {
                    bookActionHandler.handleBookAction(action, book)
                }
            } else {
                bookActionHandler.handleBookAction(action, book)
            }
        }
    }

    override fun seriesPromoClicked(
        activity: AppCompatActivity,
        url: String,
        name: String?,
        subtitle: String?,
        seriesId: Int,
        trackingId: String?,
    ) {
        tracker.trackEvent(JalvoLinAnalyticsEvent(
            name = "open_series",
            parameters = buildMap {
                put("series_id", seriesId)
                // The tracking id is optional and is added only when non-null. name and subtitle
                // go to showSeries only and are not tracked.
                trackingId?.let { put("tracking_id", trackingId) }
                put("schema_version", 2)
            }))
        dynamicContentNavigation.showSeries(activity, url, name, subtitle)
    }

    override fun searchSampleListClicked(
        activity: AppCompatActivity,
        searchType: String,
        sampleId: String,
    ) {
        // The search type and sample id are recorded as entity_type and entity_id, but
        // showSearchSample receives neither value.
        tracker.trackEvent(JalvoLinAnalyticsEvent(name = "select_search_sample", parameters = buildMap {
            put("entity_type", searchType)
            put("entity_id", sampleId)
            put("schema_version", 2)
        }))
        dynamicContentNavigation.showSearchSample(activity)
    }
}
