/*
 * Answers each Provider get() with an ApiComponent builder taken from the wrapped
 * DaggerAppComponent.
 */
package com.jalvolin.android.di.dagger.component

import javax.inject.Provider

class ApiComponentBuilderProvider(

    private val component: DaggerAppComponent
) : Provider<ApiComponent.Builder> {

    override fun get() = component.ApiComponentBuilder()
}
