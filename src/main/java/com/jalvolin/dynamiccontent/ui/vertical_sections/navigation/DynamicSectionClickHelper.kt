/*
 * Declares the click handlers a dynamic section screen calls, one per kind of tappable element
 * such as links, categories, books, book lists, series promos, banners and recommendations. Each
 * handler takes the hosting AppCompatActivity first, so an implementation can act from that
 * activity. Callers pass in the view models and the result launcher they already own, rather than
 * the helper holding them.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections.navigation

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElementTarget
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel

interface DynamicSectionClickHelper {
    fun appInspirationLinkClicked(activity: AppCompatActivity)
    fun appSearchLinkClicked(activity: AppCompatActivity)
    fun searchSampleListClicked(
        activity: AppCompatActivity,
        searchType: String,
        sampleId: String,
    )

    fun categoryClicked(activity: AppCompatActivity, url: String, category: Category)

    fun listenToBookClicked(
        activity: AppCompatActivity,
        book: Book,
        prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    )

    /**
     * The launcher must already be registered by the caller for Intent to ActivityResult, so any
     * result returns to the caller's callback and not through this interface.
     */
    fun readBookClicked(
        activity: AppCompatActivity,
        book: Book,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    )

    /**
     * The tags list may be empty, and a null title or listTrackingId must be accepted by
     * implementations.
     */
    fun bookListClicked(
        activity: AppCompatActivity,
        url: String,
        title: String?,
        tags: List<String>,
        listTrackingId: String?,
    )

    fun bookClicked(
        activity: AppCompatActivity,
        book: Book,
        showDislike: Boolean,
        tags: List<String>,
        listTrackingId: String?,
    )

    fun seriesPromoClicked(
        activity: AppCompatActivity,
        url: String,
        name: String?,
        subtitle: String?,
        seriesId: Int,
        trackingId: String?,
    )

    /**
     * Suspending, so it must be called from a coroutine and the caller resumes only once it
     * finishes. It receives the book's current UserBookState alongside the book.
     */
    suspend fun saveOrRemoveBookClicked(
        activity: AppCompatActivity,
        state: UserBookState,
        book: Book,
    )

    /**
     * The caller's FollowViewModel is passed per call, so follow state stays in that view model.
     */
    fun followSeriesClicked(
        activity: AppCompatActivity,
        followSeriesData: FollowSeriesData,
        followViewModel: FollowViewModel,
    )

    fun showRecommendationsClicked(
        activity: AppCompatActivity,
        searchQuery: String?,
        selectedCount: Int,
    )

    fun categoryHeaderClicked(activity: AppCompatActivity, url: String, title: String)

    /**
     * The target may be null, so implementations must handle a banner without one. Unlike the
     * other tracking ids here, trackingId is never null.
     */
    fun dynamicBannerClicked(
        activity: AppCompatActivity,
        target: DynamicBannerElementTarget?,
        trackingId: String,
    )
}
