/*
 * Loads and caches one book list for a horizontal list row and keeps its items in step with read
 * and finished events. loadData binds the header, then binds either the cached list or a loading
 * state while related readings are fetched. handleStateChange changes the matching cached book and
 * redraws only that position, and only when its state actually changed.
 */
package com.jalvolin.android.common.view.component.horizontalbooklist

import com.jalvolin.android.R
import com.jalvolin.android.di.dagger.module.ResourceFacade
import com.jalvolin.android.domain.api.interactor.RelatedReadingsInteractor
import com.jalvolin.android.domain.api.interactor.StateChanged
import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.content.model.ContentItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class HorizontalBookListPresenter(
		private val relatedReadingsInteractor: RelatedReadingsInteractor,
		private val resourceFacade: ResourceFacade
) : HorizontalBookListContract.Presenter {

	/**
	 * Filled by a successful load and reused by every later loadData call. While it is null, state
	 * changes do nothing.
	 */
	private var data: BookList? = null
	private val disposables = CompositeDisposable()

	override fun handleStateChange(holder: Any, stateChanged: StateChanged) {
		// The holder must implement ViewHolder, otherwise this cast throws ClassCastException.
		val viewHolder = holder as HorizontalBookListContract.ViewHolder
		// Picks the first cached book whose id matches the event's book id. With no match there is
		// nothing to update.
		val book = data?.bookModels?.firstOrNull { bookModel ->
			bookModel.id ==
					when (stateChanged) {
						is StateChanged.BookMarkedAsRead -> stateChanged.readBook.bookId
						is StateChanged.BookRemovedFromRead -> stateChanged.readBook.bookId
						is StateChanged.BookRemovedFromHistory -> stateChanged.finishedBook.bookId
						is StateChanged.BookFinishedBook -> stateChanged.finishedBook.bookId
					}
		}
		// Set only when the event changes the book. For example, marking an already read book as
		// read leaves it false and skips the redraw.
		var shouldNotify: Boolean= false
		book?.let { bookModel ->
			when (stateChanged) {
				is StateChanged.BookMarkedAsRead -> {
					if (stateChanged.readBook.bookId == bookModel.id) {
						shouldNotify = !bookModel.isRead
						bookModel.isMarkedAsRead = true
					}
				}
				is StateChanged.BookRemovedFromRead -> {
					if (stateChanged.readBook.bookId == bookModel.id) {
						shouldNotify = bookModel.isRead
						bookModel.isMarkedAsRead = false
					}
				}
				is StateChanged.BookRemovedFromHistory -> {
					if (stateChanged.finishedBook.bookId == bookModel.id) {
						shouldNotify = bookModel.finishedDate != null
						bookModel.finishedDate = null
					}
				}
				is StateChanged.BookFinishedBook -> {
					if (stateChanged.finishedBook.bookId == bookModel.id) {
						shouldNotify = bookModel.finishedDate == null
						bookModel.finishedDate = stateChanged.finishedBook.finishedDate
					}
				}
			}
			if (shouldNotify) {
				// The book was taken from this same list, so indexOf yields its position in it.
				viewHolder.notifyItemChanged(data?.bookModels?.indexOf(book) as Int)
			}
		}
	}

	override fun loadData(holder: Any, contentItem: ContentItem, onDataLoaded: () -> Unit) {

		val viewHolder = holder as HorizontalBookListContract.ViewHolder
		viewHolder.bindHeader(contentItem)

		val retrievedData = this.data
		if (retrievedData != null) {
			viewHolder.bindList(retrievedData)
		} else {
			viewHolder.bindLoading()

			// Only the related readings type starts a load; any other type stays in the loading
			// state.
			when (contentItem.type) {
				"BookRelatedReadings" -> {
					disposables.add(
						relatedReadingsInteractor.getBookList(contentItem.id)
							.map {
								// Title and description both get the same resource string before
								// the list is cached.
								it.title = resourceFacade.getString(R.string.general_others_also_listen_to)
								it.description = resourceFacade.getString(R.string.general_others_also_listen_to)
								it
							}
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe({
								// The list is cached before onDataLoaded runs, so a rebinding
								// loadData call finds it and binds the list.
								this.data = it
								onDataLoaded()
							}, {
								// loading errors are ignored, the loading state stays
							})
					)
				}
			}
		}
	}
}
