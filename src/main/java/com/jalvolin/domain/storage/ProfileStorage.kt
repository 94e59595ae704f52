/*
 * Declares reading, saving and clearing of the current profile, plus a flag for having multiple
 * profiles.
 */
package com.jalvolin.domain.storage

import com.jalvolin.domainmodels.Profile

interface ProfileStorage {

    fun getCurrentProfile(): Profile?

    fun saveCurrentProfile(profile: Profile?)

    fun clearProfileData()

    fun saveHasMultipleProfiles(hasMultiple: Boolean)

    fun getHasMultipleProfiles(): Boolean
}
