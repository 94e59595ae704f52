/*
 * Defines the contract for the book context menu's view model. The UI observes three LiveData
 * streams for loading progress, the current view state and whether to hide the download button. It
 * forwards each button press to one handler. Two of those handlers are suspend functions and must
 * be called from a coroutine. Concrete instances and their factory come from ContextMenuComponent.
 */
package com.jalvolin.contextmenu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.contextmenu.model.ContextMenuBook
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.GuiBookAction
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.download.DownloadState

abstract class AbstractContextMenuViewModel : ViewModel() {
    abstract val loadingState: LiveData<LoadingState>
    /**
     * Nullable, so observers must handle a null state as well as a populated ContextMenuViewState.
     */
    abstract val viewState: LiveData<ContextMenuViewState?>

    abstract val hideDownloadButton: LiveData<Boolean>

    /**
     * Takes the book the menu was opened for and is expected to drive loadingState and viewState.
     */
    abstract fun loadBook(shallowContextMenuBook: ContextMenuBook)

    /**
     * Every handler takes a nullable Context, so implementations must cope with being called
     * without one.
     */
    abstract fun navigateToBookClicked(context: Context?)

    abstract fun authorButtonClicked(context: Context?, book: Book)

    abstract fun seriesButtonClicked(
        context: Context?,
        bookId: Int,
        seriesId: Int,
        seriesName: String,
        imageUrl: String?
    )

    abstract fun shareButtonClicked(context: Context?, book: Book)

    abstract suspend fun reportAnErrorClicked(
        context: Context?,
        book: Book,
        downloadState: DownloadState?
    )

    /**
     * Suspends while the confirmation is settled and returns its Boolean outcome to the caller.
     */
    abstract suspend fun showHasDownloadConfirmation(
        guiAction: GuiBookAction,
        book: Book,
        fullBookDecoration: FullBookDecoration?
    ): Boolean

    abstract fun onDownloadButtonClicked(
        context: Context?,
        book: Book,
        state: DownloadState?
    )

    abstract fun historyButtonClicked(
        context: Context?,
        book: Book,
        fullBookDecoration: FullBookDecoration
    )

    abstract fun saveOrRemoveFromMyBooks(
        context: Context?,
        book: Book,
        decoration: FullBookDecoration?
    )

    /**
     * Concrete subclasses are handed out by ContextMenuComponent and passed to ViewModelProvider
     * to create the view model.
     */
    abstract class AbstractFactory : ViewModelProvider.Factory
}
