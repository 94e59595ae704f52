package com.jalvolin.android.domain.api.storage.userinfo

import com.jalvolin.android.domain.userinfo.UserInfo

interface UserInfoStorage {
    /**
     * A null result means there is no user info to return.
     */
    fun getUserInfo(): UserInfo?
    fun saveUserInfo(userInfo: UserInfo)
    fun clearUserInfo()
}
