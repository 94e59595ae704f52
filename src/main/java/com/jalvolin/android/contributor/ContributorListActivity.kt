/*
 * Shows the contributor list screen for the contributor data passed in the launching intent. The
 * data is read once in onCreate, and missing data stops the activity before any UI is built. The
 * content is a single-route Compose navigation host inside the app theme. Screen callbacks either
 * go to the injected navigator or start the category page activity. A theme state held in
 * composition is updated by the screen and handed to BBTheme.
 */
package com.jalvolin.android.contributor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.main.BaseActivity
import app.contributor.ContributorData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.analytics.BookListCallbacks
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import dagger.hilt.android.EntryPointAccessors

@AndroidEntryPoint
class ContributorListActivity : BaseActivity() {

    /**
     * Hilt injects this during super.onCreate, so it is ready before any click handler can run.
     */
    @Inject
    lateinit var navigator: BookListCallbacks

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, throws IllegalArgumentException instead of
        // showing an empty screen.
        val data = intent.extras?.getParcelable("contributor-data") as? ContributorData
            ?: throw IllegalArgumentException("Missing contributor data")
        setContent {
            val windowSizeClass = calculateWindowSizeClass(this)
            JalvoLinTheme(
                windowSizeClass = windowSizeClass.widthSizeClass
            ) {
                // This state is held with remember, so it survives recomposition but resets to
                // DEFAULT when the activity is recreated.
                var themeState: BBThemeState by remember {
                    mutableStateOf(BBThemeState.DEFAULT)
                }
                NavHost(navController = rememberNavController(), startDestination = "contributor_list") {
                    composable(route = "contributor_list") {
                        ContributorListScreen(
                            contributorData = data,
                            onNavigationClick = { super.onBackPressed() },
                            onCategoryClick = { id, name, isSeeAll ->
                                handleCategoryClick(id, name, isSeeAll)
                            },
                            accountDataOnCategoryClick = { id ->
                                id?.let { data.categories.find { it.accountDataId == id }?.categoryId } ?: data.categories[0].categoryId
                            },
                            onBookClick = { bookId, categoryId ->
                                handleBookClick(bookId, categoryId)
                            },
                            onThemeStateChange = {
                                themeState = it
                            },
                            onContinueWriting = { book ->
                                handleContinueWritingBookClick(book)
                            },
                            onSeeAllContinueWriting = { handleSeeAllContinueWriting(it) }
                        )
                    }
                }
                // Placed after the NavHost, this reads themeState, so each onThemeStateChange call
                // recomposes it with the new value.
                BBTheme(theme = themeState)
            }
        }
    }

    private fun handleCategoryClick(id: Int, name: String, isSeeAll: Boolean) {
        // The category's page, as the book details' genre link forms it; the category screen has
        // one form, so a see-all click opens the same page.
        val baseUrl = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java).baseUrl()
        // The base URL is looked up from the application entry point on each click. The page URL
        // requests the first 50 items from offset 0, and the parcel carries the category's own
        // URL.
        startActivity(AppDynamicContentActivity.getCategoryIntent(this, "$baseUrl/categoryviews/$id?offset=0&limit=50", CategoryItemParcelable(id, name, "$baseUrl/categories/$id", null)))
    }

    private fun handleContinueWritingBookClick(book: ReadingProgressBookData) {
        // Only the book id comes from the click; the chapter id, player theme and speed flag are
        // fixed values.
        navigator.goToChapters(
            bookId = book.bookId,
            chapterId = Int.MIN_VALUE,
            playerTheme = "",
            persistPlaybackSpeed = true
        )
    }

    private fun handleSeeAllContinueWriting(categories: List<String>) {
        navigator.goToContributorAllBooksInProgress(categories)
    }

    /**
     * The book is opened by id alone.
     */
    private fun handleBookClick(bookId: Int, categoryId: String?) {
        navigator.goToBook(bookId)
    }
}
