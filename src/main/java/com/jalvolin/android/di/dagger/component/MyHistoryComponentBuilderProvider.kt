package com.jalvolin.android.di.dagger.component

import com.jalvolin.myhistory.di.MyHistoryComponent
import javax.inject.Provider

/**
 * Serves MyHistoryComponent builders through Provider.get(), delegating each request to the
 * wrapped DaggerAppComponent instance.
 */
class MyHistoryComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<MyHistoryComponent.Builder> {

    override fun get() = component.MyHistoryComponentBuilder()
}
