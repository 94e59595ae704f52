/*
 * Starts other screens from the activity it was built with: the client-version block screen, book
 * details and downloads. Each method builds an explicit intent and starts it at once.
 */
package com.jalvolin.android.common.navigation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvolin.android.alerts.blockversion.BlockClientVersionActivity;
import com.jalvolin.android.bookdetails.BookDetailsActivity;
import com.jalvolin.android.common.event.EventUtils;
import com.jalvolin.android.downloads.DownloadsActivity;

import timber.log.Timber;

public class BBNavigation {

    public final Activity activity;

    public BBNavigation(Activity activity) {
        this.activity = activity;
    }

    public void showBlockClientVersion(boolean isGraced, String gracePeriodLimit) {
        Intent intent = new Intent(activity, BlockClientVersionActivity.class);
        intent.putExtra("block_version_is_graced", isGraced);

        // The grace limit extra is sent only when non-empty, so the block screen must treat it as
        // optional.
        if(!TextUtils.isEmpty(gracePeriodLimit)) {
            intent.putExtra("block_version_grace_limit", gracePeriodLimit);
        }

        activity.startActivity(intent);
    }

    public void showBookDetails(int bookId) {
        Timber.v("showBookDetails bookId: %s", bookId);
        // The book id uses the shared EventUtils key, and forceBookUpdate is always true when
        // details are opened from here.
        activity.startActivity(new Intent(activity, BookDetailsActivity.class)
            .putExtra(EventUtils.ANFANGO_EVENT_BOOK_ID, bookId)
            .putExtra("forceBookUpdate", true));
    }

    public void showDownloadsActivity() {
        Intent intent = new Intent(activity, DownloadsActivity.class);
        activity.startActivity(intent);
    }

}
