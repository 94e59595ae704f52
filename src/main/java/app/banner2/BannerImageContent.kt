/*
 * Holds the arguments of one renderImage call so the runtime can call it again with a Composer,
 * passing the stored values through unchanged.
 */
package app.banner2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import i0.l_2

// Restart lambda that re-runs the banner image composable on recomposition.
class BannerImageContent(
    val image: DynamicBannerElement.Image,
    val onClick: l_2,
    val size: Float,
    val onAction: BannerImageConfig,
    val changed: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The stored changed flags get bit 0 set (4 becomes 5) before updateChangedFlags, and the
        // incoming i is ignored.
        renderImage(image, onClick, size, onAction, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
