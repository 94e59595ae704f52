package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.rating.RatingComponent
import javax.inject.Provider

/**
 * Forwards Provider get() calls to the wrapped DaggerAppComponent to obtain RatingComponent
 * builders for callers.
 */
class RatingComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<RatingComponent.Builder> {

    override fun get() = component.RatingComponentBuilder()
}
