package com.jalvolin.android.di.dagger.component

import com.jalvolin.userbooks.di.UserBooksComponent
import javax.inject.Provider

/**
 * Implements Provider<UserBooksComponent.Builder>, delegating every get() call to the
 * DaggerAppComponent supplied at construction.
 */
class UserBooksComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<UserBooksComponent.Builder> {

    override fun get() = component.UserBooksComponentBuilder()
}
