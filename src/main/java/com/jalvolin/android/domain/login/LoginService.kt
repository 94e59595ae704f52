package com.jalvolin.android.domain.login

import io.reactivex.Completable

interface LoginService {
    /**
     * This is a synchronous check, unlike the Completable-based operations.
     */
    val isLoggedIn: Boolean

    /**
     * Logs in with the given credentials.
     *
     * @param email    String containing the eMail for the account.
     * @param password String containing the password for the account.
     * @return Completable that completes on success and signals an error otherwise.
     */
    fun login(email: String, password: String): Completable

    /**
     * This suspends instead of returning a Completable, so any failure reaches the caller as a
     * thrown exception.
     */
    suspend fun forgotPassword(email: String)

    /**
     * Resets the application so the user needs to login again.
     */
    fun resetApplication(): Completable

    /**
     * Stops all the ongoing tasks in the application.
     */
    fun stopOngoingTasks(): Completable

    /**
     * Removes user related data on this application from the storage.
     */
    fun clearUserData(): Completable

    /**
     * Removes profile related data on this application from the storage.
     */
    fun clearProfileData(): Completable
}
