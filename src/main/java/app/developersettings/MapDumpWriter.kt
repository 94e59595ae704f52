/*
 * Formats each map entry as a "key: value" line and emits the combined text on outageEvents.
 */
package app.developersettings

internal suspend fun mapDumpWriter(
    map: Map<*, *>,
    host: DeveloperSettingsViewModel,
) {
    val statusStr =
        buildString {
            map.forEach { (key, value) ->
                append("$key: $value\n")
            }
        }
    host.outageEvents.emit(statusStr)
}
