package com.jalvolin.android.di.dagger.component

import com.jalvolin.contextmenu.di.ContextMenuComponent
import javax.inject.Provider

/**
 * A Provider of ContextMenuComponent builders whose get() forwards to the DaggerAppComponent it
 * was constructed with.
 */
class ContextMenuComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ContextMenuComponent.Builder> {

    override fun get() = component.ContextMenuComponentBuilder()
}
