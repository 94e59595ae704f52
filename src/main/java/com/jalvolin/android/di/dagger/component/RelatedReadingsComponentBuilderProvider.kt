package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.bookdetails.relatedreadings.di.RelatedReadingsComponent
import javax.inject.Provider

/**
 * Delivers RelatedReadingsComponent builders through Provider.get(), each taken from the
 * DaggerAppComponent this provider was constructed with.
 */
class RelatedReadingsComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<RelatedReadingsComponent.Builder> {

    override fun get() = component.RelatedReadingsComponentBuilder()
}
