/*
 * Declares synchronous save, nullable read and clear of a single User.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.User

interface UserLocalDataSource {

    fun saveUser(user: User)

    fun getUser(): User?

    fun clearUser()
}
