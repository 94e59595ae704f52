/*
 * Dagger subcomponent that hands out factories for the details and home cover header view models;
 * a parent obtains it through Builder, whose build() takes no arguments.
 */
package com.jalvolin.android.coverheader.di

import com.jalvolin.android.coverheader.DetailsCoverHeaderViewModel
import com.jalvolin.android.coverheader.HomeCoverHeaderViewModel
import dagger.Subcomponent

@Subcomponent()
interface CoverHeaderComponent {
    fun coverHeaderDetailsViewModelFactory(): DetailsCoverHeaderViewModel.Factory
    fun coverHeaderHomeViewModelFactory(): HomeCoverHeaderViewModel.Factory

    @Subcomponent.Builder
    interface Builder {
        fun build(): CoverHeaderComponent
    }
}
