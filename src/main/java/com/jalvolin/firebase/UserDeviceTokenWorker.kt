/*
 * Runs a WorkManager job that adds or deletes this device's push token through
 * UserDeviceTokenRepository, choosing by an integer action read from the work input.
 */
package com.jalvolin.firebase

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.domain.FetchResult
import com.jalvolin.firebase.token.PushTokenProvider
import com.jalvolin.domain.repository.UserDeviceTokenRepository
import com.jalvolin.domain.FetchFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserDeviceTokenWorker(
    appContext: Context,
    params: WorkerParameters,
    private val userDeviceTokenRepository: UserDeviceTokenRepository,
    private val pushTokenProvider: PushTokenProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(ioDispatcher) {
            // A missing "token_action" input reads as -1 and ends as an unsupported-action failure.
            val fetchResult = performAction(inputData.getInt("token_action", -1))
            // Any FetchFailure, including a null token or an unknown action, ends the work as
            // failed with no retry; every other result counts as success.
            if (fetchResult is FetchFailure<*>) Result.failure() else Result.success()
        }
    }

    /**
     * Action 0 adds the current push token and 1 deletes it; for example, input 1 with a token
     * present returns the repository's delete result unchanged.
     */
    public final suspend fun performAction(action: Int): FetchResult<*> {
        when (action) {
            0 -> {
                // A null token returns a failure before the repository is called.
                val pushTkn = pushTokenProvider.getPushToken() ?: return FetchFailure<Unit>(
                    IllegalArgumentException(
                        "Push token is null"
                    )
                )
                return userDeviceTokenRepository.addUserDeviceToken(pushTkn)
            }
            1 -> {
                val pushTkn = pushTokenProvider.getPushToken() ?: return FetchFailure<Unit>(
                    IllegalArgumentException(
                        "Push token is null"
                    )
                )
                return userDeviceTokenRepository.deleteUserDeviceToken(pushTkn)
            }
            else -> return FetchFailure<Unit>(
                IllegalArgumentException(
                    "Unsupported action $action"
                )
            )
        }
    }
}
