package com.jalvolin.android.booklist

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import booklist.ActionEffectBlock
import app.booklist4.BaseActivityMembers
import app.booklist4.BookListClickListener
import app.booklist4.BookListConfig
import app.dynamiccontent2.BookListContent
import app.booklist4.BookListDelaySuspend
import app.booklist4.BookListReadBooksSuspend
import app.booklist4.BookListResultListener
import booklist.BookListViewModel
import com.jalvolin.android.R
import contextmenu.IxdaRixViewModel
import app.ui.binding3.ComposeItemBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.main.ActivityViewModelSupplier
import navigation.Navigator
import support.AppUtils

class BookListActivity : BaseActivityMembers(0) {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    internal lateinit var tracker: BookListCallbacks

    /**
     * The producers follow ViewModelLazy's order of store, factory, extras. The view model is
     * created on first access.
     */
    private val bookListViewModel: BookListViewModel by ViewModelLazy(
        BookListViewModel::class,
        ActivityViewModelSupplier(this, 25),
        ActivityViewModelSupplier(this, 24),
        ActivityViewModelSupplier(this, 26)
    )
    private val aggregationViewModel: IxdaRixViewModel by ViewModelLazy(
        IxdaRixViewModel::class,
        ActivityViewModelSupplier(this, 28),
        ActivityViewModelSupplier(this, 27),
        ActivityViewModelSupplier(this, 29)
    )
    /**
     * Nullable so that onDestroy can drop the reference to the inflated views.
     */
    private var binding: ComposeItemBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Composable
    fun ComposeContent(state: State<*>, toolbarHintClick: () -> Unit) {
        val value = state.value
        // Keyed on the callback, so a new block is built only when toolbarHintClick changes, not
        // on every recomposition.
        val block = remember(toolbarHintClick) { ActionEffectBlock(toolbarHintClick, null) }
        // The effect restarts, cancelling the previous run, whenever the state value or the block
        // changes.
        LaunchedEffect(value, block)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_list)
        // Missing extras fail with the same message as a missing config, since the config cannot
        // be read without them.
        val extras = requireNotNull(intent.extras) {
            "Missing required parcelable for key: bookListConfig"
        }
        // API 33+ uses the typed getParcelable. Older versions use the untyped call with a safe
        // cast, so a value of another type becomes null and fails the check.
        val bookListConfig = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) extras.getParcelable(
                "bookListConfig",
                BookListConfig::class.java,
            ) else extras.getParcelable("bookListConfig")
                as? BookListConfig
        ) {
            "Missing required parcelable for key: bookListConfig"
        }

        with(bookListConfig) {
            // Collection types 4 and 5 load their page in a coroutine; all others open the URL directly.
            when (collectionType.ordinal) {
                4 -> bookListViewModel.viewModelScope.launch(
                    block = BookListDelaySuspend(bookListViewModel, bookCollectionUrl, null)
                )
                5 -> bookListViewModel.viewModelScope.launch(
                    block = BookListReadBooksSuspend(bookListViewModel, bookCollectionUrl, null)
                )
                else -> bookListViewModel.openUrl(bookCollectionUrl)
            }
        }

        // binding was assigned at the start of onCreate, so the assertion holds here.
        binding!!.compose.setContent(
            composableLambdaInstance(
                1386294360,
                true,
                BookListContent(this, bookListConfig, 1)
            )
        )

        AppUtils.observeLiveData(
            liveData = aggregationViewModel.recommendationState,
            lifecycleOwner = this,
            observer = BookListClickListener(this, 0)
        )
        AppUtils.observeLiveData(
            liveData = aggregationViewModel.contextMenuInfo,
            lifecycleOwner = this,
            observer = BookListClickListener(this, 1)
        )

        // Each key gets its own listener. Results are delivered only while this activity is at
        // least started.
        supportFragmentManager.setFragmentResultListener(
            "fragment_listener_key",
            this,
            BookListResultListener(this, 0)
        )
        supportFragmentManager.setFragmentResultListener(
            "aggregation_fragment_listener_key",
            this,
            BookListResultListener(this, 1)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the binding so the destroyed views are not kept reachable.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume. If the extras or the config are absent, tracking falls back
        // to ListBookCollection.
        tracker.onItemClick(
            intent.extras?.getParcelable<BookListConfig>("bookListConfig")?.bookCollectionType
                ?: BookListType.ListBookCollection
        )
    }
}
