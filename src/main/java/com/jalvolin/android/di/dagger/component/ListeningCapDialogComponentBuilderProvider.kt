package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.common.accountinfo.valnerio.di.ListeningCapDialogComponent
import javax.inject.Provider

/**
 * Wraps a DaggerAppComponent so that code expecting a Provider can request
 * ListeningCapDialogComponent builders from it through get().
 */
class ListeningCapDialogComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ListeningCapDialogComponent.Builder> {

    override fun get() = component.ListeningCapDialogComponentBuilder()
}
