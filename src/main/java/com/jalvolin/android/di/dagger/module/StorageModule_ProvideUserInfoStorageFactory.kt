/*
 * Builds the user info storage from a Gson instance and a SharedPreferences instance, taking both
 * from their providers on each call.
 */
package com.jalvolin.android.di.dagger.module

import android.content.SharedPreferences
import com.jalvolin.android.domain.api.storage.userinfo.AppUserInfoStorage
import com.google.gson.Gson
import javax.inject.Provider

public class StorageModule_ProvideUserInfoStorageFactory(
  private val `module`: StorageModule,
  private val gsonProvider: Provider<Gson>,
  private val sharedPrefsProvider: Provider<SharedPreferences>,
) : Provider<AppUserInfoStorage> {
  override fun `get`(): AppUserInfoStorage {
    // Gson comes first and preferences second, matching the constructor, and each call makes a new
    // storage object.
    val instance = AppUserInfoStorage(gsonProvider.get(), sharedPrefsProvider.get())
    return instance
  }
}
