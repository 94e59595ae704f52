package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.versioncheck.di.VersionCheckComponent
import javax.inject.Provider

/**
 * Forwards each Provider get() call to the wrapped DaggerAppComponent to obtain a
 * VersionCheckComponent builder.
 */
class VersionCheckComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<VersionCheckComponent.Builder> {

    override fun get() = component.VersionCheckComponentBuilder()
}
