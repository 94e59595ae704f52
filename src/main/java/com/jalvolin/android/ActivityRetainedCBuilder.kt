/*
 * Builds the activity-retained component: savedStateHandleHolder() stores the holder and returns
 * this builder for chaining, and build() creates an ActivityRetainedCImpl over the singleton
 * component.
 */
package com.jalvolin.android

import com.jalvolin.android.di.dagger.module.QuaneNexModule
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
) : ActivityRetainedComponentBuilder {
    @JvmField
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        this.savedStateHandleHolder = savedStateHandleHolder
        return this
    }

    /**
     * Each build() call constructs a new QuaneNexModule, so two retained components never share a
     * module instance.
     */
    override fun build(): `JalvoLinApplication_HiltComponents$ActivityRetainedC` =
        `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl, QuaneNexModule())
}
