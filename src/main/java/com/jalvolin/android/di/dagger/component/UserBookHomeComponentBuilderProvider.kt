package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.mybooks.home.di.UserBookHomeComponent
import javax.inject.Provider

/**
 * Lets Provider consumers obtain UserBookHomeComponent builders, with each get() forwarded to the
 * wrapped DaggerAppComponent.
 */
class UserBookHomeComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<UserBookHomeComponent.Builder> {

    override fun get() = component.UserBookHomeComponentBuilder()
}
