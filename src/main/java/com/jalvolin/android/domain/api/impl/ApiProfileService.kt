/*
 * Loads the profile list from the API and saves the current entry to shared storage. switchProfile
 * first stores the token pair returned for the new profile, then reloads the list with it.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.profile.ProfileService
import com.jalvolin.android.domain.userinfo.Profile
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import io.reactivex.Completable
import io.reactivex.Single

class ApiProfileService(
  private val legacyJalvolinApi: LegacyJalvolinApi,
  private val sharedStorage: SharedStorage,
  private val loginStorage: LoginStorage
) : ProfileService {
  override fun getProfiles(): Single<List<Profile>> {
    return fetchAndSaveProfile()
  }

  override fun switchProfile(id: Int): Completable {
    return legacyJalvolinApi.switchProfile(id)
      .map { loginStorage.storeTokenData(it.token, it.refreshToken) }
      .flatMap { fetchAndSaveProfile() }
      .ignoreElement()
  }

  private fun fetchAndSaveProfile(): Single<List<Profile>> {
    return legacyJalvolinApi.profiles
      .map {
        // first throws if no profile is current, and that fails the Single.
        it.profiles?.first { profile -> profile.isCurrent }
          ?.apply(sharedStorage::saveCurrentProfile)
        it.profiles
      }
  }
}
