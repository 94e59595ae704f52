/*
 * Holds no members; the presenter factory only checks that an instance exists.
 */
package com.jalvolin.android.common.view.component.downloadsbutton.di

class DownloadsButtonModule
