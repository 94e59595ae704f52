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

/**
 * Click handlers for dynamic sections. Every handler receives the hosting activity from the
 * caller, so implementations should not keep it beyond the call.
 */
interface DynamicSectionClickHelper {
    fun appInspirationLinkClicked(currentActivity: AppCompatActivity)
    fun appSearchLinkClicked(currentActivity: AppCompatActivity)
    fun searchSampleListClicked(
        currentActivity: AppCompatActivity,
        title: String,
        query: String,
    )

    fun categoryClicked(currentActivity: AppCompatActivity, title: String, category: Category)

    fun listenToBookClicked(
        currentActivity: AppCompatActivity,
        book: Book,
        bookConsumptionViewModel: PrepareBookConsumptionViewModel,
    )

    /**
     * The result launcher is registered by the caller, so the reader's result is delivered to the
     * caller's callback, not to this helper.
     */
    fun readBookClicked(
        currentActivity: AppCompatActivity,
        book: Book,
        prepareReaderForResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        bookConsumptionViewModel: PrepareBookConsumptionViewModel,
    )

    /**
     * Books are passed untyped as List<*>, so nothing here checks the element types.
     */
    fun bookListClicked(
        currentActivity: AppCompatActivity,
        title: String,
        subtitle: String,
        books: List<*>,
        contentType: String,
    )

    fun bookClicked(
        currentActivity: AppCompatActivity,
        book: Book,
        openAsSample: Boolean,
        books: List<*>,
        contentType: String,
    )

    fun seriesPromoClicked(
        currentActivity: AppCompatActivity,
        seriesRef: String,
        seriesSlug: String,
        seriesTitle: String,
        position: Int,
        contentType: String,
    )

    /**
     * This is a suspend function, so callers must invoke it from a coroutine, and it may finish
     * after the click has been handled.
     */
    suspend fun saveOrRemoveBookClicked(
        currentActivity: AppCompatActivity,
        userBookState: UserBookState,
        book: Book,
    )

    fun followSeriesClicked(
        currentActivity: AppCompatActivity,
        followSeriesData: FollowSeriesData,
        followViewModel: FollowViewModel,
    )

    fun showRecommendationsClicked(
        currentActivity: AppCompatActivity,
        bookId: String,
        position: Int,
    )

    fun categoryHeaderClicked(currentActivity: AppCompatActivity, title: String, subtitle: String)

    fun dynamicBannerClicked(
        currentActivity: AppCompatActivity,
        target: DynamicBannerElementTarget,
        contentType: String,
    )
}
