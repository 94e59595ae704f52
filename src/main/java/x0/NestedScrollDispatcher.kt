/*
 * Forwards fling velocities to the parent nested scroll connection found in parentContext, and
 * hands out a coroutine scope for nested scrolling. Both fling dispatches return Velocity.Zero
 * while no parent connection is found, and requireScope fails until scopeProvider yields a scope.
 */
package x0

import C0.ContextElement
import Y0.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher {
    internal var scope: CoroutineScope? = null
    internal var parentContext: ContextElement? = null
    // Supplies the scope handed out by requireScope; by default the dispatcher's own scope.
    internal var scopeProvider: () -> CoroutineScope? = { scope }

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        val connection = findParentConnection()
        return connection?.onPreFling(available = available) ?: Velocity.Zero
    }

    suspend fun dispatchPostFling(
        consumed: Velocity,
        available: Velocity,
    ): Velocity {
        val connection = findParentConnection()
        return connection?.onPostFling(consumed, available) ?: Velocity.Zero
    }

    fun requireScope(): CoroutineScope {
        // error throws IllegalStateException when the provider returns null.
        return scopeProvider() ?: error(
            "in order to access nested coroutine scope you need to attach dispatcher " +
                "to the `Modifier.nestedScroll` first."
        )
    }

    fun findParentConnection(): NestedScrollConnection? {
        // Looks up the element stored under NestedScrollKey, and gives null when parentContext is
        // null.
        return parentContext?.get(key = NestedScrollKey) as NestedScrollConnection?
    }
}
