/*
 * Builds BookCollectionUserBooksViewModel instances and injects their services from the
 * AppComponent before handing them out.
 */
package com.jalvolin.android.bookcollection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.di.dagger.component.AppComponent

internal class BookCollectionUserBooksViewModelFactory(
    private val appComponent: AppComponent
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns this one view model type, cast unchecked to T.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return BookCollectionUserBooksViewModel()
            .apply { appComponent.inject(this) } as T
    }
}
