/*
 * Creates the onboarding storage from an Android Context.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

public class StorageModule_ProvidesOnboardingPrefsFactory(
  private val `module`: StorageModule,
  private val contextProvider: Provider<Context>,
) : Provider<OnboardingStorage> {
  override fun `get`(): OnboardingStorage {
    // A new OnboardingStorage is built on each call, using the Context the injected provider
    // returns.
    val instance = OnboardingStorage(contextProvider.get())
    return instance
  }
}
