/*
 * Sends one batch of log entries. It copies the domain entity into an ApiNewRelicLogEntity, adds
 * fixed attribute values, and posts the result through NewRelicLogApi with the stored API key. On
 * success the response body is dropped and only the cache flag is kept.
 */
package com.jalvolin.api.newrelic

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.logging.NewRelicLogEntity
import logging.LogSender
import api.newrelic.NewRelicLogApi
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

internal class NewRelicLogSender(
    private val client: NewRelicLogApi,
    private val apiKey: String,
) : LogSender {
    override suspend fun sendLogs(entity: NewRelicLogEntity): FetchResult<*> {
        // Attributes takes its values by position, so this order must match the order of its
        // constructor parameters.
        val apiEntity = ApiNewRelicLogEntity(
            common = ApiNewRelicLogEntity.Common(
                ApiNewRelicLogEntity.Common.Attributes(
                    entity.common.appVersionCode,
                    entity.common.appBuild,
                    entity.common.osVersion,
                    entity.common.deviceModel,
                    entity.common.deviceLanguage,
                    entity.common.userId,
                    "android-logs",
                    "android-app",
                    ApiNewRelicLogEntity.Common.Attributes.Entity("android"),
                )
            ),
            logs = entity.logs.map {
                ApiNewRelicLogEntity.Log(
                    it.logLevel,
                    it.timestamp,
                    it.message,
                    it.errorMessage,
                    it.extras,
                )
            }
        )
        // The entity is wrapped in a one-element list. A failure is returned unchanged, while a
        // success becomes FetchSuccess(Unit) with the original isCached flag.
        return when (val result = client.sendLogs(apiKey, listOf(apiEntity))) {
            is FetchFailure -> result
            is FetchSuccess -> FetchSuccess(Unit, result.isCached)
        }
    }
}
