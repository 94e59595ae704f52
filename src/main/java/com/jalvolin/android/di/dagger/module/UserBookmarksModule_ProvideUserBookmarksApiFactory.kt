/*
 * Supplies the bookmarks API by having the injected Retrofit create an implementation of
 * UserBookmarksApi.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import javax.inject.Provider
import retrofit2.Retrofit

public class UserBookmarksModule_ProvideUserBookmarksApiFactory(
  private val `module`: UserBookmarksModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Provider<UserBookmarksApi> {
  override fun `get`(): UserBookmarksApi {
    // Each call asks the provider for Retrofit again and creates a new implementation from it.
    val instance = retrofitProvider.get().create(UserBookmarksApi::class.java)
    return instance
  }
}
