package com.jalvolin.dynamiccontent.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable

/**
 * Navigation actions the dynamic content screens call. Each one starts from the activity or
 * context the caller passes.
 */
interface DynamicContentNavigation {
    fun showCategoryList(context: Context, title: String, category: CategoryItemParcelable)

    fun goToWeblink(
        link: String,
        activity: AppCompatActivity,
    )

    fun goToDeeplink(
        activity: AppCompatActivity,
        link: String,
        fallbackAsset: String,
    )

    fun showBookDetails(
        activity: AppCompatActivity,
        book: Book,
    )

    fun showContextMenu(
        activity: AppCompatActivity,
        book: Book,
        contextMenuConfig: ContextMenuConfig,
    )

    /**
     * Takes the series id as a String and needs an AppCompatActivity.
     */
    fun showSeries(
        activity: AppCompatActivity,
        id: String,
        title: String,
        asset: String,
    )

    fun goToInspiration(activity: AppCompatActivity)

    fun goToSearch(activity: AppCompatActivity)

    fun showFindABookResult(
        activity: AppCompatActivity,
        searchTerm: String,
    )

    /**
     * Accepts any FragmentActivity, so an AppCompatActivity is not required.
     */
    fun showLoginDialog(activity: FragmentActivity)

    /**
     * Takes the series id as an Int and only a plain Context, so callers without an activity can
     * still reach a series.
     */
    fun showSeries(
        seriesId: Int,
        context: Context,
        title: String,
        asset: String,
    )

    /**
     * bookIds are passed as an array together with the collection type and asset.
     */
    fun showBookList(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        collectionType: CollectionType,
        bookIds: Array<String>,
        asset: String,
    )

    fun showSearchSample(activity: AppCompatActivity)

    fun showRemoveDownloadConfirmation(
        activity: FragmentActivity,
        removeDownloadListener: () -> Unit,
    )

    /**
     * Takes both the activity and a child FragmentManager from the caller.
     */
    fun showPushSoftPrompt(
        fragmentActivity: FragmentActivity,
        childFragmentManager: FragmentManager,
    )
}
