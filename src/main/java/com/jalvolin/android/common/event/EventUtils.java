/*
 * Builds the intents the app broadcasts for book, download, wish, network, subscription and
 * user-data events, and holds one shared intent filter that lists the action strings. Senders call
 * the static factory methods, so each event carries a fixed set of extras under the key constants
 * declared here. Receivers register with defaultIntentFilter and read the extras back with the
 * same keys. The filter is filled once, in a static block that runs when the class loads, before
 * any factory method or field can be used.
 */
package com.jalvolin.android.common.event;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.EditionFormat;

/**
 * This utility class implements methods that retrieve intents for certain events. This should be
 * preferred instead of creating intents with custom parameters in activities. This ensures that,
 * for a certain event, all data needed are sent in an intent.
 */
public class EventUtils {

    /**
     * This default intent filter matches all the default events.
     */
    public static final IntentFilter defaultIntentFilter = new IntentFilter();

    /**
     * Event constants. Use these constants to retrieve the correct extra when receiving an intent for an event.
     */
    // String
    public static final String ANFANGO_EVENT_BOOK_ISBN = "anfango_event_book_isbn";

    /**
     * Extra key for an integer book id. Navigation passes it to the book details screen, while the
     * factory methods here identify books by ISBN or by the parcelable model instead.
     */
    public static final String ANFANGO_EVENT_BOOK_ID = "anfango_event_book_id";
    //ACTION_DOWNLOAD event
    public static final String ANFANGO_EVENT_DOWNLOAD_BOOK = "com.jalvolin.events.download";
    /**
     * Integer extra set by both download factory methods; callers supply its values and nothing
     * here interprets them.
     */
    public static final String ANFANGO_EVENT_DOWNLOAD_TYPE = "anfango_event_download_type";
    //ACTION_WISH=TOGGLE_WISH event
    public static final String ANFANGO_EVENT_WISH_BOOK = "com.jalvolin.events.toggle_wish";
    public static final String ANFANGO_EVENT_WISH_REMOVED = "com.jalvolin.events.wish_removed";
    public static final String ANFANGO_EVENT_WISH_ADDED = "com.jalvolin.events.wish_added";

    //ACTION_NETWORK_STATE_CHANGED event
    public static final String ANFANGO_EVENT_NETWORK_STATE_CHANGED = "com.jalvolin.events.network_state_change";
    /**
     * Both network extras are integers supplied by the caller of getIntentForNetworkEvent and are
     * passed through unchanged.
     */
    public static final String ANFANGO_EVENT_NETWORK_CHANGE_TYPE = "anfango_event_network_change_type";
    public static final String ANFANGO_EVENT_NETWORK_TYPE = "anfango_event_network_type";

    // Events
    public static final String ACTION_DOWNLOAD = EventUtils.ANFANGO_EVENT_DOWNLOAD_BOOK;

    public static final String ACTION_BOOK_STARTED = "com.jalvolin.events.started_book";

    public static final String ACTION_BOOK_FINISHED = "com.jalvolin.events.finished_book";

    public static final String ACTION_BOOK_DELETED = "com.jalvolin.events.removed_book";

    public static final String ACTION_CLEAR_USER_DATA = "com.jalvolin.events.clearUserData";
    // ACTION_WISH = toggleWish
    public static final String ACTION_WISH = EventUtils.ANFANGO_EVENT_WISH_BOOK;
    public static final String ACTION_FREE_TRIAL_ACTIVATED = "com.jalvolin.events.activate_subscription";
    public static final String ACTION_LISTENING_CAPACITY = "com.jalvolin.events.listening_cap_reached";
    public static final String ACTION_BOOK_GRADING = "com.jalvolin.events.graded_book";

    public static final String ANFANGO_EVENT_REMOVE_BOOK_RESULT = "anfango_event_remove_book_result";

    // Removing a downloaded book file without removing the actual book
    public static final String EVENT_DOWNLOAD_DELETE_BOOK_FILE = "com.jalvolin.events.remove_downloaded_bookfile";
    /**
     * Key for the parcelable BookModel extra. The string is the same as the argument key the
     * finish and rate fragments use for their book.
     */
    public static final String EVENT_BOOK_DOWNLOAD_DATA = "mBookModel";
    public static final String EVENT_BOOK_DOWNLOAD_FORMAT = "bookFormat";
    public static final String EVENT_PROGRESSED_BOOK = "com.jalvolin.events.book_progress";
    /**
     * Holds the value of model.getProgressPercentage() in the progress event.
     */
    public static final String EVENT_BOOK_PROGRESS_PERCENTAGE = "currentProgress";
    /**
     * This string differs from ACTION_BOOK_FINISHED. Both are registered in the default filter, so
     * receivers get them as two distinct actions.
     */
    public static final String EVENT_BOOK_FINISHED = "com.jalvolin.events.finish_book";

    static {
        // Runs once when the class loads and adds every action constant declared above.
        // ACTION_DOWNLOAD and ACTION_WISH are covered through the download and wish strings they
        // alias. A new action must also be added here, or receivers registered with
        // defaultIntentFilter won't get it.
        EventUtils.defaultIntentFilter.addAction(ACTION_FREE_TRIAL_ACTIVATED);
        EventUtils.defaultIntentFilter.addAction(ACTION_LISTENING_CAPACITY);
        EventUtils.defaultIntentFilter.addAction(ACTION_BOOK_GRADING);
        EventUtils.defaultIntentFilter.addAction(ACTION_CLEAR_USER_DATA);
        EventUtils.defaultIntentFilter.addAction(ANFANGO_EVENT_DOWNLOAD_BOOK);
        EventUtils.defaultIntentFilter.addAction(ANFANGO_EVENT_NETWORK_STATE_CHANGED);
        EventUtils.defaultIntentFilter.addAction(EVENT_BOOK_FINISHED);
        EventUtils.defaultIntentFilter.addAction(ACTION_BOOK_FINISHED);
        EventUtils.defaultIntentFilter.addAction(ACTION_BOOK_STARTED);
        EventUtils.defaultIntentFilter.addAction(EVENT_PROGRESSED_BOOK);
        EventUtils.defaultIntentFilter.addAction(ACTION_BOOK_DELETED);
        EventUtils.defaultIntentFilter.addAction(EVENT_DOWNLOAD_DELETE_BOOK_FILE);
        EventUtils.defaultIntentFilter.addAction(ACTION_WISH);
        EventUtils.defaultIntentFilter.addAction(ANFANGO_EVENT_WISH_REMOVED);
        EventUtils.defaultIntentFilter.addAction(ANFANGO_EVENT_WISH_ADDED);
    }

    /**
     * ISBN-keyed variant of the deletion event. The BookModel overload below sends the same action
     * but puts the model under EVENT_BOOK_DOWNLOAD_DATA and adds no ISBN extra, so receivers of
     * ACTION_BOOK_DELETED may get either key.
     */
    public static Intent getIntentForDeletedDownloadedBookEvent(String bookISBN, int customResult) {
        return new Intent(ACTION_BOOK_DELETED)
            .putExtra(ANFANGO_EVENT_BOOK_ISBN, bookISBN)
            .putExtra(ANFANGO_EVENT_REMOVE_BOOK_RESULT, customResult);
    }

    @Deprecated
    public static Intent getIntentForDownloadEvent(String bookIsbn, int downloadType) {
        Intent i = new Intent(ACTION_DOWNLOAD).putExtra(ANFANGO_EVENT_DOWNLOAD_TYPE, downloadType);
        // The ISBN extra is added only when non-empty. For example, a null or "" ISBN gives an
        // intent carrying only the download type, so receivers must treat the ISBN as optional.
        if (!TextUtils.isEmpty(bookIsbn)) {
            i.putExtra(ANFANGO_EVENT_BOOK_ISBN, bookIsbn);
        }
        return i;
    }

    public static Intent getIntentForForActivateSubscription() {
        return new Intent(ACTION_FREE_TRIAL_ACTIVATED);
    }

    public static Intent getIntentForNetworkEvent(int networkType, int eventType) {
        return new Intent(ANFANGO_EVENT_NETWORK_STATE_CHANGED)
            .putExtra(ANFANGO_EVENT_NETWORK_TYPE, networkType)
            .putExtra(ANFANGO_EVENT_NETWORK_CHANGE_TYPE, eventType);
    }


    /**
     * model must be non-null, because its progress percentage and latest consuming format are read
     * here. The whole model is sent along with those two derived values.
     */
    public static Intent getIntentforProgressedBook(BookModel model) {
        return new Intent(EVENT_PROGRESSED_BOOK)
            .putExtra(EVENT_BOOK_DOWNLOAD_DATA, model)
            .putExtra(EVENT_BOOK_PROGRESS_PERCENTAGE, model.getProgressPercentage())
            .putExtra(EVENT_BOOK_DOWNLOAD_FORMAT, model.getLatestConsumingFormat());
    }

    public static Intent getIntentForDeletedDownloadedBookEvent(BookModel bookModel, int customResult) {
        return new Intent(ACTION_BOOK_DELETED)
            .putExtra(EVENT_BOOK_DOWNLOAD_DATA, bookModel)
            .putExtra(ANFANGO_EVENT_REMOVE_BOOK_RESULT, customResult);
    }

    public static Intent getIntentForDownloadEvent(BookModel bookModel, EditionFormat format, int downloadType) {
        Intent intent = new Intent(ACTION_DOWNLOAD)
            .putExtra(ANFANGO_EVENT_DOWNLOAD_TYPE, downloadType)
            .putExtra(EVENT_BOOK_DOWNLOAD_DATA, bookModel);

        // Only AUDIO_BOOK selects the audiobook edition's ISBN. Every other format, null included,
        // falls through to the ebook edition, which must then exist or the call throws
        // NullPointerException.
        intent.putExtra(ANFANGO_EVENT_BOOK_ISBN, format == EditionFormat.AUDIO_BOOK
            ? bookModel.getAudiobookEdition().getIsbn()
            : bookModel.getEbookEdition().getIsbn());
        return intent;
    }
}
