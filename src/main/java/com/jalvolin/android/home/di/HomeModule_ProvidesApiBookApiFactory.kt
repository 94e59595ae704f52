/*
 * Supplies an ApiBookApi by asking the provided Retrofit instance to create an implementation of
 * that interface.
 */
package com.jalvolin.android.home.di

import com.jalvolin.api.ApiBookApi

import javax.inject.Provider

import retrofit2.Retrofit

public class HomeModule_ProvidesApiBookApiFactory(
  private val module: HomeModule,
  private val retrofitProvider: Provider<Retrofit>
) : Provider<ApiBookApi> {
  public override fun `get`(): ApiBookApi = retrofitProvider.get().create(ApiBookApi::class.java)
}
