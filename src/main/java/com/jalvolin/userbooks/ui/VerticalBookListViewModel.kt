/*
 * Gives the vertical book list screen the user's books in sorted order, the selected and available
 * sort options, and an editor for removing items. Click handling and decorations come from
 * BookDecorationViewModel.
 */
package com.jalvolin.userbooks.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.repository.MyBooksRepository

open class VerticalBookListViewModel(
    decorationProvider: BookDecorationProvider,
    myBooksRepository: MyBooksRepository,
    downloadManager: DownloadManager
) : BookDecorationViewModel(decorationProvider, downloadManager) {

    class Factory(private val userBooksComponent: UserBooksComponent) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored: every request returns the component's vertical list view model,
         * behind an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = userBooksComponent.verticalBookListViewModel() as T
    }

    val myBooksSorted: LiveData<List<Book>> = myBooksRepository.getMyBooksSorted()
    /**
     * Writes to this MutableLiveData go to the same object the repository returned.
     */
    val currentSortOption: MutableLiveData<SortOption> = myBooksRepository.getCurrentSortOption()
    val availableSortOptions: List<SortOption> = myBooksRepository.getAvailableSortOptions()

    /**
     * One editor per view model instance, so its state lasts as long as this view model.
     */
    val edit = RemovableItemsEditor<Book>()
}
