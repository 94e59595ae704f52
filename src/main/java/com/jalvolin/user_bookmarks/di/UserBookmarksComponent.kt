/*
 * Exposes the graph's bookmark dependencies, from the API and DAO up to the view model and its
 * factory, and injects fields into the two bookmark dialogs. The nested Builder's build() produces
 * the component itself.
 */
package com.jalvolin.user_bookmarks.di

import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.ui.AddUserBookmarkDialog
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel

interface UserBookmarksComponent {

	fun userBookmarksApi(): UserBookmarksApi
	fun userBookmarkDao(): UserBookmarksDao
	fun getUserBookmarksDownloadHelper(): UserBookmarksDownloadHelper
	fun userBookmarksViewModelFactory(): UserBookmarksViewModelFactory
	fun userBookmarksViewModel(): UserBookmarksViewModel

	fun inject(dialog: UserBookmarksDialog)
	fun inject(dialog: AddUserBookmarkDialog)

	interface Builder {
		fun build(): UserBookmarksComponent
	}
}
