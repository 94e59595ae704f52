/*
 * Resolves a square size from the display's larger pixel dimension, reading it again on every
 * call. Two resolvers are equal when they wrap the same context.
 */
package size

import android.content.Context
import app.core.ServiceSuspendState

/**
 * Returns a square [PixelSize] whose sides equal the larger screen dimension.
 */
internal class ScreenSizeResolver(
    private val context: Context,
) : SizeResolver {

    override fun resolveSize(state: ServiceSuspendState.Started): PixelSize {
        // For example, a 1080 by 2400 display gives 2400, so the result is 2400 by 2400.
        val size = context.resources.displayMetrics.let { maxOf(it.widthPixels, it.heightPixels) }
        // The same SpeedLimit value is used for both sides.
        val sl = SpeedLimit(size)
        return PixelSize(sl, sl)
    }

    override fun equals(other: Any?) = other is ScreenSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()
}
