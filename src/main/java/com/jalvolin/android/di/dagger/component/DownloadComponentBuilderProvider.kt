package com.jalvolin.android.di.dagger.component

import com.jalvolin.downloadmanager.di.DownloadComponent
import javax.inject.Provider

/**
 * Adapts the wrapped DaggerAppComponent into a Provider that yields a DownloadComponent builder on
 * each get().
 */
class DownloadComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<DownloadComponent.Builder> {

    override fun get() = component.DownloadComponentBuilder()
}
