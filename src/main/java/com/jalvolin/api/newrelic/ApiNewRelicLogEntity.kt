package com.jalvolin.api.newrelic

import com.squareup.moshi.JsonClass

// {
//   "logs": [
//     {
//       "level": "debug",
//       "timestamp": 1523433600000,
//       "message": "This is what went wrong only this time bigger",
//       "stacktrace": "some failure here",
//       "dynamicAttr": {
//         "hello": "world",
//         "orderId": 55
//       }
//     }
//   ],
//   "common": {
//     "attributes": {
//       "appVersionCode": 18,
//       "appBuild": "1000",
//       "osVersion": 31,
//       "deviceModel": "carbon",
//       "deviceLanguage": "en_US",
//       "userId": 55,
//       "logtype": "android",
//       "service": "some app",
//       "entity": {
//         "name": "some guid from new relic"
//       }
//     }
//   }
// }
@JsonClass(generateAdapter = true)
data class ApiNewRelicLogEntity(
    val logs: List<Log>,
    val common: Common,
) {
    /**
     * message and stacktrace may be null. dynamicAttr takes values of mixed types, such as "world"
     * and 55 in the sample above.
     */
    data class Log(
        val level: String,
        val timestamp: Long,
        val message: String?,
        val stacktrace: String?,
        val dynamicAttr: Map<String, Any>,
    )

    data class Common(
        val attributes: Attributes,
    ) {
        /**
         * These attributes sit under "common" and are sent once for the whole request, not once
         * per log.
         */
        data class Attributes(
            val appVersionCode: Int,
            val appBuild: String,
            val osVersion: String,
            val deviceModel: String,
            val deviceLanguage: String,
            val userId: Int,
            val logtype: String,
            val service: String,
            val entity: Entity,
        ) {
            /**
             * The entity name is nested one level deeper, at attributes.entity.name.
             */
            data class Entity(
                val name: String,
            )
        }
    }
}
