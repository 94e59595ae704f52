/*
 * Builds the book content filter storage from a SharedPreferences instance and the feature
 * toggles, and takes both from their providers when get is called.
 */
package com.jalvolin.android.di.dagger.module

import android.content.SharedPreferences
import com.jalvolin.android.domain.api.storage.bookcontentfilter.AppBookContentFilterStorage
import com.jalvolin.domainmodels.FeatureToggles
import javax.inject.Provider

public class StorageModule_ProvideAppBookContentSettingStorageFactory(
  private val `module`: StorageModule,
  private val sharedPrefsProvider: Provider<SharedPreferences>,
  private val featureTogglesProvider: Provider<FeatureToggles>,
) : Provider<AppBookContentFilterStorage> {
  override fun `get`(): AppBookContentFilterStorage {
    // Preferences go first and toggles second, matching the constructor, and every call makes a
    // new storage object.
    val instance = AppBookContentFilterStorage(sharedPrefsProvider.get(), featureTogglesProvider.get())
    return instance
  }
}
