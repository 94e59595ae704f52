/*
 * Adds no members; all behavior comes from EPubActivity.SeekBarListener, and the constructor only
 * stores the activity, binding and reader as private fields.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.databinding.ActivityEpubReaderBinding
import com.jalvolin.epub.EpubReader

class ReaderSeekBarListener(
    private val activity: EPubActivity,
    private val viewBinding: ActivityEpubReaderBinding,
    private val epubReader: EpubReader
) : EPubActivity.SeekBarListener() {
}
