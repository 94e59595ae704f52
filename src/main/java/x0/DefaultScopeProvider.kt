/*
 * Holds a scope provider whose lambda always yields no coroutine scope.
 */
package x0

import kotlinx.coroutines.CoroutineScope

private val DefaultScopeProvider: () -> CoroutineScope? = { null }
