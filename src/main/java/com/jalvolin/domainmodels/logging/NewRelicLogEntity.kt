/*
 * Holds a batch of log records plus app and device fields common to the whole batch, with
 * free-form extras on each record.
 */
package com.jalvolin.domainmodels.logging

data class NewRelicLogEntity(
  val common: Common,
  val logs: List<Logs>,
) {
  data class Common(
    val appVersionCode: Int,
    val appBuild: String,
    val osVersion: String,
    val deviceModel: String,
    val deviceLanguage: String,
    val userId: Int,
  )

  data class Logs(
    val logLevel: String,
    val timestamp: Long,
    val message: String?,
    val errorMessage: String?,
    val extras: Map<String, Any>,
  )
}
