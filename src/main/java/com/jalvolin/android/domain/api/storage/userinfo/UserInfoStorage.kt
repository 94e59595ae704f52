/*
 * Reads, saves and clears the single stored User.
 */
package com.jalvolin.android.domain.api.storage.userinfo

import com.jalvolin.domainmodels.User

interface UserInfoStorage {
    fun getUserInfo(): User?
    fun saveUserInfo(userInfo: User)
    fun clearUserInfo()
}
