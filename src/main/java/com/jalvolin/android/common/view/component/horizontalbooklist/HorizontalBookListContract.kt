/*
 * Declares the presenter and view holder roles for a horizontal book list. The presenter receives
 * holders untyped and calls back through ViewHolder to bind the header, the loading state or the
 * list.
 */
package com.jalvolin.android.common.view.component.horizontalbooklist

import com.jalvolin.android.domain.api.interactor.StateChanged
import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.content.model.ContentItem

interface HorizontalBookListContract {
	interface Presenter {
		fun handleStateChange(holder: Any, stateChanged: StateChanged)

		fun loadData(holder: Any, contentItem: ContentItem, onDataLoaded: () -> Unit)
	}

	interface ViewHolder {
		fun notifyItemChanged(index: Int)
		fun bindHeader(data: ContentItem)
		fun bindList(data: BookList)
		fun bindLoading()
	}
}
