/*
 * A size resolver that ignores the started state and returns the size it was built with; two
 * resolvers are equal when their sizes are equal.
 */
package size

import app.core.ServiceSuspendState

/**
 * Returns a [PixelSize] with the fixed [size].
 */
internal class FixedSizeResolver(
    val size: PixelSize,
) : SizeResolver {

    override fun resolveSize(state: ServiceSuspendState.Started) = size

    override fun equals(other: Any?) = other is FixedSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
