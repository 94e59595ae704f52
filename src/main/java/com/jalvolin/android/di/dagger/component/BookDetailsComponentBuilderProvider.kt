package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.bookdetails.di.BookDetailsComponent
import javax.inject.Provider

/**
 * Serves BookDetailsComponent builders as a javax.inject.Provider, asking the wrapped
 * DaggerAppComponent for one on each get() call.
 */
class BookDetailsComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<BookDetailsComponent.Builder> {

    override fun get() = component.BookDetailsComponentBuilder()
}
