package quanenex

import android.view.View
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.ui.QuaneNexSettingsDialog

/**
 * kind picks the setting: 0–2 set the color scheme, 3–5 the font, 6 makes text smaller and
 * anything else makes it larger (the reader keeps the size within its bounds).
 */
class SettingsClickListener(val settingsDialog: QuaneNexSettingsDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val reader = settingsDialog.reader
        when(this.kind) {
            0 -> reader.setColorScheme(EbookColorScheme.Dark)
            1 -> reader.setColorScheme(EbookColorScheme.PublisherDefault)
            2 -> reader.setColorScheme(EbookColorScheme.Sepia)
            3 -> reader.setCustomFont(EbookFont.PublisherDefault)
            4 -> reader.setCustomFont(EbookFont.SansSerif)
            5 -> reader.setCustomFont(EbookFont.Serif)
            6 -> reader.decreaseFontSize()
            else -> reader.increaseFontSize()
        }
    }
}
