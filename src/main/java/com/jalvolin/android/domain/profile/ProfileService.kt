/*
 * Declares reactive calls to fetch profiles and switch to one by id.
 */
package com.jalvolin.android.domain.profile

import io.reactivex.Completable
import io.reactivex.Single

interface ProfileService {
    fun getProfiles(): Single<List<Profile>>

    fun switchProfile(id: Int): Completable
}
