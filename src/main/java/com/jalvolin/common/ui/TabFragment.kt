/*
 * Describes one tab: its title string and icon resources, and a factory for the fragment it shows.
 */
package com.jalvolin.common.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

interface TabFragment {
    @StringRes
    fun getTitle(): Int

    @DrawableRes
    fun getIcon(): Int
    fun newInstance(): Fragment
}
