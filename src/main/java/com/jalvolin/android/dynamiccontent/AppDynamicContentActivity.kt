/*
 * Builds launch intents for a series or category page and, on first creation, turns their extras
 * into the arguments of the matching fragment. The companion's builders write extras under the
 * same private keys that onCreate reads back, so a key changed on one side must change on the
 * other. The id-based series builder reads the API root from the application's entry point and
 * hands the finished URL to the URL-based builder.
 */
package com.jalvolin.android.dynamiccontent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint
import com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

/**
 * Hosts one dynamic content page: a series (SeriesBookListFragment) or a category
 * (CategoryListFragment), picked by the "dc.dynamic_content" extra.
 */
@AndroidEntryPoint
class AppDynamicContentActivity : Hilt_AppDynamicContentActivity() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must hold a container with id fragment, which the transaction at the end of
        // this method fills.
        DataBindingUtil.setContentView<androidx.databinding.ViewDataBinding>(this, R.layout.activity_dynamic_content)
        // A recreated activity keeps the fragment the system restores.
        if (savedInstanceState != null) return
        // A missing type extra, or any value other than the two type constants, throws, so intents
        // should come from getCategoryIntent or getSeriesIntent.
        val fragment =
            when (val type = intent.getStringExtra(EXTRA_TYPE)) {
                TYPE_SERIES ->
                    SeriesBookListFragment().apply {
                        // Each series extra maps onto one argument key; an absent extra becomes a
                        // null argument rather than a missing one.
                        arguments = bundleOf(
                            "dynamicContent.startUrl" to intent.getStringExtra(EXTRA_START_URL),
                            "dynamicContent.title" to intent.getStringExtra(EXTRA_TITLE),
                            "dynamicContent.imageUrl" to intent.getStringExtra(EXTRA_IMAGE_URL),
                        )
                    }
                TYPE_CATEGORY ->
                    CategoryListFragment().apply {
                        // The category's action URL travels under the same start-URL argument key
                        // that the series page uses for its start URL.
                        arguments = bundleOf(
                            "dynamicContent.startUrl" to intent.getStringExtra(EXTRA_ACTION_URL),
                            "dynamicContent.categoryItem" to
                                intent.getParcelableExtra<CategoryItemParcelable>(EXTRA_CATEGORY_ITEM),
                        )
                    }
                else -> throw IllegalArgumentException("Unknown dynamic content type: $type")
            }
        // replace, not add, so the container holds only this one fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit()
    }

    companion object {
        private const val EXTRA_TYPE = "dc.dynamic_content"
        private const val TYPE_SERIES = "dc.type_series"
        private const val TYPE_CATEGORY = "dc.type_category"
        private const val EXTRA_START_URL = "dc.start_url"
        private const val EXTRA_TITLE = "dc.title"
        private const val EXTRA_IMAGE_URL = "dc.image_url"
        private const val EXTRA_ACTION_URL = "dc.action_url"
        private const val EXTRA_CATEGORY_ITEM = "dc.category_item"

        fun getCategoryIntent(
            context: Context,
            actionUrl: String,
            categoryItemParcelable: CategoryItemParcelable?,
        ): Intent =
            Intent(context, AppDynamicContentActivity::class.java).apply {
                putExtra(EXTRA_TYPE, TYPE_CATEGORY)
                putExtra(EXTRA_ACTION_URL, actionUrl)
                // A null category item is accepted here and arrives in the fragment as a null
                // argument.
                putExtra(EXTRA_CATEGORY_ITEM, categoryItemParcelable)
            }

        fun getSeriesIntent(
            context: Context,
            startUrl: String?,
            title: String?,
            imageUrl: String?,
        ): Intent =
            Intent(context, AppDynamicContentActivity::class.java).apply {
                putExtra(EXTRA_TYPE, TYPE_SERIES)
                putExtra(EXTRA_START_URL, startUrl)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_IMAGE_URL, imageUrl)
            }

        /**
         * The series' first page of 50 on the API root, e.g. root + "/series/42?offset=0&limit=50".
         */
        fun getSeriesIntent(
            id: Int,
            context: Context,
            title: String?,
            imageUrl: String?,
        ): Intent {
            // Read through the entry point because this companion function has no injected fields
            // to draw on.
            val serverUrl =
                EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java).baseUrl()
            return getSeriesIntent(
                context,
                String.format(serverUrl + "/series/%s?offset=0&limit=50", id),
                title,
                imageUrl,
            )
        }
    }
}
