/*
 * Opens the category screen for a tapped genre. It builds a content URL and a category link from
 * the app's base URL and the genre id. Genres whose parentId is exactly 0 always open. Any other
 * genre, including one with no parentId, opens only when it has a booksUrl; otherwise the tap does
 * nothing.
 */
package com.jalvolin.android.bookdetails.views

import android.view.View
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable

class GenreClickListener(private val genre: Book.Genre) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        val parentId = genre.parentId
        // A null parentId falls into this branch as well, so for such genres the tap also depends
        // on booksUrl.
        if (parentId == null || parentId != 0) {
            if (genre.booksUrl != null) {
                val appComponent =
                    (view.context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
                val baseUrl = appComponent.baseUrl()

                // Requests the first page of 50 items; for genre id 12 the path is
                // /categoryviews/12?offset=0&limit=50.
                val genreContentUrl = String.format(baseUrl + "/categoryviews/%s?offset=0&limit=50", genre.id)
                val categoryLink = String.format(baseUrl + "/categories/%s", genre.id)

                context.startActivity(
                    AppDynamicContentActivity.getCategoryIntent(
                        context,
                        genreContentUrl,
                        CategoryItemParcelable(genre.id, genre.name, categoryLink, null)
                    )
                )
            }
        } else {
            // Same URL building and launch as above, but with no booksUrl check.
            val appComponent =
                (view.context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
            val baseUrl = appComponent.baseUrl()

            val genreContentUrl = String.format(baseUrl + "/categoryviews/%s?offset=0&limit=50", genre.id)
            val categoryLink = String.format(baseUrl + "/categories/%s", genre.id)

            context.startActivity(
                AppDynamicContentActivity.getCategoryIntent(
                    context,
                    genreContentUrl,
                    CategoryItemParcelable(genre.id, genre.name, categoryLink, null)
                )
            )
        }
    }
}
