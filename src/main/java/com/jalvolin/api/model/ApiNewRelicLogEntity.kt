/*
 * Describes a batch of log records plus attributes shared by all of them, shaped for serialization
 * with Moshi. Each Log carries its level, a Long timestamp, an optional message and stack trace,
 * and a free-form attribute map. Common wraps one Attributes holding app, device and user details.
 * Attributes is a plain class with hand-written equality, so its two fixed fields are compared
 * alongside the constructor values.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewRelicLogEntity(val logs: List<Log>, val common: Common) {
    /**
     * dynamicAttr values are typed Any, so they cannot be null.
     */
    data class Log(
        val level: String,
        val timestamp: Long,
        val message: String?,
        val stacktrace: String?,
        val dynamicAttr: Map<String, Any>
    )

    data class Common(val attributes: Attributes) {
        // logtype and service are fixed, but still take part in equality, hashing and toString
        class Attributes(
            val appVersionCode: Int,
            val appBuild: String,
            val osVersion: String,
            val deviceModel: String,
            val deviceLanguage: String,
            val userId: Int,
            val entity: Entity
        ) {
            data class Entity(
                val name: String
            )

            /**
             * These two are set from literals on every instance, so they never make two Attributes
             * unequal.
             */
            val logtype: String = "android-logs"
            val service: String = "android-app"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Attributes) return false
                // Compares every constructor value, including entity, which as a data class
                // compares by name.
                return appVersionCode == other.appVersionCode &&
                    appBuild == other.appBuild &&
                    osVersion == other.osVersion &&
                    deviceModel == other.deviceModel &&
                    deviceLanguage == other.deviceLanguage &&
                    userId == other.userId &&
                    logtype == other.logtype &&
                    service == other.service &&
                    entity == other.entity
            }

            override fun hashCode(): Int {
                // Standard 31-multiplier fold that wraps on Int overflow; for example,
                // appVersionCode 2 starts result at 2, which then becomes 62 plus appBuild's hash.
                var result = appVersionCode
                result = 31 * result + appBuild.hashCode()
                result = 31 * result + osVersion.hashCode()
                result = 31 * result + deviceModel.hashCode()
                result = 31 * result + deviceLanguage.hashCode()
                result = 31 * result + userId
                result = 31 * result + logtype.hashCode()
                result = 31 * result + service.hashCode()
                result = 31 * result + entity.hashCode()
                return result
            }

            override fun toString(): String =
                "Attributes(appVersionCode=$appVersionCode, appBuild=$appBuild, osVersion=$osVersion, " +
                    "deviceModel=$deviceModel, deviceLanguage=$deviceLanguage, userId=$userId, " +
                    "logtype=$logtype, service=$service, entity=$entity)"
        }
    }
}
