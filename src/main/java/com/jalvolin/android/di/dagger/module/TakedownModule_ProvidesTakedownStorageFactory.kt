/*
 * Creates takedown storage from an Android Context taken from the injected provider.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.takedowns.TakedownStorage
import javax.inject.Provider

public class TakedownModule_ProvidesTakedownStorageFactory(
  private val `module`: TakedownModule,
  private val contextProvider: Provider<Context>,
) : Provider<TakedownStorage> {
  override fun `get`(): TakedownStorage {
    // No instance is cached here, and every call builds a new TakedownStorage.
    val instance = TakedownStorage(contextProvider.get())
    return instance
  }
}
