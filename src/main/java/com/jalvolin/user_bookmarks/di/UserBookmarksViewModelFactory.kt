/*
 * Supplies UserBookmarksViewModel from the component and hands every other class to
 * NewInstanceFactory's own construction.
 */
package com.jalvolin.user_bookmarks.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel

class UserBookmarksViewModelFactory(private val userBookmarksComponent: UserBookmarksComponent) :
	ViewModelProvider.NewInstanceFactory() {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		val viewModel = when (modelClass) {
			UserBookmarksViewModel::class.java -> userBookmarksComponent.userBookmarksViewModel()
			else -> super.create(modelClass)
		}
		// The cast holds because the component's view model is returned only when modelClass
		// equals UserBookmarksViewModel's class.
		@Suppress("UNCHECKED_CAST")
		return viewModel as T
	}
}
