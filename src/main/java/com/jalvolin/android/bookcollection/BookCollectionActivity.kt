/*
 * Shows a paged, vertically scrolling list of books loaded from a collection URL passed in the
 * launching Intent, with filter and sort sheets and a retry path for failed loads. onCreate
 * injects dependencies, reads the extras, builds a BookCollectionViewModel through its factory,
 * and then wires LiveData observers to the data binding, the list adapter and the two bottom
 * sheets. Filter and sort changes follow the same order: remove the view model's sources, change
 * the factory, invalidate the current data source, then add the sources back. Retries run the
 * current data source's retry callback on the IO dispatcher.
 */
package com.jalvolin.android.bookcollection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvolin.android.R
import com.jalvolin.android.booklistadapter.SimpleVerticalBookAdapter
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.databinding.ActivityBookCollectionBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.storage.market.getSelectedAppLanguages
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.api.BookCollectionApi
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.api.model.toBook
import com.jalvolin.bookcollection.BookCollectionDataSource
import com.jalvolin.bookcollection.BookCollectionViewModel
import com.jalvolin.bookcollection.BookCollectionViewModelFactory
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.lockOrientationOnPhone
import com.jalvolin.contextmenu.ContextMenuDialog
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookCollectionActivity : JalvoLinActivity() {

    companion object {
        /**
         * Builds the launch Intent; the three extra keys must match the strings read in onCreate.
         * A null or empty title makes the toolbar show a book count instead.
         */
        fun getIntent(
            title: String?,
            bookCollectionUrl: String,
            context: Context,
            useDefaultLanguageFilters: Boolean,
        ): Intent {
            return Intent(context, BookCollectionActivity::class.java).apply {
                putExtra("title", title)
                putExtra("bookCollectionUrl", bookCollectionUrl)
                putExtra("useDefaultLanguageFilters", useDefaultLanguageFilters)
            }
        }
    }

    private lateinit var bookCollectionViewModel: BookCollectionViewModel

    /**
     * Resolved lazily, so the component is fetched only when the list view model factory is first
     * needed during adapter creation.
     */
    private val userBooksComponentDelegate: Lazy<UserBooksComponent> = lazy {
        (applicationContext as ComponentFetcher).fetchComponent(UserBooksComponent::class.java)
    }

    private val bookListViewModelDelegate: Lazy<VerticalBookListViewModel> = viewModels {
        userBooksComponentDelegate.value.verticalBookListViewModelFactory()
    }

    private lateinit var bookAdapter: SimpleVerticalBookAdapter

    @Inject
    lateinit var api: BookCollectionApi

    @Inject
    lateinit var bookContentFilterStorage: BookContentFilterStorage

    @Inject
    lateinit var marketStorage: MarketStorage

    /**
     * Nullable backing field so onDestroy can drop the view hierarchy; the binding getter below
     * throws if it is read before setContentView or after onDestroy.
     */
    private var _binding: ActivityBookCollectionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationOnPhone()
        (applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).inject(this)
        _binding = DataBindingUtil.setContentView<ActivityBookCollectionBinding>(this, R.layout.activity_book_collection)

        val intent = this.intent
        // A missing URL becomes an empty string and a missing flag becomes false, which means no
        // default language filter.
        val bookCollectionUrl = intent?.extras?.getString("bookCollectionUrl") ?: ""
        val useDefaultLanguageFilters = intent?.extras?.getBoolean("useDefaultLanguageFilters") ?: false
        val filters =
            if (useDefaultLanguageFilters) {
                val availableLanguages = marketStorage.getSelectedAppLanguages().map { it.languageName }
                BookCollectionResponse.Filter(bookLanguages = availableLanguages, contentTypes = emptyList())
            } else {
                null
            }

        bookCollectionViewModel =
            ViewModelProvider(
                this,
                BookCollectionViewModelFactory(
                    bookCollectionUrl,
                    api,
                    filters,
                    bookContentFilterStorage,
                ),
            ).get(BookCollectionViewModel::class.java)

        bookAdapter =
            SimpleVerticalBookAdapter(
                bookListViewModelDelegate.value,
                onCoverClickListener = { bookId: Int -> BookDetailsActivity.startActivity(this, bookId) },
                onMenuClickListener = { book ->
                    ContextMenuDialog.showDialog(
                        supportFragmentManager,
                        book.toBook(),
                        showRatings = true,
                    )
                },
            )

        binding.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = bookAdapter

        binding.errorView.onRetry = {
            retryDataSource()
        }

        bookCollectionViewModel.state.observe(this) {
            binding.state = it
            binding.executePendingBindings()
            // Reassigned on every state emission, so the adapter's retry action always calls
            // retryDataSource.
            bookAdapter.onRetryPaging = { retryDataSource() }
            // Add, remove or refresh the status row at the end of the list
            val previousState = bookAdapter.networkState
            val hadExtraRow = bookAdapter.hasExtraRow()
            bookAdapter.networkState = it
            val hasExtraRow = bookAdapter.hasExtraRow()
            // The row count only changes when the status row appears or disappears; notifications
            // use itemCount read after the new state is set, so the removed position is the old
            // last index and the inserted position is the new last index.
            if (hadExtraRow != hasExtraRow) {
                if (hadExtraRow) {
                    bookAdapter.notifyItemRemoved(bookAdapter.itemCount)
                } else {
                    bookAdapter.notifyItemInserted(bookAdapter.itemCount - 1)
                }
            } else if (hasExtraRow && previousState !== it) {
                bookAdapter.notifyItemChanged(bookAdapter.itemCount - 1)
            }
        }

        bookCollectionViewModel.bookCollection.observe(
            this,
        ) {
            // After each new paged list is submitted, sources are removed and then added again, in
            // the same order the filter and sort handlers use.
            bookAdapter.submitList(it)
            bookCollectionViewModel.removeSources()
            bookCollectionViewModel.addSources()
        }

        val filterBottomSheet =
            FilterBottomSheet(this) { f ->
                bookCollectionViewModel.removeSources()
                bookCollectionViewModel.factory.filters = f
                bookCollectionViewModel.factory.dataSource?.invalidate()
                bookCollectionViewModel.addSources()
            }

        bookCollectionViewModel.activeFilterOptions.observe(
            this,
        ) {
            filterBottomSheet.activeFilterOptions = it
        }
        bookCollectionViewModel.availableFilterOptions.observe(
            this,
        ) {
            filterBottomSheet.availableFilterOptions = it
        }

        binding.filterButton.apply {
            setOnClickListener {
                filterBottomSheet.show()
            }
        }

        val sortOptions =
            BookCollectionSortBottomSheet(this) { link ->
                bookCollectionViewModel.removeSources()
                // Sorting works by switching the factory's collection URL to the chosen link's
                // href and invalidating the data source so loading restarts from that URL.
                bookCollectionViewModel.factory.bookCollectionUrl = link.href
                bookCollectionViewModel.factory.dataSource?.invalidate()
                bookCollectionViewModel.addSources()
            }

        bookCollectionViewModel.sortOptions.observe(this) {
            sortOptions.activeSortingOption = it.first
            sortOptions.availableSortingOptions = it.second
            // The sort button stays disabled until both the active option and the list of
            // available options are non-null.
            binding.sortButton.isEnabled = it.first != null && it.second != null
        }

        binding.sortButton.apply {
            setOnClickListener {
                sortOptions.show()
            }
        }

        val title = intent?.extras?.getString("title")
        if (!title.isNullOrEmpty()) {
            binding.toolbarTitleTv.text = title
        } else {
            // Without a title, the toolbar shows a plural book count; a null count is shown as
            // zero books, e.g. 0 selects the plural form for 0.
            bookCollectionViewModel.numberOfBooks.observe(this) { numberOfBooks ->
                val number = numberOfBooks ?: 0
                binding.toolbarTitleTv.text = resources.getQuantityString(R.plurals.general_number_of_books, number, number)
            }
        }

        binding.toolbar.apply {
            setNavigationOnClickListener {
                this@BookCollectionActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding so the destroyed view hierarchy is not held by the activity.
        _binding = null
    }

    /**
     * Returns the launched Job; it does nothing if there is no current paged list, its data source
     * is not a BookCollectionDataSource, or retryLoad is null.
     */
    private fun retryDataSource(): Job =
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val dataSource = bookCollectionViewModel.bookCollection.value?.dataSource as? BookCollectionDataSource
                dataSource?.retryLoad?.invoke()
            }
        }

    private val binding: ActivityBookCollectionBinding
        get() = _binding!!
}
