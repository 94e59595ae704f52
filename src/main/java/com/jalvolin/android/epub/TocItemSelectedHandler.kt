/*
 * Handles a table-of-contents pick. It finds the item's position in the web server's spine list
 * and moves the reader to the start of that item, then hides the overlays and system UI and closes
 * the contents dialog.
 */
package com.jalvolin.android.epub

import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.ManifestItem

class TocItemSelectedHandler(
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : (ManifestItem) -> Unit
{
    override fun invoke(manifestItem: ManifestItem) {
        val index = epubReader.localWebServer.spineItems.indexOf(manifestItem)
        // Offset 0f targets the beginning of the spine item, and fromToc marks the jump as coming
        // from the contents list.
        epubReader.moveToBookmark(index, 0f, fromToc = true)
        activity.hideOverlays()
        activity.hideSystemUi()
        activity.tocDialog?.dismiss()
    }
}
