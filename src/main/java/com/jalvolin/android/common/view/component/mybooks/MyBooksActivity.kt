/*
 * Shows the user's book list as a RecyclerView screen and hands every user action to an injected
 * presenter, which answers through the View callbacks declared here. Data flows in one direction:
 * the presenter pushes book lists, per-book checked states and a stream of "being removed" flags,
 * and the inner adapter and view holders bind them to rows. Edit mode, the checked count and the
 * loading flag live in observable fields shared with the data-binding layouts, so setting them
 * here updates the views directly. The presenter is subscribed in onResume and unsubscribed in
 * onPause, and row subscriptions are disposed in onDestroy.
 */
package com.jalvolin.android.common.view.component.mybooks

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.SearchQuery.Filter
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.comparator.BookComparator
import com.jalvolin.android.common.comparator.BookComparatorUtils
import com.jalvolin.android.common.view.component.mybooks.di.DaggerMyBooksComponent
import com.jalvolin.android.common.view.component.mybooks.di.MyBooksModule
import com.jalvolin.android.common.view.dialog.ConfirmDialog
import com.jalvolin.android.databinding.ActivityMybooksBinding
import com.jalvolin.android.databinding.ItemBookRowBinding
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.paginatedlist.BookListAdapter
import com.jalvolin.android.paginatedlist.SortFilterFragment
import com.jalvolin.common.util.DeviceUtils
import com.jalvolin.common.util.SharedPreferencesStorage
import com.jalvolin.contextmenu.ContextMenuDialog

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

/**
 * Serves as the presenter's View and as the listener for the sort fragment's comparator and filter
 * choices.
 */
class MyBooksActivity : JalvoLinActivity(),
        MyBooksContract.View,
        SortFilterFragment.Listener {

    private lateinit var mActionBarTitleTextView: TextView
    private var mAdapter: MyBooksAdapter? = null
    /**
     * Shared by reference with every row binding, so flipping it switches all rows between normal
     * and edit mode at once.
     */
    private var editModeEnabled = ObservableBoolean(false)
    @Inject
    lateinit var presenter: MyBooksContract.Presenter
    private var removeCheckedItemsCount = ObservableInt(0)
    /**
     * Set by the presenter through setRemovingObservable; every bound row derives its own removing
     * flag from this map of book id to flag.
     */
    private var removingObservable: Observable<Map<Int, Boolean>>? = null
    private lateinit var binding: ActivityMybooksBinding
    private var isLoading = ObservableBoolean(false)
    @Inject
    lateinit var downloadService: DownloadService


    /**
     * Builds the screen in this order: orientation, injection, bindings, action bar, list,
     * presenter setup, then the sort fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On phones the screen is locked to portrait; other devices keep their default
        // orientation.
        if (DeviceUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Injection has to happen before any use of presenter or downloadService below.
        DaggerMyBooksComponent.builder()
                .myBooksModule(MyBooksModule(this))
                .appComponent(jalvoLinApplication.appComponent())
                .build()
                .inject(this)

        binding = ActivityMybooksBinding.inflate(layoutInflater)
        // The layout binding receives the same observable instances that the View callbacks later
        // mutate, so count and loading changes reach the layout without rebinding.
        binding.checkedItemsCount = removeCheckedItemsCount
        binding.isLoading = isLoading
        binding.removeCheckedBooksButton.setOnClickListener { presenter.removeCheckedBooksClicked() }

        setContentView(binding.root)

        setShowOfflineBanner(true)

        val supportActionBar = supportActionBar

        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true)
            val layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            // A custom centered TextView takes the place of the built-in title, which is hidden on
            // the next line.
            mActionBarTitleTextView = layoutInflater.inflate(R.layout.action_bar_title, null) as TextView
            mActionBarTitleTextView.setText(R.string.general_my_books)
            supportActionBar.setDisplayShowTitleEnabled(false)

            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
            supportActionBar.setElevation(0f)
            supportActionBar.setCustomView(mActionBarTitleTextView, layoutParams)
        }

        val listener = object : MyBooksItemListener {

        }

        mAdapter = MyBooksAdapter(listener)

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.manageMyBooksRecyclerView.adapter = mAdapter
        binding.manageMyBooksRecyclerView.layoutManager = mLayoutManager

        // The initial filter accepts every book; onFilter replaces it later with the chosen
        // filter's predicate.
        presenter.setFiltering {
            true
        }

        presenter.setSorting(BookComparatorUtils.getActiveMyBooksComparator(this))

        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment is added only when none is found under this tag, so a fragment restored
        // after recreation is not added a second time.
        if (supportFragmentManager.findFragmentByTag("SortFilterFragment") == null) {
            val currentComparatorId = BookComparatorUtils.getActiveMyBooksComparator(this).id
            val fragment = SortFilterFragment()
            val args = Bundle()
            // Ids of the comparators offered in the sort menu
            val comparatorIds = intArrayOf(16, 3, 14)
            args.putIntArray("comparatorIds", comparatorIds)
            args.putIntArray("comparatorNames", null)
            // Preselects the comparator that is currently active so the menu matches the sorting
            // just passed to the presenter.
            args.putInt("selectedComparatorId", currentComparatorId)
            args.putString("trackingString", "0")
            args.putString("trackingSource", "MyBooks")
            args.putBoolean("showFilter", false)
            args.putBoolean("disregardDefaultFilters", false)
            fragment.arguments = args
            fragmentTransaction.add(R.id.sort_filter_container, fragment, "SortFilterFragment")
        }
        // The transaction is committed whether or not anything was added to it.
        fragmentTransaction.commit()
    }

    /**
     * Relabels the edit item each time the menu is rebuilt; setEditMode calls
     * invalidateOptionsMenu so the label follows the current mode.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_mybooks_menu, menu)
        val editMenuItem = menu.findItem(R.id.action_edit)
        val actionView = editMenuItem.actionView as TextView
        actionView.text = getString(if (editModeEnabled.get())
            R.string.general_cancel
        else
            R.string.general_edit)

        // The item uses a custom action view, so its clicks are sent on to onOptionsItemSelected
        // by hand.
        actionView.setOnClickListener { onOptionsItemSelected(editMenuItem) }

        return true
    }

    /**
     * Home closes the screen and the edit item toggles edit mode through the presenter; other
     * items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_edit -> {
                presenter.editModeToggled()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        presenter.unsubscribe()
    }

    override fun onDestroy() {
        mAdapter?.disposeHolderSubscriptions()
        super.onDestroy()
    }

    /**
     * Subscribes first and then requests data, so the presenter is listening again before the load
     * starts.
     */
    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        presenter.loadData()
    }

    interface MyBooksItemListener {

    }

    override fun setTotalBooksLength(totalBooksLength: Int) {
        mActionBarTitleTextView.text = getString(R.string.general_my_books)
    }

    override fun showLoading() {
        isLoading.set(true)
    }

    override fun hideLoading() {
        isLoading.set(false)
    }

    /**
     * Adapter that stores a checked-state observable per book alongside the book list it inherits.
     */
    inner class MyBooksAdapter(val listener: MyBooksItemListener)
        : BookListAdapter<MyBooksViewHolder>() {
        /**
         * Expected to be set by setCheckedItems or setCheckedItemsAndShowData before any row is
         * bound, because onBindViewHolder dereferences it.
         */
        var checkedItems: Map<BookModel, ObservableBoolean>? = null
        /**
         * Keeps every holder ever created so onDestroy can dispose their subscriptions, including
         * holders that are not on screen.
         */
        private val createdHolders = mutableListOf<MyBooksViewHolder>()

        fun disposeHolderSubscriptions() {
            createdHolders.forEach { it.subscriptions.dispose() }
            createdHolders.clear()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyBooksViewHolder {
            val binding = ItemBookRowBinding.inflate(LayoutInflater.from(viewGroup.context),
                    viewGroup, false)
            return MyBooksViewHolder(binding, listener).also { createdHolders.add(it) }
        }

        /**
         * Adds a false observable for any book that has no entry yet, so each bound row gets a
         * toggle object; the cast assumes the map is mutable, as the HashMaps created in this
         * class are.
         */
        override fun onBindViewHolder(holder: MyBooksViewHolder, i: Int) {
            super.onBindViewHolder(holder, i)

            val editMode = editModeEnabled
            holder.itemBinding.editModeEnabled = editMode

            val model = bookModels[i]

            if (!checkedItems!!.containsKey(model)) {
                (checkedItems as MutableMap<BookModel, ObservableBoolean>)[model] = ObservableBoolean(false)
            }
            val toggleObservable = checkedItems!![model]
            holder.itemBinding.toggleCheckedObservable = toggleObservable
        }

        /**
         * Diff callback that also treats a change in checked state as a content change, so
         * DiffUtil rebinds only the rows whose check changed.
         */
        inner class CheckableBooklistDiff(
                private val oldBooks: List<BookModel>,
                private val newBooks: List<BookModel>,
                private var oldCheckedItems: Map<BookModel, ObservableBoolean>?,
                private var newCheckedItems: Map<BookModel, ObservableBoolean>?)
            : BookListDiff(oldBooks, newBooks) {

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldCheckedObservable = oldCheckedItems!![oldBooks[oldItemPosition]]
                val newCheckedObservable = newCheckedItems!![newBooks[newItemPosition]]

                // Both missing counts as equal, and only one missing yields false; when both are
                // present, the two boolean values are compared rather than the observable objects.
                val sameCheck = if (oldCheckedObservable == null && newCheckedObservable == null) {
                    true
                } else if (oldCheckedObservable == null || newCheckedObservable == null) {
                    if (oldCheckedObservable == null) oldCheckedObservable == newCheckedObservable else oldCheckedObservable.equals(newCheckedObservable)
                } else {
                    oldCheckedObservable.get() == newCheckedObservable.get()
                }

                return super.areContentsTheSame(oldItemPosition, newItemPosition) && sameCheck
            }
        }
    }

    /**
     * Row holder that sends clicks to the presenter and keeps per-row Rx subscriptions for
     * download and removal state.
     */
    inner class MyBooksViewHolder internal constructor(val itemBinding: ItemBookRowBinding,
                                                       listener: MyBooksItemListener)
        : BookListAdapter.BaseBookListViewHolder(itemBinding.root) {
        var subscriptions = CompositeDisposable()

        init {
            // Outside edit mode a tap opens the book; in edit mode it toggles the remove checkbox
            // and reports the new state.
            itemBinding.root.setOnClickListener {
                if (!itemBinding.editModeEnabled.get()) {
                    presenter.bookClicked(itemBinding.book)
                } else {
                    itemBinding.removeCheckBox.toggle()
                    val isChecked = itemBinding.removeCheckBox.isChecked
                    presenter.bookEditToggled(itemBinding.book, isChecked)
                }
            }

            // Returning true consumes the long press in both modes; in edit mode it does nothing
            // else.
            itemBinding.root.setOnLongClickListener {
                if (!itemBinding.editModeEnabled.get()) {
                    presenter.bookLongPressed(itemBinding.book)
                }
                true
            }

            itemBinding.removeCheckBox.setOnCheckedChangeListener { compoundButton, b ->
                presenter.bookEditToggled(itemBinding.book, b)
            }
        }


        /**
         * Rebinding replaces the row's observables with fresh false values and clears earlier
         * subscriptions so that events for a previously bound book cannot reach this row.
         */
        override fun onBind(model: BookModel) {
            itemBinding.book = model
            itemBinding.notifyPropertyChanged(3)

            itemBinding.showBookAsRead = false
            itemBinding.showProgress = model != null && DatabaseClient.shouldDisplayUserProgress(model)
            itemBinding.bookDownloaded = ObservableBoolean(false)
            itemBinding.removing = ObservableBoolean(false)
            if (subscriptions != null && subscriptions!!.size() > 0) {
                subscriptions!!.clear()
            }

            // A book with both an e-book and an audiobook is shown as downloaded only when all
            // types are; any other book needs just one download. startWith(false) shows it as not
            // downloaded until the service emits.
            val anyBookDownloaded: Observable<Boolean> = if (model.hasEBook() && model.hasAudioBook()) {
                downloadService.getAllBookTypesDownloaded(model).startWith(false)
            } else {
                downloadService.getAnyBookDownloaded(model).startWith(false)
            }

            subscriptions!!.add(anyBookDownloaded.subscribe({ isDownloaded ->
                itemBinding.bookDownloaded.set(isDownloaded)
                itemBinding.notifyPropertyChanged(5)
            }, { t ->
                Timber.e(t, "ItemBinding Subscription", *arrayOfNulls(0))
            }))

            // Requires removingObservable to be set before binding; a book missing from the map
            // counts as not removing, e.g. a map of {7: true} yields false for book id 8.
            val mapObservable = removingObservable!!.map { map ->
                if (map.containsKey(model.id)) {
                    map[model.id]!!
                } else {
                    false
                }
            }.distinctUntilChanged()
            subscriptions!!.add(mapObservable.subscribe(Consumer { isRemoving -> itemBinding.removing.set(isRemoving) }) { throwable -> Timber.e(throwable, "ItemBinding Subscription", *arrayOfNulls(0)) })
        }

        /**
         * Clears, but does not dispose, the subscriptions, so the holder can subscribe again on
         * its next bind.
         */
        override fun onRecycled() {
            subscriptions!!.clear()
        }
    }

    /**
     * A book update elsewhere reloads the whole list through the presenter.
     */
    override fun onBookUpdatedEvent(bookUpdatedEventData: Bundle?) {
        super.onBookUpdatedEvent(bookUpdatedEventData)
        presenter.loadData()
    }

    override fun onDownloadedBookDeletedEvent(bookDeletedData: Bundle?) {
        super.onDownloadedBookDeletedEvent(bookDeletedData)
        //reload data when book is deleted
        presenter.loadData()
    }

    override fun scrollToTop() {
        if (binding != null) {
            binding.manageMyBooksRecyclerView.scrollToPosition(0)
        }
    }

    override fun openContextMenu(book: BookModel) {
        val contextMenuBook = DatabaseClient.toContextMenuBookModel(book)
        ContextMenuDialog.showDialog(this, contextMenuBook)
    }

    override fun openBookDetails(book: BookModel) {
        mNavigation.showBookDetails(book.id)
    }

    /**
     * Stores the chosen comparator's id through the storage helper, then re-sorts through the
     * presenter.
     */
    override fun onComparatorSelected(comparator: BookComparator) {
        SharedPreferencesStorage.saveWishListFilter(this, comparator.id)
        presenter.setSorting(comparator)
    }

    override fun onFilter(filter: Filter) {
        presenter.setFiltering {
            filter.predicate(it)
        }
    }

    /**
     * Always invalidates the menu so the edit item's label is rebuilt, even when the mode is
     * already the requested one.
     */
    override fun setEditMode(entering: Boolean) {
        if (entering != editModeEnabled.get()) {
            editModeEnabled.set(entering)
        }
        invalidateOptionsMenu()
    }

    /**
     * Does nothing when the count is unchanged; otherwise the count serves as both the plural
     * quantity and the format argument, so 1 picks the singular form and 3 the plural.
     */
    override fun setRemoveCheckedItemsCount(checkCount: Int) {
        if (removeCheckedItemsCount.get() != checkCount) {
            if (checkCount != removeCheckedItemsCount.get()) {
                removeCheckedItemsCount.set(checkCount)
            }
            binding.setCheckedItemsPlural(resources.getQuantityString(
                    R.plurals.general_number_of_books,
                    removeCheckedItemsCount.get(),
                    removeCheckedItemsCount.get()))
        }
    }

    /**
     * The diff is computed from the adapter's old list and check map before both are swapped; the
     * adapter holds the new data by the time dispatchUpdatesTo notifies it. E.g. old [A, B] with B
     * checked and new [A, B] with B unchecked gives one change, at B, provided the base diff finds
     * the books themselves unchanged.
     */
    override fun setCheckedItemsAndShowData(checkableItems: Map<BookModel, ObservableBoolean>?, bookList: List<BookModel>?) {
        mAdapter?.let {adapter ->
            if (adapter.checkedItems == null) adapter.checkedItems = HashMap()
            // Null lists and maps are replaced by empty ones so the diff callback always has
            // collections to index.
            val oldBookList = if (adapter.bookModels != null) adapter.bookModels else listOf()
            val newBookList = bookList ?: listOf()
            val oldCheckedItems = adapter.checkedItems
            val newCheckedItems = checkableItems ?: hashMapOf()
            // The true flag asks DiffUtil to detect moved items, so a re-sort appears as moves
            // rather than removals and inserts.
            val diffUtilRes = DiffUtil.calculateDiff(adapter.CheckableBooklistDiff(oldBookList, newBookList,
                    oldCheckedItems, newCheckedItems), true)

            adapter.checkedItems = newCheckedItems
            adapter.bookModels = newBookList

            diffUtilRes.dispatchUpdatesTo(adapter)
        }
    }

    /**
     * Keeps the book list as it is and diffs only the check states, so rows are changed but never
     * moved, inserted or removed.
     */
    override fun setCheckedItems(checkableItems: Map<BookModel, ObservableBoolean>?) {
        mAdapter?.let {adapter ->
            if (adapter.checkedItems == null) adapter.checkedItems = HashMap()
            val oldBookList = adapter.bookModels
            val newBookList = oldBookList
            val oldCheckedItems = adapter.checkedItems
            val newCheckedItems = checkableItems ?: hashMapOf()
            val diffUtilRes = DiffUtil.calculateDiff(adapter.CheckableBooklistDiff(oldBookList, newBookList,
                    oldCheckedItems, newCheckedItems), true)

            adapter.checkedItems = newCheckedItems

            diffUtilRes.dispatchUpdatesTo(adapter)
        }
    }

    /**
     * Only stores the stream; rows subscribe to it in onBind, so it has to arrive before rows are
     * bound.
     */
    override fun setRemovingObservable(removingObservable: Observable<Map<Int, Boolean>>) {
        this.removingObservable = removingObservable
    }

    /**
     * More than one checked book selects the multi-book text; a count of 0 or 1 uses the
     * single-book message.
     */
    override fun showConfirmRemoveMultipleBooksDialog() {
        val messageId: Int = if (removeCheckedItemsCount.get() > 1) {
            R.string.alert_mybooks_remove_multiple_books_title
        } else {
            R.string.alert_download_remove_message
        }

        // Cancelling does nothing; only OK tells the presenter to remove the checked books.
        presentConfirmDialog("", getString(messageId), true, object : ConfirmDialog.ConfirmDialogListener {
            override fun onDialogCanceled(di: DialogInterface) {}

            override fun onOkClicked(di: DialogInterface) {
                presenter.removeMultipleBooksConfirmed()
            }
        })
    }

    override fun showError() {
        //NO-OP
    }
}
