/*
 * Fetches the current user and copies the API model field by field into the domain User, including
 * the nested subscription details.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.UserApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.UserService
import com.jalvolin.domainmodels.User

class ApiUserService(
    private val userApi: UserApi,
) : UserService {

    override suspend fun fetchUser(): FetchResult<User> {
        // Nested parts stay optional: a null embeddedInfo gives a null EmbeddedInfo, and a null
        // subscriptionInfo gives an EmbeddedInfo without subscription info. The arguments are
        // positional, so their order must match the User and SubscriptionInfo constructors.
        return userApi.fetchUser().mapSuccess { user ->
            User(
                user.email,
                user.fistName,
                user.lastName,
                user.market,
                user.userId,
                user.timestamp,
                user.isKid,
                user.embeddedInfo?.let { embeddedInfo ->
                    User.EmbeddedInfo(
                        embeddedInfo.subscriptionInfo?.let { subscriptionInfo ->
                            User.SubscriptionInfo(
                                subscriptionInfo.isValid,
                                subscriptionInfo.validToDate,
                                subscriptionInfo.isCapReached,
                                subscriptionInfo.minutesLeft,
                                subscriptionInfo.nextPeriodStartsDate,
                                subscriptionInfo.isCancelled,
                            )
                        },
                    )
                },
            )
        }
    }
}
