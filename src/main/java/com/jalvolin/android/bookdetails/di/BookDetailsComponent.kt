/*
 * Exposes the book details view model factory; its nested builder produces the component.
 */
package com.jalvolin.android.bookdetails.di

import com.jalvolin.android.bookdetails.BookDetailsViewModel

interface BookDetailsComponent {

    interface Builder {
        fun build(): BookDetailsComponent
    }

    fun bookDetailsViewModelFactory(): BookDetailsViewModel.Factory
}
