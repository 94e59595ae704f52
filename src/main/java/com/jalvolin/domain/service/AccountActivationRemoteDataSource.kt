/*
 * Asks the remote side to send an activation email; the call returns no result.
 */
package com.jalvolin.domain.service

interface AccountActivationRemoteDataSource {

    suspend fun sendActivationEmail(base64EncodedEmail: String)
}
