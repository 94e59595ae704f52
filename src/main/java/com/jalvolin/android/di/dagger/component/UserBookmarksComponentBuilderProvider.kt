package com.jalvolin.android.di.dagger.component

import com.jalvolin.user_bookmarks.di.UserBookmarksComponent
import javax.inject.Provider

/**
 * Serves UserBookmarksComponent builders through Provider.get(), asking the DaggerAppComponent
 * held by this class for each one.
 */
class UserBookmarksComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<UserBookmarksComponent.Builder> {

    override fun get() = component.UserBookmarksComponentBuilder()
}
