package com.jalvolin.common.ui

/**
 * A parent fragment that wants to know when a child sheet of [TransparentBottomSheetDialogFragment]
 * is dismissed.
 */
interface ReaderDismissListener {
    fun onReaderBottomSheetDismissed()
}
