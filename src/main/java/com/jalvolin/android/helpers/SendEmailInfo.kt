/*
 * Formats key and value pairs as the body of an email and emits it on sendEmailFlow.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.sendEmailInfo(info: Map<String, String>) {
    viewModelScope.launch {
        val buffer = StringBuffer()
        // Writes one "key: value" line per entry, in the map's iteration order; an empty map emits
        // an empty string.
        for ((key, value) in info) {
            buffer.append("$key: $value\n")
        }

        _sendEmailFlow.emit(buffer.toString())
    }
}
