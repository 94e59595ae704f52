/*
 * Declares the navigation actions that dynamic content screens can request, such as opening books,
 * series, lists, links, search and dialogs, and leaves how each destination is reached to the
 * implementing class. Most actions take an AppCompatActivity. The book list, login, download
 * removal and push prompt actions accept a FragmentActivity. The category list and one series
 * overload accept a plain Context.
 */
package com.jalvolin.dynamiccontent.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable

interface DynamicContentNavigation {
    fun showCategoryList(context: Context, actionUrl: String, parcelable: CategoryItemParcelable?)

    fun goToWeblink(
        weblink: String,
        activity: AppCompatActivity,
    )

    fun goToDeeplink(
        activity: AppCompatActivity,
        deeplink: String,
        trackingId: String?,
    )

    fun showBookDetails(
        activity: AppCompatActivity,
        book: Book,
    )

    fun showContextMenu(
        activity: AppCompatActivity,
        book: Book,
        config: ContextMenuConfig,
    )

    /**
     * Opens a series by its URL and needs an AppCompatActivity.
     */
    fun showSeries(
        context: AppCompatActivity,
        startUrl: String,
        title: String?,
        subtitle: String?,
    )

    fun goToInspiration(activity: AppCompatActivity)

    fun goToSearch(activity: AppCompatActivity)

    /**
     * dynamicContentUrl is nullable, so an implementation must handle opening the result screen
     * without a URL.
     */
    fun showFindABookResult(
        context: AppCompatActivity,
        dynamicContentUrl: String?,
    )

    fun showLoginDialog(activity: FragmentActivity)

    /**
     * Overload of showSeries that identifies the series by numeric id instead of a start URL and
     * needs only a Context.
     */
    fun showSeries(
        seriesId: Int,
        context: Context,
        title: String?,
        subtitle: String?,
    )

    /**
     * tags are passed as an array together with the collection type and the list's tracking id.
     */
    fun showBookList(
        activity: FragmentActivity,
        title: String?,
        url: String,
        type: CollectionType,
        tags: Array<String>,
        listTrackingId: String?,
    )

    fun showSearchSample(activity: AppCompatActivity)

    /**
     * onConfirmClicked is supplied by the caller for the confirm action; the implementation
     * decides when it is invoked.
     */
    fun showRemoveDownloadConfirmation(
        activity: FragmentActivity,
        onConfirmClicked: () -> Unit,
    )

    /**
     * Takes both the activity and a FragmentManager from the caller.
     */
    fun showPushSoftPrompt(
        activity: FragmentActivity,
        manager: FragmentManager,
    )
}
