package util

import androidx.lifecycle.SavedStateHandle

/**
 * Reads a navigation argument that the screen can't work without; a missing or null value throws.
 */
fun <T> SavedStateHandle.requireValue(key: String): T =
    requireNotNull(get<T>(key)) { "Missing required argument: $key" }
