/*
 * Hilt module in the ViewModel component; it declares no bindings.
 */
package com.jalvolin.search.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
internal object SearchModule {
}
