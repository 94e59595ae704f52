package com.jalvolin.firebase

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.api.user.token.UserDeviceToken
import com.jalvolin.domain.FetchResult
import coroutines.CoroutineLauncher
import coroutines.IoDispatcher
import devicetoken.DefaultUserDeviceTokenRepository
import notifications.api.PushDeviceTokenApi
import com.jalvolin.firebase.token.PushTokenProvider
import com.jalvolin.domain.repository.UserDeviceTokenRepository
import com.jalvolin.domain.FetchFailure
import app.util.AppUtils

class UserDeviceTokenWorker(
    appContext: Context,
    params: WorkerParameters,
    private val userDeviceTokenRepository: UserDeviceTokenRepository,
    private val pushTokenProvider: PushTokenProvider,
    private val ioDispatcher: IoDispatcher,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return CoroutineLauncher.runOn(ioDispatcher) {
            // A missing "token_action" input reads as -1 and ends as an unsupported-action failure.
            val fetchResult = performAction(inputData.getInt("token_action", -1))
            // Only a FetchFailure maps to failure; every other result counts as success, and retry
            // is never requested.
            if (fetchResult is FetchFailure) Result.failure() else Result.success()
        }
    }

    public final suspend fun performAction(action: Int): FetchResult<*> {
        when (action) {
            // 0 adds the device token and 1 deletes it.
            0 -> {
                // Without a push token, the API is not called and a failure is returned.
                val pushTkn = AppUtils.fetchPushToken(pushTokenProvider) ?: return FetchFailure(
                    IllegalArgumentException(
                        "Push token is null"
                    )
                )
                val remoteDataSource =
                    (userDeviceTokenRepository as DefaultUserDeviceTokenRepository).remoteDataSource
                // A null API response is also reported as a FetchFailure.
                return (remoteDataSource.api as PushDeviceTokenApi).addDeviceToken(UserDeviceToken(pushTkn))
                        ?: FetchFailure(IllegalArgumentException("Push token is null"))
            }
            1 -> {
                val pushTkn = AppUtils.fetchPushToken(pushTokenProvider) ?: return FetchFailure(
                    IllegalArgumentException(
                        "Push token is null"
                    )
                )
                val remoteDataSource =
                    (userDeviceTokenRepository as DefaultUserDeviceTokenRepository).remoteDataSource
                return (remoteDataSource.api as PushDeviceTokenApi).deleteDeviceToken(pushTkn)
                        ?: FetchFailure(IllegalArgumentException("Push token is null"))
            }
            else -> return FetchFailure(
                IllegalArgumentException(
                    "Unsupported action $action"
                )
            )
        }
    }
}
