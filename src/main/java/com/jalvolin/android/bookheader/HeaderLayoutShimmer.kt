package com.jalvolin.android.bookheader

import androidx.compose.ui.Modifier
import com.jalvolin.compose_ui.extensions.customShimmer

/**
 * Applies the shimmer effect to the header layout modifier.
 */
object HeaderLayoutShimmer : (Modifier) -> Modifier {
    /**
     * Holds no state, so one shared instance serves every header.
     */
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.customShimmer(false)
    }
}
