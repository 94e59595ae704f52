/*
 * Shows a book's context menu as a bottom sheet with Compose content and records that it was
 * opened. The book, its menu config and its badge tracking data come from the fragment's arguments
 * through three getters, and each getter throws if its entry is missing. Content hands the book
 * and config to ContextMenuScreen together with callbacks for dismissing, snackbars and tracking.
 * Once the view exists, onViewCreated starts the dialog event job, hides the status bar in
 * fullscreen mode and sends one "open_book_context_menu" event through the injected tracker.
 */
package com.jalvolin.contextmenu

import app.analytics.BookListCallbacks
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.support.AppUtils
import app.ixdarix.CollectDialogEventsJob
import app.ixdarix.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import contextmenuscreen.ContextMenuScreen
import contributor.ContributorViewModel
import javax.inject.Inject
import contextmenu.ContextMenuConfig
import app.playback.bookflow.TrackingEvents
import app.ui.common.UiHelpers

class ContextMenuBottomSheetFragment :
    Hilt_ContextMenuBottomSheetFragment() {
    private val contextMenuViewModel: ContextMenuViewModel by viewModels()
    private val secondaryViewModel: ContributorViewModel by activityViewModels()

    @Inject
    lateinit var tracker: BookListCallbacks

    @Composable
    override fun Content() {
        ContextMenuScreen(
            contextMenuViewModel,
            this.getBook(),
            this.getConfig(),
            { dismiss() },
            ::displaySnackbar,
            ::handleTrackingEvent,
        )
    }

    /**
     * Because collectAsState recomposes on each emission, the sheet becomes dismissible as soon as
     * the state flow holds true, and it stays dismissible whenever isNightMode returns true.
     */
    @Composable
    override fun isDismissible(): Boolean =
        contextMenuViewModel.stateFlow.collectAsState().value || UiHelpers.isNightMode()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.launchInLifecycleScope(this, CollectDialogEventsJob(this, null))
        // Hide the status bar while the menu is shown full screen
        if (this.getConfig().isFullscreen) {
            // From API 30 the status bar is hidden through the window insets controller, while
            // older releases set the legacy systemUiVisibility flags instead.
            if (Build.VERSION.SDK_INT >= 30) {
                dialog?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                dialog?.window?.decorView?.systemUiVisibility = 4
            }
        }

        // The getters parse the arguments Bundle again on every call, so getConfig runs three
        // times here and yields equal configs.
        val bookId = this.getBook().id
        val trackingConfig = this.getConfig()
        val tagConfig = this.getConfig()
        val primaryBadgeId = this.getBadgeTrackingData().primaryBadgeId
        val secondaryBadgeId = this.getBadgeTrackingData().secondaryBadgeId
        // LinkedHashMap keeps insertion order, so book_id always comes first; for example, a book
        // with only a primary badge gives {book_id, primary_badge_id}.
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = bookId
        val listTrackingId = trackingConfig.listTrackingId
        // A null id is left out of the map rather than stored, since the map's values are non-null
        // Any.
        if (listTrackingId != null) {
            properties["list_tracking_id"] = listTrackingId
        }

        val listTagId = tagConfig.listTagId
        if (listTagId != null) {
            properties["list_tag_id"] = listTagId
        }

        if (primaryBadgeId != null) {
            properties["primary_badge_id"] = primaryBadgeId
        }

        if (secondaryBadgeId != null) {
            properties["secondary_badge_id"] = secondaryBadgeId
        }

        val event = TrackingEvents.build(3, properties, "schema_version", "open_book_context_menu", properties)
        // This runs on every view creation, so a recreated fragment sends the event again.
        this.tracker.onSort(event)
    }

    /**
     * On older APIs the cast with as? turns a wrong type into null, so both a missing entry and a
     * mistyped one end in the IllegalArgumentException.
     */
    fun getBadgeTrackingData(): BadgeTrackingData {
        val bundle = this.requireArguments()
        // The typed getParcelable overload only exists from API 33
        val badgeTrackingData =
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("arg_badges_tracking_data", BadgeTrackingData::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_badges_tracking_data") as? BadgeTrackingData
            }

        if (badgeTrackingData != null) {
            return badgeTrackingData
        } else {
            throw IllegalArgumentException("Missing required parcelable for key: arg_badges_tracking_data")
        }
    }

    /**
     * The book is read and checked the same way as the badge data, using the key arg_book.
     */
    fun getBook(): Book {
        val bundle = this.requireArguments()
        val book =
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("arg_book", Book::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_book") as? Book
            }

        if (book != null) {
            return book
        } else {
            throw IllegalArgumentException("Missing required parcelable for key: arg_book")
        }
    }

    /**
     * The config is read and checked the same way, using the key arg_config.
     */
    fun getConfig(): ContextMenuConfig {
        val bundle = this.requireArguments()
        val config =
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("arg_config", ContextMenuConfig::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_config") as? ContextMenuConfig
            }

        if (config != null) {
            return config
        } else {
            throw IllegalArgumentException("Missing required parcelable for key: arg_config")
        }
    }
}
