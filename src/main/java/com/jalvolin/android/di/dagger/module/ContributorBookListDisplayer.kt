/*
 * Opens a contributor's book list by launching BookCollectionActivity from the given activity,
 * passing along the supplied title and URL.
 */
package com.jalvolin.android.di.dagger.module

import android.app.Activity

import com.jalvolin.android.bookcollection.BookCollectionActivity
import com.jalvolin.contributors.ContributorsViewModel

class ContributorBookListDisplayer : ContributorsViewModel.BookListDisplayer {
    /**
     * The caller's Activity is both the intent's Context and the launcher, so the new screen needs
     * no new-task flag.
     */
    override fun showBookList(title: String, url: String, activity: Activity) {
        activity.startActivity(BookCollectionActivity.getIntent(title, url, activity, false))
    }
}
