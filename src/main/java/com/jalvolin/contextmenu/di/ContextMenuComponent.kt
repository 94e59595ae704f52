/*
 * Exposes the context menu view model and the download-editions dialog view model, each both
 * directly and through its factory. A Builder produces the component.
 */
package com.jalvolin.contextmenu.di

import com.jalvolin.contextmenu.AbstractContextMenuViewModel
import com.jalvolin.contextmenu.downloadeditionsdialog.AbstractDownloadEditionsDialogViewModel

interface ContextMenuComponent {

    fun contextMenuViewModelFactory(): AbstractContextMenuViewModel.AbstractFactory
    fun contextMenuViewModel(): AbstractContextMenuViewModel
    fun downloadEditionsDialogViewModelFactory():
            AbstractDownloadEditionsDialogViewModel.AbstractFactory

    fun downloadEditionsDialogViewModel(): AbstractDownloadEditionsDialogViewModel

    /**
     * build returns a component ready to serve all four accessors.
     */
    interface Builder {
        fun build(): ContextMenuComponent
    }
}
