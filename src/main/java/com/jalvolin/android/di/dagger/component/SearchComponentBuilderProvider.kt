package com.jalvolin.android.di.dagger.component

import com.jalvolin.search.di.SearchComponent
import javax.inject.Provider

/**
 * Adapts the wrapped DaggerAppComponent into a Provider that yields a SearchComponent builder per
 * get() call.
 */
class SearchComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<SearchComponent.Builder> {

    override fun get() = component.SearchComponentBuilder()
}
