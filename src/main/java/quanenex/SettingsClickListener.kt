package quanenex

import android.view.View
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.quanenex.ui.QuaneNexSettingsDialog
import kotlin.math.max
import kotlin.math.min

/**
 * kind picks the setting: 0–2 set the color scheme, 3–5 the font, 6 makes text smaller and
 * anything else makes it larger.
 */
class SettingsClickListener(val settingsDialog: QuaneNexSettingsDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(this.kind) {
            0 -> {
                (settingsDialog.reader as QuaneNexFragment).setColorScheme(EbookColorScheme.Dark)
            }
            1 -> {
                (settingsDialog.reader as QuaneNexFragment).setColorScheme(EbookColorScheme.PublisherDefault)
            }
            2 -> {
                (settingsDialog.reader as QuaneNexFragment).setColorScheme(EbookColorScheme.Sepia)
            }
            3 -> {
                (settingsDialog.reader as QuaneNexFragment).setFont(EbookFont.PublisherDefault)
            }
            4 -> {
                (settingsDialog.reader as QuaneNexFragment).setFont(EbookFont.SansSerif)
            }
            5 -> {
                (settingsDialog.reader as QuaneNexFragment).setFont(EbookFont.Serif)
            }
            6 -> {
                val fragment = settingsDialog.reader as QuaneNexFragment
                // One step smaller, never below 0.5; for example 0.6 with a step of 0.25 gives
                // 0.5, not 0.35.
                fragment.setFontScale(max(fragment.style.fontScaleFactor - fragment.fontScaleStep, 0.5))
            }
            else -> {
                val fragment = settingsDialog.reader as QuaneNexFragment
                // One step larger, never above 2.5; for example 2.4 plus 0.25 gives 2.5.
                fragment.setFontScale(min(fragment.style.fontScaleFactor + fragment.fontScaleStep, 2.5))
            }
        }
    }
}
