/*
 * Supplies the search API by having the injected Retrofit create an implementation of SearchApi.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.SearchApi
import javax.inject.Provider
import retrofit2.Retrofit

public class SearchModule_ProvidesSearchApiFactory(
  private val `module`: SearchModule,
  private val retrofitProvider: Provider<Retrofit>,
) : Provider<SearchApi> {
  override fun `get`(): SearchApi {
    // Each call fetches Retrofit again and creates a new implementation.
    val instance = retrofitProvider.get().create(SearchApi::class.java)
    return instance
  }
}
