/*
 * Exposes the login flag both as observable LiveData and a snapshot.
 */
package com.jalvolin.common.storage

import androidx.lifecycle.LiveData

interface LoginStorage {
    fun liveIsLoggedIn(): LiveData<Boolean>
    val isLoggedIn: Boolean
}
