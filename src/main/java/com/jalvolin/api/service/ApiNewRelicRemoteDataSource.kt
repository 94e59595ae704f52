/*
 * Ships one NewRelicLogEntity to New Relic as a single-element list, converting each log line and
 * the shared device attributes into the API body shape. The response payload is dropped, so
 * callers see only success or failure.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.NewRelicApi
import com.jalvolin.api.model.ApiNewRelicLogEntity
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.NewRelicRemoteDataSource
import com.jalvolin.domainmodels.logging.NewRelicLogEntity

/**
 * apiKey is passed as the api-key header on every call and is not taken from the log entity.
 */
class ApiNewRelicRemoteDataSource(
  private val newRelicApi: NewRelicApi,
  private val apiKey: String,
) : NewRelicRemoteDataSource {
  /**
   * mapSuccess with an empty lambda reduces the response to Unit.
   */
  override suspend fun log(
    newRelicLogEntity: NewRelicLogEntity,
  ): FetchResult<Unit> {
    // The entity name is built by putting android- in front of appBuild, so an appBuild of 123
    // gives android-123.
    return newRelicApi.log(
      key = apiKey,
      body = listOf(
        ApiNewRelicLogEntity(
          logs = newRelicLogEntity.logs.map {
            // Log lines map one to one; errorMessage is sent as stacktrace and extras as
            // dynamicAttr.
            ApiNewRelicLogEntity.Log(
              level = it.logLevel,
              timestamp = it.timestamp,
              message = it.message,
              stacktrace = it.errorMessage,
              dynamicAttr = it.extras,
            )
          },
          common = ApiNewRelicLogEntity.Common(
            attributes = ApiNewRelicLogEntity.Common.Attributes(
              appVersionCode = newRelicLogEntity.common.appVersionCode,
              appBuild = newRelicLogEntity.common.appBuild,
              osVersion = newRelicLogEntity.common.osVersion,
              deviceModel = newRelicLogEntity.common.deviceModel,
              deviceLanguage = newRelicLogEntity.common.deviceLanguage,
              userId = newRelicLogEntity.common.userId,
              entity = ApiNewRelicLogEntity.Common.Attributes.Entity("android-" + newRelicLogEntity.common.appBuild)
            )
          )
        )
      )
    ).mapSuccess { }
  }
}
