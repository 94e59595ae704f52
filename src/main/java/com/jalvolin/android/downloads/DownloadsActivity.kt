/*
 * Runs the downloaded-books screen: a storage header, a list of downloads with an edit mode for
 * selecting and deleting books, and a swipeable guide that replaces the list when it is empty. The
 * activity is the passive view of an MVP pair. Clicks, checks and menu actions go to the injected
 * presenter, and the presenter answers through the show/set methods. The observables
 * editModeEnabled and removeCheckedItemsCount are shared with the layout binding and the adapter.
 * The presenter is injected in onCreate, attached on each onResume and unsubscribed on each
 * onPause.
 */
package com.jalvolin.android.downloads

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.view.dialog.ConfirmDialog
import com.jalvolin.android.databinding.ActivityDownloadsBinding
import com.jalvolin.android.downloads.adapter.DownloadAdapter
import com.jalvolin.android.downloads.adapter.GuidePagerAdapter
import com.jalvolin.android.downloads.adapter.viewholders.DownloadItemViewHolder
import com.jalvolin.android.downloads.di.DaggerDownloadsComponent
import com.jalvolin.android.downloads.di.DownloadsModule
import com.jalvolin.android.downloads.model.HeaderInfo
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel
import com.jalvolin.common.util.DeviceUtils
import com.jalvolin.contextmenu.ContextMenuDialog
import com.google.android.material.appbar.AppBarLayout
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import java.util.HashMap
import javax.inject.Inject

class DownloadsActivity : JalvoLinActivity(),
    DownloadsContract.View,
    DownloadItemViewHolder.Listener {


    @Inject
    lateinit var presenter: DownloadsContract.Presenter
    /**
     * Shared with the adapter and bound into the layout, so one change reaches both; it is only
     * written through setEditModeEnabled.
     */
    val editModeEnabled = ObservableBoolean(false)
    val removeCheckedItemsCount = ObservableInt(0)
    /**
     * Built at field initialisation, before onCreate, with this activity as item listener, so row
     * checks and clicks come back through onItemChecked, onItemClicked and onItemLongClicked.
     */
    val adapter = DownloadAdapter(editModeEnabled, this)
    lateinit var binding: ActivityDownloadsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observables are handed to the binding before setContentView, so the first drawn
        // frame already reflects their values.
        binding = ActivityDownloadsBinding.inflate(layoutInflater)

        binding.checkedItemsCount = removeCheckedItemsCount
        // The lambda reads presenter only when clicked, so it can be set here even though
        // injection happens further down.
        binding.removeCheckedDownloadsButton.setOnClickListener {
            presenter.onRemoveCheckedItemsClicked()
        }

        // The guide pager sits inside guideHolder, which showDownloads makes visible only when
        // there are no downloads.
        val guideViewPager: ViewPager = binding.guideHolder.findViewById(R.id.guidePager)
        guideViewPager.adapter = GuidePagerAdapter(guideViewPager, supportFragmentManager)

        // The safe call skips wiring the dots when the indicator is not found in guideHolder.
        binding.guideHolder.findViewById<WormDotsIndicator>(R.id.worm_dots_indicator)?.apply {
            setViewPager(guideViewPager)
        }

        binding.editmodeEnabled = editModeEnabled
        setContentView(binding.root)

        if (DeviceUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Injection must finish before onResume calls presenter.attachView, or the lateinit
        // presenter would throw.
        DaggerDownloadsComponent.builder()
            .downloadsModule(DownloadsModule())
            .appComponent(jalvoLinApplication.appComponent())
            .build()
            .inject(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowCustomEnabled(true)
            val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            // A centred custom title view replaces the default toolbar title, which is turned off
            // just below.
            val v = layoutInflater.inflate(R.layout.action_bar_title, null) as TextView
            v.setText(R.string.general_downloaded_books)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
            setCustomView(v, params)
        }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The listener is never removed, so it runs on every layout pass. By then the
        // CoordinatorLayout has given the app bar its behavior, so the cast works. The drag
        // callback always returns true, letting the user drag the app bar directly.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val params = findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams
                (params.behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout) = true
                })
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The Edit action exists only while the adapter has rows. showDownloads and
        // setEditModeEnabled call invalidateOptionsMenu so this runs again and the label switches
        // between Edit and Cancel.
        val isEnabled = adapter.itemCount > 0
        menuInflater.inflate(R.menu.activity_mybooks_menu, menu)
        val editAction = menu.findItem(R.id.action_edit)
        editAction.isVisible = isEnabled
        (editAction.actionView as TextView).apply {
            visibility = if (isEnabled) View.VISIBLE else View.GONE
            text = getString(if (editModeEnabled.get()) R.string.general_cancel else R.string.general_edit)
            // A custom action view does not trigger menu selection on its own, so its click is
            // routed to onOptionsItemSelected by hand.
            setOnClickListener {
                onOptionsItemSelected(editAction)
            }
        }
        return true
    }

    override fun onItemChecked(isbn: String, checked: Boolean) {
        presenter.onItemChecked(isbn, checked)
    }

    override fun onItemClicked(book: BookModel) {
        presenter.onItemClicked(book)
    }

    override fun onItemLongClicked(book: BookModel) {
        presenter.onItemLongClicked(book)
    }

    /**
     * Home closes the screen and the edit action asks the presenter to toggle. Both return true as
     * handled; other ids fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_edit -> {
                presenter.onEditModeToggled()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Paired with attachView in onResume, so the presenter is detached whenever the screen is
        // not in the foreground.
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun openBookDetails(book: BookModel) {
        mNavigation.showBookDetails(book.id)
    }

    override fun openContextMenu(book: BookModel) {
        ContextMenuDialog.showDialog(
            this,
            DatabaseClient.toContextMenuBookModel(book)
        )
    }

    /**
     * The count is stored first, and then the plural label is built from it. For example, 1 picks
     * the singular form of download_number_of_files and 3 the plural form, each with the number
     * filled in.
     */
    override fun setCheckedItemsCount(count: Int) {
        with(removeCheckedItemsCount) {
            if (count != get()) {
                set(count)
            }
        }

        resources.getQuantityString(
            R.plurals.download_number_of_files,
            removeCheckedItemsCount.get(),
            removeCheckedItemsCount.get()
        ).let {
            binding.checkedItemsPlural = it
        }
    }

    override fun setEditModeEnabled(editModeEnabled: Boolean) {
        with(this.editModeEnabled) {
            if (editModeEnabled != get()) {
                set(editModeEnabled)
            }
        }
        // Rebuilds the menu so the action label follows the new mode.
        invalidateOptionsMenu()
    }

    override fun showConfirmDeleteDialog(all: Boolean, single: Boolean) {
        // No dialog is shown while the activity is not running.
        if (!isRunning) return
        ConfirmDialog().apply {
            val message = this@DownloadsActivity.resources.getString(
                when {
                    // all takes precedence over single; when both are false, the message for the
                    // current selection is used.
                    all -> R.string.alert_download_confirm_delete_all_message
                    single -> R.string.alert_download_confirm_remove_downloaded_book_message
                    else -> R.string.alert_download_confirm_delete_selected_message
                }
            )
            Bundle().apply {
                putString("errorMessage", message)
                putBoolean("cancelable", true)
                arguments = this
            }
            listener = object : ConfirmDialog.ConfirmDialogListener {
                override fun onOkClicked(dialog: DialogInterface?) {
                    presenter.removeCheckedItems()
                }

                // Cancelling also clears the selection, so a dismissed dialog leaves nothing
                // checked.
                override fun onDialogCanceled(dialog: DialogInterface?) {
                    presenter.clearCheckedItems()
                }
            }
        }.show(supportFragmentManager.beginTransaction(), "ConfirmDialog")
    }

    override fun showDownloads(
        downloads: List<DownloadItemViewModel>,
        checkedBooks: HashMap<String, ObservableBoolean>
    ) {
        // The first data is shown with a full refresh. Later updates are diffed against the
        // previous list and checked map, so a deletion from 3 rows to 2 dispatches a single
        // removal.
        if (adapter.downloadItems.isEmpty()) {
            adapter.downloadItems = downloads
            adapter.checkedItems = checkedBooks
            adapter.notifyDataSetChanged()
        } else {
            val callback = DownloadAdapter.DiffCallback(
                adapter.downloadItems,
                downloads,
                adapter.checkedItems,
                checkedBooks
            )
            // The diff is computed before the adapter fields are replaced, because the callback
            // compares the old lists. The updates are dispatched afterwards, so rebound rows read
            // the new data.
            val diffResult = DiffUtil.calculateDiff(callback)
            adapter.downloadItems = downloads
            adapter.checkedItems = checkedBooks
            diffResult.dispatchUpdatesTo(adapter)
        }
        if (downloads.isEmpty()) {
            // With no downloads, the app bar is fully expanded and the guide takes the list's
            // place.
            findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true, true)
            binding.guideHolder.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.guideHolder.visibility = View.GONE
        }

        invalidateOptionsMenu()
        // Loading overlays are hidden after every delivery, the first one included.
        binding.loadingBackground.visibility = View.GONE
        binding.loading.visibility = View.GONE
    }

    override fun showError() {
        Toast.makeText(this, R.string.error_general_message_short, Toast.LENGTH_LONG).show()
    }

    /**
     * Fills the storage header. The app's share is shown as the bar's secondary progress, and
     * primary progress is forced to 0.
     */
    override fun showStorageInfo(info: HeaderInfo) {
        this.findViewById<View>(R.id.headerCl).apply {
            findViewById<TextView>(R.id.jalvolinSizeTv).apply {
                text = info.jalvolinStorageString
            }
            findViewById<TextView>(R.id.freeSizeTv).apply {
                text = info.freeStorageString
            }
            findViewById<ProgressBar>(R.id.storageProgress).apply {
                secondaryProgress = info.jalvolinStoragePercent
            }
            findViewById<ProgressBar>(R.id.storageProgress).apply {
                progress = 0 // primary progress is never used
            }
        }
    }
}
